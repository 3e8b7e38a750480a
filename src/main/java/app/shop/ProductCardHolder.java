/*
 * Holds the card binding for one list row and passes its root card view to the holder base.
 */
package app.shop;

import com.google.android.material.card.MaterialCardView;

public final class ProductCardHolder extends v2.h1_2 {

    public final p4.h_2 binding;

    public ProductCardHolder(p4.h_2 binding) {
        super((MaterialCardView) binding.c);
        this.binding = binding;
    }
}
