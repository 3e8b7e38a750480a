package com.brirora.shop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract

import androidx.activity.result.contract.ActivityResultContract

/** Opens the system picker for one phone number; the result is the picked row's Uri, or null. */
class PickPhoneContact : ActivityResultContract<Unit, Uri?>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)

    /** Cancel, any code other than RESULT_OK, or no returned intent gives null. */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == android.app.Activity.RESULT_OK) intent?.data else null
}
