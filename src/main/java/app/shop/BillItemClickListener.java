package app.shop;

import android.view.View;
import android.widget.AdapterView;

import com.brirora.shop.BillActivity;
import com.brirora.shop.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/**
 * Variant 0 handles product search picks. Any other variant handles the customer picker, whose
 * last entry opens the add-customer dialog.
 */
public final class BillItemClickListener implements AdapterView.OnItemClickListener {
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
                    // Entries that are not LabelledItem still clear the field but add nothing.
                    LabelledItem labelledItem = itemAtPosition instanceof LabelledItem ? (LabelledItem) itemAtPosition : null;
                    p4.a_2 binding = billActivity.binding;
                    // binding must be set before any click arrives; when it is null this branch
                    // never goes on.
                    if (binding == null) {
                        cc.j.h("binding");
                        throw null;
                    }
                    ((MaterialAutoCompleteTextView) binding.i).setText("");
                    if (labelledItem != null) {
                        billActivity.addProduct(labelledItem.item);
                    }
                    return;
                }
            default:
                {
                    BillActivity billActivity2 = this.activity;
                    int defaultIndex = BillActivity.DEFAULT_INDEX;
                    // The entry after the last customer is the "add customer" action.
                    if (position == billActivity2.cartLines.size()) {
                        p4.a_2 binding = billActivity2.binding;
                        if (binding == null) {
                            cc.j.h("binding");
                            throw null;
                        }
                        ((MaterialAutoCompleteTextView) binding.h).setText("", false);
                        String string = billActivity2.getString(R.string.add_customer);
                        cc.j.d(string, "getString(...)");
                        String string2 = billActivity2.getString(R.string.customer_name_hint);
                        cc.j.d(string2, "getString(...)");
                        ShopUiHelpers.showPhoneDialog(billActivity2, string, string2, null, new kc.n_2(billActivity2, 2));
                    } else {
                        CartViewModel viewModel = billActivity2.getViewModel();
                        // position indexes cartLines here, so it must be below cartLines.size(); a
                        // larger value throws IndexOutOfBoundsException.
                        String uid = ((CustomerBalance) billActivity2.cartLines.get(position)).customer.uid;
                        viewModel.savedState.e(uid, "customer");
                    }
                    return;
                }
        }
    }
}
