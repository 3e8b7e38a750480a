/*
 * Routes item clicks from two dropdowns of BillActivity, chosen by variant: 0 handles product
 * search results, and every other value handles the customer picker. A product click clears the
 * search field and adds the picked product. A customer click either opens the add-customer dialog
 * or passes the picked customer's id to the view model. Both paths read activity.binding, which
 * must be set before any click, or the listener throws UninitializedPropertyAccessException.
 */
package app.shop;

import android.view.View;
import android.widget.AdapterView;

import com.brirora.shop.BillActivity;
import com.brirora.shop.BillViewModel;
import com.brirora.shop.CustomerWithBalance;
import com.brirora.shop.ProductOption;
import app.ui2.PhoneDialogCallback;
import com.brirora.shop.R;
import com.brirora.shop.databinding.ActivityBillBinding;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import kotlin.jvm.internal.Intrinsics;

public final class BillItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Selects the branch in onItemClick; only 0 is the product list, so any other number, not just
     * 1, behaves as the customer picker.
     */
    public final int variant;
    public final BillActivity activity;

    public BillItemClickListener(BillActivity billActivity, int variant) {
        this.variant = variant;
        this.activity = billActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.variant) {
            case 0:
                {
                    BillActivity billActivity = this.activity;
                    int defaultIndex = BillActivity.DEFAULT_INDEX;
                    Object itemAtPosition = adapterView.getItemAtPosition(position);
                    // Entries that are not ProductOption still clear the field but add nothing.
                    ProductOption labelledItem = itemAtPosition instanceof ProductOption ? (ProductOption) itemAtPosition : null;
                    ActivityBillBinding binding = billActivity.binding;
                    // Intrinsics.throwUninitializedPropertyAccessException always throws, so the
                    // throw null below is never reached and the search field is left untouched.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialAutoCompleteTextView) binding.searchInput).setText("");
                    if (labelledItem != null) {
                        billActivity.addProduct(labelledItem.getProduct());
                    }
                    return;
                }
            default:
                {
                    BillActivity billActivity2 = this.activity;
                    int defaultIndex = BillActivity.DEFAULT_INDEX;
                    // The entry after the last customer is the "add customer" action.
                    if (position == billActivity2.cartLines.size()) {
                        ActivityBillBinding binding = billActivity2.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((MaterialAutoCompleteTextView) binding.customerInput).setText("", false);
                        String string = billActivity2.getString(R.string.add_customer);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        String string2 = billActivity2.getString(R.string.customer_name_hint);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        // The dialog gets the add-customer title, the name hint, null for its
                        // third value and a PhoneDialogCallback bound to this activity.
                        DialogUtils.showCustomerDialog(billActivity2, string, string2, null, new PhoneDialogCallback(billActivity2, 2));
                    } else {
                        BillViewModel viewModel = billActivity2.getViewModel();
                        // The view model receives the customer's id rather than the list position.
                        String uid = ((CustomerWithBalance) billActivity2.cartLines.get(position)).customer.id;
                        viewModel.setCustomer(uid);
                    }
                    return;
                }
        }
    }
}
