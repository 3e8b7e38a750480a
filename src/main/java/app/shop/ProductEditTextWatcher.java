/*
 * Clears a validation error on the product edit screen as soon as the user edits a field: id 0
 * clears the name field's error, and any other id clears the barcode field's error and then calls
 * updateBarcodeNotes. Only afterTextChanged acts; the other two callbacks do nothing.
 */
package app.shop;

import android.text.Editable;
import android.text.TextWatcher;

import com.brirora.shop.ProductEditActivity;

import com.brirora.shop.databinding.ActivityProductEditBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ProductEditTextWatcher implements TextWatcher {
    public final int id;
    public final ProductEditActivity activity;

    public ProductEditTextWatcher(ProductEditActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int id = this.id;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int id = this.id;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int i = this.id;
        // Both branches read the activity's binding, so if text changes before binding is set, an
        // uninitialized property error is thrown.
        if (i != 0) {
            ActivityProductEditBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.barcodeLayout.setError((CharSequence) null);
            // The barcode notes are refreshed after the error is cleared, on every edit of the
            // barcode.
            this.activity.updateBarcodeNotes();
        } else {
            ActivityProductEditBinding binding = this.activity.binding;
            if (binding != null) {
                binding.nameLayout.setError((CharSequence) null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
