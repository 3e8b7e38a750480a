/*
 * Each finished edit calls KhataFragment.refreshCustomers with the held fragment; the text itself
 * is never read here, and the before and on callbacks do nothing, so exactly one refresh runs per
 * change.
 */
package app.shop;

import android.text.Editable;
import android.text.TextWatcher;

/** Search field of KhataFragment: every edit filters the customer list again. */
public final class SearchTextWatcher implements TextWatcher {
    public final KhataFragment fragment;
    public final int kind;

    public SearchTextWatcher(KhataFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        KhataFragment.refreshCustomers(this.fragment);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
