package com.brirora.shop

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

/** Opens [CapturePhotoActivity] to take a photo into the requested path; true when it ends with RESULT_OK. */
class CapturePhoto : ActivityResultContract<PhotoRequest, Boolean>() {
    /**
     * These extra keys must match the ones CapturePhotoActivity reads.
     */
    override fun createIntent(context: Context, input: PhotoRequest): Intent =
        Intent(context, CapturePhotoActivity::class.java)
            .putExtra("path", input.path)
            .putExtra("title", input.title)

    /**
     * Cancel or any code other than RESULT_OK gives false; the returned intent is never read.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode == android.app.Activity.RESULT_OK
}
