/*
 * Text watcher for the calculator dialog. After each edit it clears the error on the amount layout
 * and recomputes the calculator from the stored context, item list and binding; the other two
 * callbacks do nothing.
 */
package app.shop;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import com.brirora.shop.databinding.DialogCalculatorBinding;

public final class ErrorClearingWatcher implements TextWatcher {

    public final DialogCalculatorBinding holder;
    public final ArrayList items;
    public final Context context;

    public ErrorClearingWatcher(final Context context, final ArrayList items, final DialogCalculatorBinding holder) {
        this.holder = holder;
        this.items = items;
        this.context = context;
    }

    /**
     * The error is cleared before the refresh, so any error the refresh sets stays visible.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        ((TextInputLayout) holder.amountLayout).setError(null);
        DialogUtils.refreshCalculator(this.context, items, holder);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
