package app.shop;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.brirora.shop.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import h.h_2;
import n.u_2;

/**
 * Confirm button of two input dialogs. The constructor chosen sets kind: 0 for name and phone, 1
 * for amount and note.
 */
public final class DialogConfirmListener implements View.OnClickListener {
    public final int kind;
    public final TextInputEditText primaryInput;
    public final TextInputLayout primaryLayout;
    public final Context context;
    public final cc.k_2 callback;
    public final TextInputEditText secondaryInput;
    public final h_2 dialog;

    public DialogConfirmListener(TextInputEditText textInputEditText, TextInputLayout textInputLayout, Context context, bc.p_2 onConfirm, TextInputEditText textInputEditText2, h_2 r) {
        this.kind = 0;
        this.primaryInput = textInputEditText;
        this.primaryLayout = textInputLayout;
        this.context = context;
        this.callback = (cc.k_2) onConfirm;
        this.secondaryInput = textInputEditText2;
        this.dialog = r;
    }

    public DialogConfirmListener(TextInputEditText textInputEditText, TextInputLayout textInputLayout, Context context, CustomerNoteHandler customerNoteHandler, TextInputEditText textInputEditText2, h_2 r) {
        this.kind = 1;
        this.primaryInput = textInputEditText;
        this.primaryLayout = textInputLayout;
        this.context = context;
        this.callback = customerNoteHandler;
        this.secondaryInput = textInputEditText2;
        this.dialog = r;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                u_2 nameInput = this.primaryInput;
                cc.j.e(nameInput, "$nameInput");
                TextInputLayout nameLayout = this.primaryLayout;
                cc.j.e(nameLayout, "$nameLayout");
                Context this_showNameAndPhoneDialog = this.context;
                cc.j.e(this_showNameAndPhoneDialog, "$this_showNameAndPhoneDialog");
                u_2 phoneInput = this.secondaryInput;
                cc.j.e(phoneInput, "$phoneInput");
                Editable editableText = nameInput.getText();
                String obj = editableText != null ? editableText.toString() : null;
                String str = "";
                if (obj == null) {
                    obj = "";
                }
                // A name that is empty after z0 shows an error and returns before dismissing, so
                // the dialog stays open for correction.
                if (kc.e_2.z0(obj).toString().length() == 0) {
                    nameLayout.setError(this_showNameAndPhoneDialog.getString(R.string.error_name));
                    return;
                }
                String obj4 = kc.e_2.z0(obj).toString();
                // The phone is optional, and missing text is passed on as "".
                Editable editableText3 = phoneInput.getText();
                if (editableText3 != null) {
                    str = editableText3.toString();
                }
                String obj5 = kc.e_2.z0(str).toString();
                ((bc.p_2) this.callback).invoke(obj4, obj5);
                // The callback runs first and dismissal after, so the dialog closes only once the
                // values were handed over.
                this.dialog.dismiss();
                return;
            default:
                CustomerNoteHandler customerNoteHandler = (CustomerNoteHandler) this.callback;
                u_2 amountInput = this.primaryInput;
                cc.j.e(amountInput, "$amountInput");
                TextInputLayout amountLayout = this.primaryLayout;
                cc.j.e(amountLayout, "$amountLayout");
                u_2 noteInput = this.secondaryInput;
                cc.j.e(noteInput, "$noteInput");
                Editable editableText4 = amountInput.getText();
                String obj6 = editableText4 != null ? editableText4.toString() : null;
                // The amount must give a number through L and be above zero. "0", "-5" or a null
                // from L show an error and keep the dialog open.
                Double L = obj6 != null ? kc.k_2.L(kc.e_2.z0(obj6).toString()) : null;
                if (L == null || L.doubleValue() <= 0.0d) {
                    amountLayout.setError(this.context.getString(R.string.error_amount));
                    return;
                }
                String str2 = "";
                double doubleValue = L.doubleValue();
                // The note is optional and defaults to "".
                Editable editableText6 = noteInput.getText();
                if (editableText6 != null) {
                    str2 = editableText6.toString();
                }
                customerNoteHandler.invoke(Double.valueOf(doubleValue), kc.e_2.z0(str2).toString());
                this.dialog.dismiss();
                return;
        }
    }
}
