/*
 * Refreshes the suggestions of a department field and a category field whenever the watched view
 * gains focus, by passing both fields to DialogUtils.refreshSuggestions; losing focus does
 * nothing.
 */
package app.shop;

import android.view.View;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class DepartmentCategoryFocusListener implements View.OnFocusChangeListener {
    public final MaterialAutoCompleteTextView category;
    public final MaterialAutoCompleteTextView department;

    /**
     * The constructor takes department first and category second, which is the reverse of the
     * field order.
     */
    public DepartmentCategoryFocusListener(MaterialAutoCompleteTextView department, MaterialAutoCompleteTextView category) {
        this.department = department;
        this.category = category;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            DialogUtils.refreshSuggestions(this.department, this.category);
        }
    }
}
