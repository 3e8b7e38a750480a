package com.brirora.shop

import android.content.Context
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

/**
 * Opens the system contacts picker through [PickPhoneContact] and hands the
 * chosen contact back as a [PickedContact]. Must be constructed before the
 * fragment is started, as `registerForActivityResult` requires.
 */
class ContactPicker(private val fragment: Fragment) {
    /** False on a device with no contacts app; hide rather than crash. */
    fun isAvailable(context: Context): Boolean =
        PickPhoneContact().createIntent(context, Unit).resolveActivity(context.packageManager) != null

    private var onPicked: ((PickedContact) -> Unit)? = null

    private val launcher: ActivityResultLauncher<Unit> = fragment.registerForActivityResult(PickPhoneContact()) { uri ->
        val callback = onPicked
        // The callback is cleared before use, so each pick fires it at most once and a stray
        // result finds nothing to call.
        onPicked = null
        // If the fragment is detached by the time the result arrives, the result is dropped.
        val context = fragment.context ?: return@registerForActivityResult
        if (uri != null) readContact(context, uri)?.let { callback?.invoke(it) }
    }

    fun pick(onPicked: (PickedContact) -> Unit) {
        this.onPicked = onPicked
        try {
            launcher.launch(Unit)
        } catch (_: Throwable) {
            // If launch throws, the callback is cleared so a later result cannot invoke it.
            this.onPicked = null
            Log.i("Contacts", "contacts: nothing could open the picker")
        }
    }
}
