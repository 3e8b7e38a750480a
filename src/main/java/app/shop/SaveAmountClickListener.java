package app.shop;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brirora.shop.R;
import com.brirora.shop.databinding.DialogCalculatorBinding;

import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * Save button of the add-credit calculator: an amount still typed in the field is added first, then
 * the sum of the parts and the trimmed note go to the handler and the dialog closes. Text that is
 * no amount, or a sum of zero, shows the amount error and keeps the dialog open.
 */
public final class SaveAmountClickListener implements View.OnClickListener {
    public final DialogCalculatorBinding calculator;
    public final ArrayList parts;
    public final Context context;
    public final CustomerNoteHandler onSave;
    public final AlertDialog dialog;

    public SaveAmountClickListener(DialogCalculatorBinding calculator, ArrayList parts, Context context, CustomerNoteHandler onSave, AlertDialog dialog) {
        this.calculator = calculator;
        this.parts = parts;
        this.context = context;
        this.onSave = onSave;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Editable typed = this.calculator.amountInput.getText();
        if (typed != null && !StringsKt.isBlank(typed) && !DialogUtils.addAmount(this.context, this.parts, this.calculator)) {
            return;
        }
        double total = 0.0d;
        for (Object part : this.parts) {
            total += ((Number) part).doubleValue();
        }
        if (total <= 0.0d) {
            this.calculator.amountLayout.setError(this.context.getString(R.string.error_amount));
            return;
        }
        Editable note = this.calculator.noteInput.getText();
        this.onSave.invoke(Double.valueOf(total), StringsKt.trim((CharSequence) (note != null ? note.toString() : "")).toString());
        this.dialog.dismiss();
    }
}
