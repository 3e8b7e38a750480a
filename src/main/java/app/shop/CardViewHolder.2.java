/*
 * Keeps the binding whose root, a MaterialCardView, becomes this holder's item view.
 */
package app.shop;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder extends v2.h1_2 {
    public final ActivityBinding binding;

    public CardViewHolder(ActivityBinding binding) {
        super((MaterialCardView) binding.root);
        this.binding = binding;
    }
}
