/*
 * Removes one unit option from the calculator dialog when its button is tapped, then redraws the
 * calculator from the same list. The list, the index, the dialog binding and the context are all
 * captured when the listener is built.
 */
package app.shop;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import com.brirora.shop.databinding.DialogCalculatorBinding;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveItemClickListener implements View.OnClickListener {
    public final DialogCalculatorBinding $keepChecked;
    public final Context $this_showAmountCalculator;
    public final ArrayList $unitOptions;
    public final int $unitSelection;

    /**
     * The index i is the option's position in list at the time this listener is created.
     */
    public RemoveItemClickListener(ArrayList list, int i, DialogCalculatorBinding jobHolder, Context context) {
        this.$unitOptions = list;
        this.$unitSelection = i;
        this.$keepChecked = jobHolder;
        this.$this_showAmountCalculator = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.$this_showAmountCalculator;
        Intrinsics.checkNotNullParameter(context, "$this_showAmountCalculator");
        ArrayList unitOptions = this.$unitOptions;
        // Because the argument is an int, this calls remove by index, not by value; later entries
        // shift left by one, and an index outside the list throws IndexOutOfBoundsException.
        unitOptions.remove(this.$unitSelection);
        // The shrunken list is the caller's own list, changed in place, so the redraw sees the
        // removal.
        DialogUtils.refreshCalculator(context, unitOptions, this.$keepChecked);
    }
}
