package app.shop;

import com.google.android.material.card.MaterialCardView;

import v2.h1_2;

public final class CardViewHolder extends h1_2 {
    public final v3.g_2 binding;

    public CardViewHolder(v3.g_2 binding) {
        // The binding's root must be a MaterialCardView, or this cast throws.
        super((MaterialCardView) binding.a);
        this.binding = binding;
    }
}
