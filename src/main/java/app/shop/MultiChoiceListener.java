/*
 * Dialog listener that writes each checkbox toggle into a shared boolean array, so any holder of
 * the same array sees the current selection.
 */
package app.shop;

import android.content.DialogInterface;

import com.brirora.shop.StaffActivity;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checkedItems;

    public MultiChoiceListener(boolean[] checkedItems) {
        this.checkedItems = checkedItems;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        int i = StaffActivity.START_INDEX;
        // which is the item position. It must be inside the array, or the write throws
        // ArrayIndexOutOfBoundsException.
        this.checkedItems[which] = isChecked;
    }
}
