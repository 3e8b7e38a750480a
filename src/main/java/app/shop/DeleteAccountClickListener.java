package app.shop;

import android.content.DialogInterface;

import com.brirora.shop.R;
import com.brirora.shop.SettingsActivity;

/**
 * Click handler for the delete-account dialogs: kind 0 asks for a second
 * confirmation, any other kind shows a progress dialog and launches the deletion.
 */
public final class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    /**
     * Kind 0 opens the confirmation dialog, whose confirm button uses kind 1. confirmed is passed
     * through unchanged to AccountDeleter.
     */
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
        switch (kind) {
            case 0:
                {
                    int flags = SettingsActivity.NO_FLAGS;
                    e7.b_2 builder = new e7.b_2(activity);
                    ((h.d_2) builder.c).c = R.drawable.ic_warning;
                    builder.k(R.string.delete_account_confirm_title);
                    builder.h(R.string.delete_account_confirm_body);
                    builder.j(R.string.action_cancel, null);
                    builder.i(R.string.delete_account_confirm, new DeleteAccountClickListener(activity, confirmed, 1));
                    // -2 is DialogInterface.BUTTON_NEGATIVE. That button of the shown dialog is
                    // tinted with the danger color.
                    builder.g().f(-2).setTextColor(i1.h_2.getColor(activity, R.color.danger));
                    return;
                }
            default:
                {
                    int flags = SettingsActivity.NO_FLAGS;
                    e7.b_2 builder = new e7.b_2(activity);
                    builder.h(R.string.delete_account_working);
                    ((h.d_2) builder.c).n = false;
                    // The progress dialog is built before the deletion starts and is handed to
                    // AccountDeleter.
                    h.h_2 progressDialog = builder.g();
                    lc.g0_2.s(androidx.lifecycle.d1_2.f(activity), null, new AccountDeleter(activity, confirmed, progressDialog, null), 3);
                    return;
                }
        }
    }
}
