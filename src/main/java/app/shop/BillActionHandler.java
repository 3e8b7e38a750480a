package app.shop;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import app.bindings.LayoutBinding;
import com.brirora.shop.BillActivity;
import com.brirora.shop.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Callback and observer bodies of {@link BillActivity}, selected by {@code $kind}. */
public final class BillActionHandler extends cc.k_2 implements bc.l_2 {
    /**
     * Selects which case of invoke runs. Kinds 0 to 7 have their own branch, and every other value
     * takes the default branch.
     */
    public final int $kind;
    public final BillActivity $shop;

    public BillActionHandler(BillActivity c, int i) {
        super(1);
        this.$kind = i;
        this.$shop = c;
    }

    /**
     * Each case casts obj to its own type, so a kind must only be attached where that type
     * arrives. A mismatch fails with ClassCastException.
     */
    @Override // bc.l_2
    public final Object invoke(Object obj) {
        Object selectedItem;
        switch (this.$kind) {
            case 0:
                CartLine line = (CartLine) obj;
                cc.j.e(line, "line");
                BillViewModel viewModel = this.$shop.getViewModel();
                String productId = line.productId;
                cc.j.e(productId, "productId");
                Iterable current = (List) viewModel.lines.d();
                Iterable lines = current == null ? pb.r_2.a : current;
                // Keep every line except the one for this product
                ArrayList kept = new ArrayList<>();
                // Matching is by productId, so every line with that id is dropped, not only one.
                // An unknown id leaves the contents unchanged, but setLines is still called with a
                // new list.
                for (Object item : lines) {
                    if (!cc.j.a(((CartLine) item).productId, productId)) {
                        kept.add(item);
                    }
                }
                viewModel.setLines(kept);
                return ob.k_2.a;
            case 1:
                Sale sale = (Sale) obj;
                cc.j.e(sale, "sale");
                // Calling finish after startActivity means going back from the bill detail does
                // not return to this bill screen.
                this.$shop.startActivity(ShopManager.billDetailIntent(this.$shop, sale.id, true));
                this.$shop.finish();
                return ob.k_2.a;
            case 2:
                String name = (String) obj;
                cc.j.e(name, "productName");
                LayoutBinding layoutBinding = this.$shop.binding;
                if (layoutBinding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                // The product name fills the bill_out_of_stock format argument.
                t7.k_2.g((LinearLayout) layoutBinding.container, this.$shop.getString(R.string.bill_out_of_stock, name), 0).i();
                return ob.k_2.a;
            case 3:
                List list = (List) obj;
                // Kinds 3, 5, 6, 7 and the default ignore their payload and only redraw the
                // screen.
                BillActivity.refreshUi(this.$shop);
                return ob.k_2.a;
            case 4:
                List<CustomerBalance> customers = (List) obj;
                cc.j.b(customers);
                // The list is stored before the picker is rebuilt, so the lookup of the selected
                // customer below searches the new list.
                this.$shop.customers = customers;
                ArrayList names = new ArrayList<>(pb.l_2.F(customers));
                Iterator<CustomerBalance> it = customers.iterator();
                while (it.hasNext()) {
                    names.add(it.next().customer.customerName);
                }
                String addCustomer = this.$shop.getString(R.string.bill_add_customer);
                cc.j.d(addCustomer, "getString(...)");
                ArrayList picker = pb.j.V(addCustomer, names);
                LayoutBinding layoutBinding2 = this.$shop.binding;
                if (layoutBinding2 == null) {
                    cc.j.h("binding");
                    throw null;
                }
                ((MaterialAutoCompleteTextView) layoutBinding2.customerInput).setAdapter(new ArrayAdapter<>(this.$shop, android.R.layout.simple_list_item_1, picker));
                // Finds the first customer whose id equals the view model's current customer. If
                // none matches, or the list is empty, the field is set to empty text.
                Iterator<CustomerBalance> it2 = this.$shop.customers.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        selectedItem = null;
                        break;
                    }
                    selectedItem = it2.next();
                    if (cc.j.a(((CustomerBalance) selectedItem).customer.customerId, this.$shop.getViewModel().customer.d())) {
                        break;
                    }
                }
                CustomerBalance selected = (CustomerBalance) selectedItem;
                LayoutBinding layoutBinding3 = this.$shop.binding;
                if (layoutBinding3 == null) {
                    cc.j.h("binding");
                    throw null;
                }
                AutoCompleteTextView h = (MaterialAutoCompleteTextView) layoutBinding3.customerInput;
                String str = selected == null ? null : selected.customer.customerName;
                if (str == null) {
                    str = "";
                }
                // Passing false for filtering keeps this programmatic text from opening the
                // suggestion dropdown.
                h.setText(str, false);
                return ob.k_2.a;
            case 5:
                List list2 = (List) obj;
                BillActivity.refreshUi(this.$shop);
                return ob.k_2.a;
            case 6:
                String str2 = (String) obj;
                BillActivity.refreshUi(this.$shop);
                return ob.k_2.a;
            case 7:
                String str3 = (String) obj;
                BillActivity.refreshUi(this.$shop);
                return ob.k_2.a;
            default:
                Boolean bool = (Boolean) obj;
                BillActivity.refreshUi(this.$shop);
                return ob.k_2.a;
        }
    }
}
