/*
 * Confirm-button handler for two input dialogs, with the constructor overload deciding which one.
 * The Function2 overload checks a required name and an optional phone; the CustomerNoteHandler
 * overload checks a required amount and an optional note. If the first field fails its check, its
 * layout shows an error string and the dialog stays open. Otherwise both trimmed values go to the
 * stored callback and the dialog is dismissed. The fields are read only when the button is
 * clicked, so the handler uses whatever the user typed last.
 */
package app.shop;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.brirora.shop.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class DialogConfirmListener implements View.OnClickListener {
    /**
     * kind is 0 for the name-and-phone form and 1 for the amount-and-note form; onClick treats any
     * value other than 0 as the second form.
     */
    public final int kind;
    public final TextInputEditText primaryInput;
    public final TextInputLayout primaryLayout;
    public final Context context;
    /**
     * One Lambda field carries either callback, and onClick casts it back to Function2 or
     * CustomerNoteHandler according to kind.
     */
    public final Lambda callback;
    public final TextInputEditText secondaryInput;
    public final AlertDialog dialog;

    public DialogConfirmListener(TextInputEditText textInputEditText, TextInputLayout textInputLayout, Context context, Function2 onConfirm, TextInputEditText textInputEditText2, AlertDialog r) {
        this.kind = 0;
        this.primaryInput = textInputEditText;
        this.primaryLayout = textInputLayout;
        this.context = context;
        // The passed Function2 must really be a Lambda subclass, or this cast throws
        // ClassCastException during construction.
        this.callback = (Lambda) onConfirm;
        this.secondaryInput = textInputEditText2;
        this.dialog = r;
    }

    public DialogConfirmListener(TextInputEditText textInputEditText, TextInputLayout textInputLayout, Context context, CustomerNoteHandler customerNoteHandler, TextInputEditText textInputEditText2, AlertDialog r) {
        this.kind = 1;
        this.primaryInput = textInputEditText;
        this.primaryLayout = textInputLayout;
        this.context = context;
        // CustomerNoteHandler is assigned directly to the Lambda field, so it is a Lambda subtype
        // and needs no cast here.
        this.callback = customerNoteHandler;
        this.secondaryInput = textInputEditText2;
        this.dialog = r;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TextInputEditText nameInput = this.primaryInput;
                // These checks throw if any captured view or the context is null, before any text
                // is read.
                Intrinsics.checkNotNullParameter(nameInput, "$nameInput");
                TextInputLayout nameLayout = this.primaryLayout;
                Intrinsics.checkNotNullParameter(nameLayout, "$nameLayout");
                Context this_showNameAndPhoneDialog = this.context;
                Intrinsics.checkNotNullParameter(this_showNameAndPhoneDialog, "$this_showNameAndPhoneDialog");
                TextInputEditText phoneInput = this.secondaryInput;
                Intrinsics.checkNotNullParameter(phoneInput, "$phoneInput");
                Editable editableText = nameInput.getText();
                // A missing Editable is treated as an empty string, so it leads to the empty-name
                // error below.
                String obj = editableText != null ? editableText.toString() : null;
                String str = "";
                if (obj == null) {
                    obj = "";
                }
                // A name that is empty after trimming shows an error and returns before dismissing, so
                // the dialog stays open for correction.
                if (StringsKt.trim((CharSequence) obj).toString().length() == 0) {
                    nameLayout.setError(this_showNameAndPhoneDialog.getString(R.string.error_name));
                    return;
                }
                // The value passed on is trimmed again here, so a name typed as "  Ana  " passes
                // the check and is delivered as "Ana".
                String obj4 = StringsKt.trim((CharSequence) obj).toString();
                Editable editableText3 = phoneInput.getText();
                if (editableText3 != null) {
                    str = editableText3.toString();
                }
                // The phone is optional: a missing or blank field gives an empty string, not an
                // error.
                String obj5 = StringsKt.trim((CharSequence) str).toString();
                ((Function2) this.callback).invoke(obj4, obj5);
                this.dialog.dismiss();
                return;
            default:
                CustomerNoteHandler customerNoteHandler = (CustomerNoteHandler) this.callback;
                TextInputEditText amountInput = this.primaryInput;
                Intrinsics.checkNotNullParameter(amountInput, "$amountInput");
                TextInputLayout amountLayout = this.primaryLayout;
                Intrinsics.checkNotNullParameter(amountLayout, "$amountLayout");
                TextInputEditText noteInput = this.secondaryInput;
                Intrinsics.checkNotNullParameter(noteInput, "$noteInput");
                Editable editableText4 = amountInput.getText();
                String obj6 = editableText4 != null ? editableText4.toString() : null;
                // The amount must parse as a number and be above zero. "0", "-5" or text that does
                // not parse show an error and keep the dialog open.
                Double L = obj6 != null ? StringsKt.toDoubleOrNull(StringsKt.trim((CharSequence) obj6).toString()) : null;
                // L is tested for null before doubleValue is called, so text that fails to parse
                // never gets unboxed. For example, " 12.5 " trims to 12.5 and passes.
                if (L == null || L.doubleValue() <= 0.0d) {
                    amountLayout.setError(this.context.getString(R.string.error_amount));
                    return;
                }
                String str2 = "";
                double doubleValue = L.doubleValue();
                Editable editableText6 = noteInput.getText();
                if (editableText6 != null) {
                    str2 = editableText6.toString();
                }
                // The amount is passed boxed as a Double, together with the trimmed note, which
                // may be empty.
                customerNoteHandler.invoke(Double.valueOf(doubleValue), StringsKt.trim((CharSequence) str2).toString());
                // dismiss comes after the callback, so if the callback throws, the dialog stays
                // open.
                this.dialog.dismiss();
                return;
        }
    }
}
