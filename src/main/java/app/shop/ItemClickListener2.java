/*
 * Routes a tap on a cart row to the row adapter's handlers. Each case first asks
 * RowAdapter.getCartLine for the row's current line and does nothing when it returns null. Kinds 0
 * and 1 pass the line with a signed quantity change to the primary PaymentHandler. Kind 2 goes to
 * the secondary ItemAction, and any other kind goes to the BillActionHandler held in extra.
 */
package app.shop;

import android.view.View;

import lc.ItemAction;

// Click actions of a cart row, chosen by `kind`: step the quantity down or up, or
// hand the line to one of two further handlers.
public final class ItemClickListener2 implements View.OnClickListener {

    public final int kind;
    public final CardViewHolder4 row;
    public final RowAdapter controller;

    public ItemClickListener2(CardViewHolder4 row, RowAdapter controller, int kind) {
        this.kind = kind;
        this.row = row;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CardViewHolder4 row = this.row;
                RowAdapter controller = this.controller;
                CartRow currentRow2 = RowAdapter.getCartLine(row, controller);
                if (currentRow2 != null) {
                    PaymentHandler paymentHandler = (PaymentHandler) controller.primaryHandler;
                    // The change is minus one unit step: with a step of 5, kind 0 passes -5 and
                    // kind 1 passes 5.
                    paymentHandler.invoke(currentRow2.line, -currentRow2.line.unitType.step);
                }
                break;
            }
            case 1: {
                CardViewHolder4 row2 = this.row;
                RowAdapter controller2 = this.controller;
                CartRow currentRow22 = RowAdapter.getCartLine(row2, controller2);
                if (currentRow22 != null) {
                    PaymentHandler paymentHandler2 = (PaymentHandler) controller2.primaryHandler;
                    paymentHandler2.invoke(currentRow22.line, currentRow22.line.unitType.step);
                }
                break;
            }
            case 2: {
                CardViewHolder4 row3 = this.row;
                RowAdapter controller3 = this.controller;
                CartRow currentRow23 = RowAdapter.getCartLine(row3, controller3);
                if (currentRow23 != null) {
                    ((ItemAction) controller3.secondaryHandler).invoke(currentRow23.line);
                }
                break;
            }
            default: {
                CardViewHolder4 row4 = this.row;
                RowAdapter controller4 = this.controller;
                CartRow currentRow24 = RowAdapter.getCartLine(row4, controller4);
                if (currentRow24 != null) {
                    ((BillActionHandler) controller4.extra).invoke(currentRow24.line);
                }
                break;
            }
        }
    }
}
