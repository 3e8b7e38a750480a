/*
 * Serves the purchase activity as a one-argument callback whose behaviour is fixed by kind at
 * construction. Kind 0 removes a purchase line's product from the view model. Kind 4 rebuilds the
 * supplier dropdown from a new supplier list. Kinds 1, 2, 3 and every other value only call
 * PurchaseActivity.updateUi. invoke always returns Unit, and its argument must have the type its
 * kind expects or the cast throws. The supplier path writes the activity's suppliers field and
 * needs the activity's binding to be set already.
 */
package app.shop;

import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.brirora.shop.databinding.ActivityPurchaseBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.brirora.shop.PurchaseActivity;
import com.brirora.shop.PurchaseLine;
import com.brirora.shop.PurchaseViewModel;
import com.brirora.shop.R;
import com.brirora.shop.Supplier;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PurchaseActivityHandler extends Lambda implements Function1 {

    public final int kind;
    public final PurchaseActivity activity;

    public PurchaseActivityHandler(PurchaseActivity activity, int i) {
        super(1);
        this.activity = activity;
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // The kind picks which overload receives the cast argument; any kind other than 0 to 4
        // shares the List branch with kind 1.
        int i = kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                invoke((PurchaseLine) obj);
                return unit;
            case 1:
                invoke((List) obj);
                return unit;
            case 2:
                invoke((String) obj);
                return unit;
            case 3:
                invoke((Boolean) obj);
                return unit;
            case 4:
                showSuppliers((List) obj);
                return unit;
            default:
                invoke((List) obj);
                return unit;
        }
    }

    /** Drops every line of the given line's product from the view model. */
    private void invoke(@NonNull PurchaseLine line) {
        int i = PurchaseActivity.defaultFlag;
        PurchaseActivity purchaseActivity = activity;
        Intrinsics.checkNotNullParameter(line, "line");
        PurchaseViewModel viewModel = purchaseActivity.getViewModel();
        String productId = line.productId;
        // A null productId on the line throws here, before the view model is changed.
        Intrinsics.checkNotNullParameter(productId, "productId");
        List list = (List) viewModel.getLines().getValue();
        // A view model that has no lines yet is read as an empty list.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        Iterable<PurchaseLine> iterable = list;
        Collection arrayList = new ArrayList();
        for (PurchaseLine item : iterable) {
            if (!Intrinsics.areEqual(item.productId, productId)) {
                arrayList.add(item);
            }
        }
        // The removal is keyed by the product id, not by the line object that was passed in.
        viewModel.remove(productId);
    }

    /**
     * The list itself is ignored; its arrival only triggers PurchaseActivity.updateUi.
     */
    private void invoke(List list) {
        PurchaseActivity.updateUi(activity);
    }

    private void invoke(String text) {
        PurchaseActivity.updateUi(activity);
    }

    private void invoke(Boolean value) {
        PurchaseActivity.updateUi(activity);
    }

    /** Fills the supplier dropdown and shows the view model's current supplier in it. */
    private void showSuppliers(List list) {
        // A null supplier list throws here, before the suppliers field is replaced.
        Intrinsics.checkNotNull(list);
        PurchaseActivity purchaseActivity = activity;
        // Stored first because the selection loop below reads the field, not the argument.
        purchaseActivity.suppliers = list;
        // The none label sits first, so supplier names start at position 1: suppliers A and B give
        // the labels None, A, B.
        List options = CollectionsKt.listOf(purchaseActivity.getString(R.string.none));
        Iterable suppliers = purchaseActivity.suppliers;
        // The initial capacity is the collection's size, or 10 when the iterable is not a
        // Collection.
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(suppliers, 10));
        for (Supplier supplier : (Iterable<Supplier>) suppliers) {
            names.add(supplier.name);
        }
        List labels = CollectionsKt.plus(options, names);
        ActivityPurchaseBinding binding = purchaseActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((MaterialAutoCompleteTextView) binding.supplierInput).setAdapter(new ArrayAdapter(purchaseActivity, android.R.layout.simple_list_item_1, labels));
        ActivityPurchaseBinding binding2 = purchaseActivity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((MaterialAutoCompleteTextView) binding2.supplierInput).setOnItemClickListener(new PurchaseItemClickListener(purchaseActivity, 1));
        Supplier selected = null;
        // The first supplier whose id equals the view model's current supplierId is chosen, and
        // the loop stops there.
        for (Supplier supplier : (Iterable<Supplier>) purchaseActivity.suppliers) {
            if (Intrinsics.areEqual(supplier.id, purchaseActivity.getViewModel().getSupplierId().getValue())) {
                selected = supplier;
                break;
            }
        }
        ActivityPurchaseBinding binding3 = purchaseActivity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MaterialAutoCompleteTextView supplierInput = (MaterialAutoCompleteTextView) binding3.supplierInput;
        String label = selected != null ? selected.name : null;
        // When nothing matched, including when the supplier list is empty, the none label is
        // shown.
        if (label == null) {
            label = purchaseActivity.getString(R.string.none);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        }
        // Passing false sets the text without filtering the dropdown.
        supplierInput.setText((CharSequence) label, false);
    }
}
