/*
 * Runs one bill-screen reaction, picked by the kind fixed at construction. Kind 0 removes a cart
 * line through the view model, 1 opens the detail screen for a saved sale and closes this one, 2
 * shows an out-of-stock notice, and 4 rebuilds the customer picker. Every other kind just redraws
 * the screen through BillActivity.refreshUi. The kinds that touch views share the activity's
 * binding, kind 4 also writes the activity's cartLines list, and every call returns Unit.
 */
package app.shop;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.brirora.shop.BillActivity;
import com.brirora.shop.BillDetailActivity;
import com.brirora.shop.BillViewModel;
import com.brirora.shop.CartLine;
import com.brirora.shop.CustomerWithBalance;
import com.brirora.shop.Sale;
import com.brirora.shop.databinding.ActivityBillBinding;
import com.brirora.shop.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Callback and observer bodies of {@link BillActivity}, selected by {@code $kind}. */
public final class BillActionHandler extends Lambda implements Function1 {
    /**
     * Chooses the branch in invoke and so fixes the argument type: CartLine for 0, Sale for 1,
     * String for 2, 6 and 7, List for 3 to 5, and Boolean for any other value.
     */
    public final int $kind;
    public final BillActivity $shop;

    public BillActionHandler(BillActivity c, int i) {
        super(1);
        this.$kind = i;
        this.$shop = c;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Object selectedItem;
        switch (this.$kind) {
            case 0:
                CartLine line = (CartLine) obj;
                Intrinsics.checkNotNullParameter(line, "line");
                BillViewModel viewModel = this.$shop.getViewModel();
                String productId = line.productId;
                Intrinsics.checkNotNullParameter(productId, "productId");
                Iterable current = (List) viewModel.getLines().getValue();
                Iterable lines = current == null ? EmptyList.INSTANCE : current;
                // Keep every line except the one for this product
                ArrayList kept = new ArrayList<>();
                // Matching is by productId, so every line with that id is dropped, not only one.
                // An unknown id leaves the contents unchanged, but remove still stores a
                // new list.
                for (Object item : lines) {
                    if (!Intrinsics.areEqual(((CartLine) item).productId, productId)) {
                        kept.add(item);
                    }
                }
                // Removal goes through the view model by product id, so updating the stored lines
                // is left to BillViewModel.remove.
                viewModel.remove(productId);
                return Unit.INSTANCE;
            case 1:
                Sale sale = (Sale) obj;
                Intrinsics.checkNotNullParameter(sale, "sale");
                // The sale id and the true flag go to BillDetailActivity.intent; finish then
                // closes this bill screen so it is not left in the back stack under the detail
                // screen.
                this.$shop.startActivity(BillDetailActivity.intent(this.$shop, sale.id, true));
                this.$shop.finish();
                return Unit.INSTANCE;
            case 2:
                String name = (String) obj;
                Intrinsics.checkNotNullParameter(name, "productName");
                ActivityBillBinding layoutBinding = this.$shop.binding;
                // A binding not yet set throws UninitializedPropertyAccessException, so this kind
                // may only run after the activity has assigned binding.
                if (layoutBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Duration 0 is Snackbar.LENGTH_LONG; the text is the bill_out_of_stock string
                // with the product name filled in.
                Snackbar.make((LinearLayout) layoutBinding.root, this.$shop.getString(R.string.bill_out_of_stock, name), 0).show();
                return Unit.INSTANCE;
            // Kinds 3, 5, 6, 7 and the default ignore their argument apart from the cast and
            // redraw the whole screen.
            case 3:
                List list = (List) obj;
                BillActivity.refreshUi(this.$shop);
                return Unit.INSTANCE;
            case 4:
                List<CustomerWithBalance> customers = (List) obj;
                Intrinsics.checkNotNull(customers);
                // Stored on the activity first, because the selection lookup below iterates the
                // activity's cartLines rather than the local list.
                this.$shop.cartLines = customers;
                ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(customers, 10));
                Iterator<CustomerWithBalance> it = customers.iterator();
                while (it.hasNext()) {
                    names.add(it.next().customer.name);
                }
                String addCustomer = this.$shop.getString(R.string.bill_add_customer);
                Intrinsics.checkNotNullExpressionValue(addCustomer, "getString(...)");
                // The add-customer entry is appended last, so positions 0 to size-1 match
                // customers and position size is that entry; with customers A and B the picker
                // reads A, B, then the add label.
                List picker = CollectionsKt.plus(names, addCustomer);
                ActivityBillBinding layoutBinding2 = this.$shop.binding;
                if (layoutBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialAutoCompleteTextView) layoutBinding2.customerInput).setAdapter(new ArrayAdapter<>(this.$shop, android.R.layout.simple_list_item_1, picker));
                // Finds the first customer whose id equals the view model's current customer id;
                // if none matches, selectedItem stays null.
                Iterator<CustomerWithBalance> it2 = this.$shop.cartLines.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        selectedItem = null;
                        break;
                    }
                    selectedItem = it2.next();
                    if (Intrinsics.areEqual(((CustomerWithBalance) selectedItem).customer.id, this.$shop.getViewModel().getCustomerId().getValue())) {
                        break;
                    }
                }
                CustomerWithBalance selected = (CustomerWithBalance) selectedItem;
                ActivityBillBinding layoutBinding3 = this.$shop.binding;
                if (layoutBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                AutoCompleteTextView h = (MaterialAutoCompleteTextView) layoutBinding3.customerInput;
                String str = selected == null ? null : selected.customer.name;
                // With no selected customer the field is cleared to an empty string instead of
                // keeping old text.
                if (str == null) {
                    str = "";
                }
                // Passing false to setText keeps this programmatic change from filtering and
                // opening the dropdown.
                h.setText(str, false);
                return Unit.INSTANCE;
            case 5:
                List list2 = (List) obj;
                BillActivity.refreshUi(this.$shop);
                return Unit.INSTANCE;
            case 6:
                String str2 = (String) obj;
                BillActivity.refreshUi(this.$shop);
                return Unit.INSTANCE;
            case 7:
                String str3 = (String) obj;
                BillActivity.refreshUi(this.$shop);
                return Unit.INSTANCE;
            default:
                Boolean bool = (Boolean) obj;
                BillActivity.refreshUi(this.$shop);
                return Unit.INSTANCE;
        }
    }
}
