/*
 * Wraps a generated binding in a list view holder, casting its root to a MaterialCardView for the
 * parent constructor and keeping the binding for later use.
 */
package app.shop;

import com.google.android.material.card.MaterialCardView;

import recycler.ViewHolder;

public final class CardItemViewHolder extends ViewHolder {
    public final ActivityBinding binding;

    public CardItemViewHolder(ActivityBinding activityBinding) {
        // The cast throws ClassCastException if the binding's root is not a MaterialCardView.
        super((MaterialCardView) activityBinding.root);
        this.binding = activityBinding;
    }
}
