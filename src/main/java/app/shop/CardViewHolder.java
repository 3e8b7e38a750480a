/*
 * Holds one support message card for a recycler view and keeps the whole view binding with it.
 */
package app.shop;

import androidx.recyclerview.widget.RecyclerView;

import com.brirora.shop.databinding.ViewSupportMessageBinding;
import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final ViewSupportMessageBinding binding;

    public CardViewHolder(ViewSupportMessageBinding binding) {
        // The binding's root must be a MaterialCardView, or this cast throws.
        super((MaterialCardView) binding.getRoot());

        this.binding = binding;
    }
}
