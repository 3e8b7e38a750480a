/*
 * Keeps a card row binding and hands the binding's root MaterialCardView to the v2.h1_2 base as
 * the item view.
 */
package app.shop;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder3 extends v2.h1_2 {
    public final CardRowBinding cardBinding;
    public CardViewHolder3(CardRowBinding cardBinding) {
        super((MaterialCardView) cardBinding.root);
        this.cardBinding = cardBinding;
    }
}
