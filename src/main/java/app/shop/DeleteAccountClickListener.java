/*
 * Runs the two steps of account deletion from the settings screen. A listener of kind 0 opens a
 * warning dialog, and that dialog's destructive button carries a new listener of kind 1. The kind
 * 1 listener opens a progress dialog and starts an AccountDeleter coroutine. The confirmed flag
 * passes unchanged from one listener to the next and then into AccountDeleter.
 */
package app.shop;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.brirora.shop.R;
import com.brirora.shop.SettingsActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click handler for the delete-account dialogs: kind 0 asks for a second
 * confirmation, any other kind shows a progress dialog and launches the deletion.
 */
public final class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SettingsActivity activity;
    public final boolean confirmed;

    public DeleteAccountClickListener(SettingsActivity activity, boolean confirmed, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.confirmed = confirmed;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        boolean confirmed = this.confirmed;
        SettingsActivity activity = this.activity;
        // The which argument is ignored, so every button this listener is attached to acts the
        // same way.
        switch (kind) {
            case 0:
                {
                    int flags = SettingsActivity.NO_FLAGS;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    builder.setIcon(R.drawable.ic_warning);
                    builder.setTitle(R.string.delete_account_confirm_title);
                    builder.setMessage(R.string.delete_account_confirm_body);
                    // Cancel sits on the positive button with no listener, so it only closes the
                    // dialog; the deletion is bound to the negative button.
                    builder.setPositiveButton(R.string.action_cancel, null);
                    builder.setNegativeButton(R.string.delete_account_confirm, new DeleteAccountClickListener(activity, confirmed, 1));
                    // -2 is DialogInterface.BUTTON_NEGATIVE, the delete button. It is fetched from
                    // the dialog that show() returns because the buttons exist only once the
                    // dialog is shown.
                    builder.show().getButton(-2).setTextColor(ContextCompat.getColor(activity, R.color.danger));
                    return;
                }
            default:
                {
                    int flags = SettingsActivity.NO_FLAGS;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    builder.setMessage(R.string.delete_account_working);
                    // The dialog is not cancelable, so back presses and outside taps cannot
                    // dismiss it while the deletion runs.
                    builder.setCancelable(false);
                    AlertDialog progressDialog = builder.show();
                    // The coroutine runs in the activity's lifecycleScope, so it is cancelled if
                    // the activity is destroyed. AccountDeleter receives the progress dialog along
                    // with the flag.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AccountDeleter(activity, confirmed, progressDialog, null));

                    return;
                }
        }
    }
}
