package app.shop;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.brirora.shop.ProductEditActivity;
import com.brirora.shop.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import collections.CollectionUtils;
import collections.ListUtils;
import core.Unit;
import databinding.ProductEditBinding;
import functions.Callback;
import lists.ListFactory;
import runtime.Intrinsics;
import runtime.LambdaBase;

/**
 * One-argument callback for the product edit screen, and `kind` picks the action. Kinds 0 to 4 and
 * 7 only refresh the form and ignore the argument.
 */
public final class ProductEditCallback extends LambdaBase implements Callback {
    public final int kind;
    public final ProductEditActivity activity;

    public ProductEditCallback(ProductEditActivity productEditActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = productEditActivity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        Object objInvoke;
        String str;
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        ProductEditActivity productEditActivity = this.activity;
        switch (i) {
            case 0:
                ProductEditActivity.refreshForm(productEditActivity);
                objInvoke = unit;
                break;
            case 1:
                ProductEditActivity.refreshForm(productEditActivity);
                objInvoke = unit;
                break;
            case 2:
                objInvoke = unit;
                ProductEditActivity.refreshForm(productEditActivity);
                break;
            case 3:
                objInvoke = unit;
                ProductEditActivity.refreshForm(productEditActivity);
                break;
            case 4:
                objInvoke = unit;
                ProductEditActivity.refreshForm(productEditActivity);
                break;
            case 5:
                // Kind 5 gets the supplier list, which must not be null.
                List list = (List) obj;
                Intrinsics.checkNotNull(list);
                int i2 = ProductEditActivity.NO_VALUE;
                // Adapter position 0 is the "none" entry, and position p > 0 is list element p−1.
                // The item click handler gets the list without that entry.
                List listS = ListFactory.singleItemList(productEditActivity.getString(R.string.none));
                ArrayList arrayList = new ArrayList(ListUtils.collectionSize(list));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(((Supplier) it.next()).name);
                }
                ArrayList arrayListW = CollectionUtils.concat(listS, arrayList);
                ProductEditBinding productEditBinding = productEditActivity.binding;
                // The binding is set after construction, so running this earlier throws.
                if (productEditBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                AutoCompleteTextView autoCompleteTextView5 = productEditBinding.supplierInput;
                autoCompleteTextView5.setAdapter(new ArrayAdapter(productEditActivity, android.R.layout.simple_list_item_1, arrayListW));
                ProductEditBinding productEditBinding2 = productEditActivity.binding;
                if (productEditBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                productEditBinding2.supplierInput.setOnItemClickListener(new ItemClickHandler(productEditActivity, list, 0));
                Iterator it2 = list.iterator();
                // Finds the first supplier whose id equals the view model's supplier.d() value.
                // obj is reused, and it ends as null when nothing matches.
                do {
                    if (!it2.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it2.next();
                } while (!Intrinsics.areEqual(((Supplier) obj).id, productEditActivity.getViewModel().supplier.d()));
                Supplier supplier = (Supplier) obj;
                ProductEditBinding productEditBinding3 = productEditActivity.binding;
                if (productEditBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                AutoCompleteTextView autoCompleteTextView6 = productEditBinding3.supplierInput;
                // With no match or a null name, the field shows the "none" label.
                if (supplier == null || (str = supplier.name) == null) {
                    str = productEditActivity.getString(R.string.none);
                    Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                }
                // Passing false sets the text without filtering, so no dropdown pops up.
                autoCompleteTextView6.setText((CharSequence) str, false);
                objInvoke = unit;
                break;
            case 6:
                // Kind 6 gets a Number, passed on as a long under the "expiry" key.
                long jLongValue = ((Number) obj).longValue();
                int i3 = ProductEditActivity.NO_VALUE;
                productEditActivity.getViewModel().savedState.e(Long.valueOf(jLongValue), "expiry");
                objInvoke = unit;
                break;
            case 7:
                ProductEditActivity.refreshForm(productEditActivity);
                objInvoke = unit;
                break;
            default:
                // The default kind gets the saved InventoryItem, which must not be null, then
                // confirms and closes the screen.
                InventoryItem inventoryItem = (InventoryItem) obj;
                Intrinsics.checkNotNullParameter(inventoryItem, "it");
                Toast.makeText(productEditActivity, R.string.product_saved, 0).show();
                productEditActivity.finish();
                objInvoke = unit;
                break;
        }
        return objInvoke;
    }
}
