/*
 * Handles item picks on the purchase screen: kind 0 adds the picked product to the purchase
 * through the view model, and any other kind sets or clears the chosen supplier.
 */
package app.shop;

import android.view.View;
import android.widget.AdapterView;

import com.brirora.shop.ProductOption;
import com.brirora.shop.PurchaseActivity;
import com.brirora.shop.PurchaseViewModel;
import com.brirora.shop.Supplier;
import com.brirora.shop.databinding.ActivityPurchaseBinding;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import kotlin.jvm.internal.Intrinsics;

/** Item clicks of the product and supplier pickers in {@link PurchaseActivity}. */
public final class PurchaseItemClickListener implements AdapterView.OnItemClickListener {
    public final int $kind;
    public final PurchaseActivity $shop;

    public PurchaseItemClickListener(PurchaseActivity c, int i) {
        this.$kind = i;
        this.$shop = c;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.$kind) {
            case 0:
                Object itemAtPosition = adapterView.getItemAtPosition(i);
                // An item that is not a ProductOption becomes null and adds nothing below, though
                // the search text is still cleared.
                ProductOption option = itemAtPosition instanceof ProductOption ? (ProductOption) itemAtPosition : null;
                ActivityPurchaseBinding binding = this.$shop.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialAutoCompleteTextView) binding.searchInput).setText("");
                if (option != null) {
                    // The product is turned into a line by the activity's toLine and handed to
                    // PurchaseViewModel.put.
                    this.$shop.getViewModel().put(this.$shop.toLine(option.getProduct()));
                }
                return;
            default:
                PurchaseViewModel viewModel = this.$shop.getViewModel();
                // Position 0 is the "no supplier" entry
                String supplierId = i != 0 ? ((Supplier) this.$shop.suppliers.get(i - 1)).id : null;
                viewModel.setSupplier(supplierId);
                return;
        }
    }
}
