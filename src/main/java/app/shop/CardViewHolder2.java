/*
 * Keeps a card row's layout binding; the binding's root MaterialCardView is the view handed to the
 * base holder.
 */
package app.shop;

import app.bindings.LayoutBinding;
import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder2 extends v2.h1_2 {

    public final LayoutBinding binding;

    public CardViewHolder2(LayoutBinding c) {
        super((MaterialCardView) c.root);
        this.binding = c;
    }
}
