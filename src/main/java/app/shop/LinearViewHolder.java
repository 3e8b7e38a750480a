package app.shop;

import android.widget.LinearLayout;

/** View holder for a row whose root view is a LinearLayout. */
public final class LinearViewHolder extends v2.h1_2 {
    public final v3.ItemBinding binding;

    public LinearViewHolder(v3.ItemBinding binding) {
        // binding.root must be a LinearLayout, or this cast throws ClassCastException.
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
