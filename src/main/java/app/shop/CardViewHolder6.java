/*
 * Recycler row holder whose item view is the MaterialCardView root of an ActivityBinding; the
 * binding is kept so its views can be reached later.
 */
package app.shop;

import com.google.android.material.card.MaterialCardView;

import app.recycler.RowHolder;

public final class CardViewHolder6 extends RowHolder {
    public final ActivityBinding binding;

    public CardViewHolder6(ActivityBinding activityBinding) {
        super((MaterialCardView) activityBinding.root);
        this.binding = activityBinding;
    }
}
