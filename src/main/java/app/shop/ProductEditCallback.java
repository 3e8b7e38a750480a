/*
 * One callback type for the product edit screen, with kind choosing what it does with the value it
 * receives. Kinds 0 to 4 and 7 ignore the value and redraw the form; kind 5 takes the supplier
 * list and fills the supplier dropdown; kind 6 takes a number and stores it as the expiry date;
 * any other kind takes the saved InventoryItem, shows a toast and finishes the activity. Every
 * branch returns Unit.
 */
package app.shop;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.brirora.shop.ProductEditActivity;
import com.brirora.shop.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import com.brirora.shop.databinding.ActivityProductEditBinding;
import com.brirora.shop.InventoryItem;
import com.brirora.shop.Supplier;
import kotlin.jvm.functions.Function1;
import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProductEditCallback extends Lambda implements Function1 {
    public final int kind;
    public final ProductEditActivity activity;

    public ProductEditCallback(ProductEditActivity productEditActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = productEditActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Object objInvoke;
        String str;
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        ProductEditActivity productEditActivity = this.activity;
        switch (i) {
            case 0:
                // The argument is ignored; only the form redraw matters for these kinds.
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
                List list = (List) obj;
                // Throws NullPointerException when the supplier list is null.
                Intrinsics.checkNotNull(list);
                // The localized none entry is always first, so in the dropdown position 0 means no
                // supplier and position p means supplier p - 1 of the list.
                List listS = Collections.singletonList(productEditActivity.getString(R.string.none));
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(((Supplier) it.next()).name);
                }
                // Builds a new combined list, leaving the supplier list unchanged for the click
                // handler and the search below.
                List arrayListW = CollectionsKt.plus(listS, arrayList);
                ActivityProductEditBinding productEditBinding = productEditActivity.binding;
                // binding is set later in the activity's lifecycle; reading it before then throws
                // UninitializedPropertyAccessException.
                if (productEditBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                AutoCompleteTextView autoCompleteTextView5 = productEditBinding.supplierInput;
                autoCompleteTextView5.setAdapter(new ArrayAdapter(productEditActivity, android.R.layout.simple_list_item_1, arrayListW));
                ActivityProductEditBinding productEditBinding2 = productEditActivity.binding;
                if (productEditBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The handler gets the plain supplier list without the none entry, so any mapping
                // from row position must account for that offset.
                productEditBinding2.supplierInput.setOnItemClickListener(new ItemClickHandler(productEditActivity, list, 0));
                Iterator it2 = list.iterator();
                // Finds the first supplier whose id equals the view model's supplier id.
                // obj is reused, and it ends as null when nothing matches.
                do {
                    if (!it2.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it2.next();
                } while (!Intrinsics.areEqual(((Supplier) obj).id, productEditActivity.getViewModel().getSupplierId().getValue()));
                Supplier supplier = (Supplier) obj;
                ActivityProductEditBinding productEditBinding3 = productEditActivity.binding;
                if (productEditBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                AutoCompleteTextView autoCompleteTextView6 = productEditBinding3.supplierInput;
                // Shows the none text both when no supplier matches and when the matching supplier
                // has a null name.
                if (supplier == null || (str = supplier.name) == null) {
                    str = productEditActivity.getString(R.string.none);
                    Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                }
                // Passing false to setText stops the AutoCompleteTextView from filtering and
                // opening its suggestions while the text is set in code.
                autoCompleteTextView6.setText((CharSequence) str, false);
                objInvoke = unit;
                break;
            case 6:
                // The value must be a Number; any other type throws ClassCastException, and null
                // throws NullPointerException.
                long jLongValue = ((Number) obj).longValue();
                // The long is boxed because the view model takes a nullable Long.
                productEditActivity.getViewModel().setExpiryDate(Long.valueOf(jLongValue));
                objInvoke = unit;
                break;
            case 7:
                ProductEditActivity.refreshForm(productEditActivity);
                objInvoke = unit;
                break;
            default:
                InventoryItem inventoryItem = (InventoryItem) obj;
                // A null item throws here, before the toast or finish.
                Intrinsics.checkNotNullParameter(inventoryItem, "it");
                Toast.makeText(productEditActivity, R.string.product_saved, Toast.LENGTH_SHORT).show();
                productEditActivity.finish();
                objInvoke = unit;
                break;
        }
        return objInvoke;
    }
}
