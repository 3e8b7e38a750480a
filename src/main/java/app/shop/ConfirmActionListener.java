package app.shop;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/** Positive button of a confirm dialog: runs the confirmed action. */
public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final Function0 onConfirm;

    public ConfirmActionListener(Function0 onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.onConfirm.invoke();
    }
}
