/*
 * Handles a view click by kind, casting host and payload to what that kind needs. Kinds 2 and 14
 * read the clicked view holder's position and pass the adapter's item at that position to the
 * adapter's callback. Kind 13 asks a stock sheet to launch capture for a photo slot with false.
 * Any other kind runs the wrapped click listener and then calls refreshState(1) on the state
 * holder.
 */
package app.shop;
// Dead copy kinds of the R8-merged ActionClickListener, kept as they were; not built (ActionClickListener.java
// holds the kinds the program makes: 0, 1, 3-12). Kinds 2/14 belong to ListAdapter.java (a copy of
// BillAdapter.kt/SupportAdapter.kt), 13 to the OrderFragment copy of StockSheet.kt.

import android.view.View;

import callbacks.RowClickCallback;
import states.StateHolder;

final class ActionClickListenerLibrary {
    final int kind = 0;
    final Object host = null;
    final Object payload = null;

    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                ItemCardViewHolder viewHolder = (ItemCardViewHolder) this.host;
                ClickableListAdapter adapter = (ClickableListAdapter) this.payload;
                int bindingPosition = viewHolder.b();
                // A result of -1 from b() becomes null, and the click is then dropped without
                // calling the callback.
                Integer position = bindingPosition != -1 ? Integer.valueOf(bindingPosition) : null;
                if (position != null) {
                    ((ItemClickCallback) adapter.callback).invoke(adapter.getItem(position.intValue()));
                    return;
                }
                return;
            }
            case 13: {
                ProductStockSheet sheet = (ProductStockSheet) this.host;
                PhotoSlot target = (PhotoSlot) this.payload;
                sheet.launchCapture(target, false);
                return;
            }
            case 14: {
                CardViewHolder viewHolder = (CardViewHolder) this.host;
                ClickableListAdapter adapter = (ClickableListAdapter) this.payload;
                int bindingPosition = viewHolder.b();
                // This follows the same -1 rule as kind 2, but casts the callback to
                // RowClickCallback instead of ItemClickCallback.
                Integer position = bindingPosition != -1 ? Integer.valueOf(bindingPosition) : null;
                if (position != null) {
                    ((RowClickCallback) adapter.callback).invoke(adapter.getItem(position.intValue()));
                    return;
                }
                return;
            }
            default: {
                StateHolder stateHolder = (StateHolder) this.host;
                View.OnClickListener onClickListener = (View.OnClickListener) this.payload;
                onClickListener.onClick(view);
                // refreshState(1) runs only after the wrapped listener has returned, so it sees
                // whatever that listener changed.
                stateHolder.refreshState(1);
                return;
            }
        }
    }
}
