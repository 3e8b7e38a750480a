/*
 * Wraps a TaggedHolder whose target must be a TextView, or the constructor's cast throws
 * ClassCastException.
 */
package app.shop;

import android.widget.TextView;

public final class ItemViewHolder extends v2.h1_2 {
    public final TaggedHolder binding;

    public ItemViewHolder(TaggedHolder taggedHolder) {
        super((TextView) taggedHolder.target);
        this.binding = taggedHolder;
    }
}
