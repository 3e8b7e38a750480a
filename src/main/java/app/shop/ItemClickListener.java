/*
 * Sends a click on an order card to one of the adapter's three handlers, chosen by the kind fixed
 * at construction: 0 goes to primaryHandler, 1 to secondaryHandler and any other value to extra.
 * Each branch first resolves the card's order through RowAdapter.getOrderItem and passes it to the
 * handler; when that lookup gives null the click does nothing.
 */
package app.shop;

import android.view.View;
import lc.m1_2;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RowAdapter presenter;
    public final CardViewHolder2 item;

    public ItemClickListener(RowAdapter rowAdapter, CardViewHolder2 cardViewHolder2, int kind) {
        this.kind = kind;
        this.presenter = rowAdapter;
        this.item = cardViewHolder2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CardViewHolder2 item = this.item;
                RowAdapter presenter = this.presenter;
                OrderWithItems orderItem = RowAdapter.getOrderItem(item, presenter);
                if (orderItem != null) {
                    ((m1_2) presenter.primaryHandler).invoke(orderItem);
                }
                return;
            }
            case 1: {
                CardViewHolder2 item = this.item;
                RowAdapter presenter = this.presenter;
                OrderWithItems orderItem = RowAdapter.getOrderItem(item, presenter);
                if (orderItem != null) {
                    ((m1_2) presenter.secondaryHandler).invoke(orderItem);
                }
                return;
            }
            // Covers every kind other than 0 and 1, so a negative or larger value also reaches the
            // extra handler.
            default: {
                CardViewHolder2 item = this.item;
                RowAdapter presenter = this.presenter;
                OrderWithItems orderItem = RowAdapter.getOrderItem(item, presenter);
                if (orderItem != null) {
                    ((m1_2) presenter.extra).invoke(orderItem);
                }
                return;
            }
        }
    }
}
