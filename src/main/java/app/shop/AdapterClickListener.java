/*
 * Handles a click on a customer list card by turning the holder's adapter position into its
 * PurchaseLine and passing that item to one of the adapter's two actions, chosen by id. Id 0 sends
 * the item to the adapter's source action, and every other id sends it to the adapter's callback.
 * A click on a holder with no position (-1), or on a position whose item is null, does nothing.
 */
package app.shop;

import android.view.View;

import app.ui.ItemAction;

public final class AdapterClickListener implements View.OnClickListener {
    public final int id;
    public final CustomerListAdapter adapter;
    public final CardViewHolder5 holder;

    public AdapterClickListener(CustomerListAdapter adapter, CardViewHolder5 holder, int id) {
        this.id = id;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                int position = this.holder.getPosition();
                // -1 means the holder has no adapter position
                Integer intOrNull = position == -1 ? null : Integer.valueOf(position);
                // getItem is only called with a real position, and a null item ends the click
                // without calling either action.
                PurchaseLine item = intOrNull != null ? (PurchaseLine) this.adapter.getItem(intOrNull.intValue()) : null;
                if (item != null) {
                    ((ItemAction) this.adapter.source).invoke(item);
                    return;
                }
                return;
            }
            default: {
                int position2 = this.holder.getPosition();
                Integer intOrNull2 = position2 == -1 ? null : Integer.valueOf(position2);
                PurchaseLine item2 = intOrNull2 != null ? (PurchaseLine) this.adapter.getItem(intOrNull2.intValue()) : null;
                if (item2 != null) {
                    ((PurchaseActivityHandler) this.adapter.callback).invoke(item2);
                    return;
                }
                return;
            }
        }
    }
}
