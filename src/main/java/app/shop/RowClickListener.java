/*
 * Routes a click on a product card by the kind fixed at construction. Kinds 0 and 1 call
 * primaryHandler with the item and a quantity change of minus or plus the item's unit step. Kind 2
 * calls secondaryHandler, and any other value calls extra. Each branch first fetches the row's
 * item through presenter.itemAt and ignores the click when it is null.
 */
package app.shop;

import android.view.View;
import lc.m1_2;

public final class RowClickListener implements View.OnClickListener {
    public final int kind;
    public final RowAdapter presenter;
    public final ProductCardHolder row;

    public RowClickListener(RowAdapter rowAdapter, ProductCardHolder holder, int kind) {
        this.kind = kind;
        this.presenter = rowAdapter;
        this.row = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ProductCardHolder row = this.row;
                RowAdapter presenter = this.presenter;
                InventoryItem inventoryItem = presenter.itemAt(row);
                if (inventoryItem != null) {
                    ((PaymentHandler) presenter.primaryHandler).invoke(inventoryItem, -inventoryItem.unitType.step);
                }
                return;
            }
            case 1: {
                ProductCardHolder row = this.row;
                RowAdapter presenter = this.presenter;
                InventoryItem inventoryItem = presenter.itemAt(row);
                if (inventoryItem != null) {
                    ((PaymentHandler) presenter.primaryHandler).invoke(inventoryItem, inventoryItem.unitType.step);
                }
                return;
            }
            case 2: {
                ProductCardHolder row = this.row;
                RowAdapter presenter = this.presenter;
                InventoryItem inventoryItem = presenter.itemAt(row);
                if (inventoryItem != null) {
                    ((m1_2) presenter.secondaryHandler).invoke(inventoryItem);
                }
                return;
            }
            default: {
                ProductCardHolder row = this.row;
                RowAdapter presenter = this.presenter;
                InventoryItem inventoryItem = presenter.itemAt(row);
                if (inventoryItem != null) {
                    ((m1_2) presenter.extra).invoke(inventoryItem);
                }
                return;
            }
        }
    }
}
