/*
 * Handles item taps in two dropdowns, chosen by kind. Kind 0 sets or clears the supplier on the
 * product edit view model, and any other kind passes the department and category fields to
 * DialogUtils.refreshSuggestions.
 */
package app.shop;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.brirora.shop.ProductEditActivity;
import com.brirora.shop.ProductEditViewModel;
import com.brirora.shop.Supplier;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    /**
     * The meaning of target and argument depends on kind. For kind 0 they are the
     * ProductEditActivity and its supplier list; otherwise they are the department and category
     * text fields.
     */
    public final KeyEvent.Callback target;
    public final Object argument;

    public ItemClickHandler(KeyEvent.Callback callback, Object obj, int i) {
        this.kind = i;
        this.target = callback;
        this.argument = obj;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        int i2 = this.kind;
        KeyEvent.Callback callback = this.target;
        Object obj = this.argument;
        switch (i2) {
            case 0:
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "$suppliers");
                ProductEditViewModel viewModel = ((ProductEditActivity) callback).getViewModel();
                // Position 0 is an entry before the suppliers and clears the supplier. Position n
                // picks list entry n - 1, so position 3 selects the third supplier.
                viewModel.setSupplier(i == 0 ? null : ((Supplier) list.get(i - 1)).id);
                break;
            default:
                MaterialAutoCompleteTextView materialAutoCompleteTextView = (MaterialAutoCompleteTextView) obj;
                Intrinsics.checkNotNullParameter((MaterialAutoCompleteTextView) callback, "$department");
                Intrinsics.checkNotNullParameter(materialAutoCompleteTextView, "$category");
                DialogUtils.refreshSuggestions((MaterialAutoCompleteTextView) callback, materialAutoCompleteTextView);
                break;
        }
    }
}
