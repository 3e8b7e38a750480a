/*
 * Keeps a text row's binding; its root TextView is the view given to the base holder.
 */
package app.shop;

import android.widget.TextView;

import app.rows.TextItemBinding;

public final class TextViewHolder extends v2.h1_2 {

    public final TextItemBinding binding;

    public TextViewHolder(TextItemBinding n5) {
        super((TextView) n5.root);
        this.binding = n5;
    }
}
