package app.shop;

import cc.i;
import com.brirora.shop.BillActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Quantity change callback: kind 0 sets a bill line's quantity, any other kind adjusts inventory stock. */
public final class PaymentHandler extends i implements Function2 {
    public final int kind;

    public PaymentHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int kind) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object receiver = this.b;
        // The receiver must be a BillActivity for kind 0 and an InventoryFragment otherwise, or
        // the cast throws ClassCastException. obj2 must be a Number.
        switch (kind) {
            case 0: {
                CartLine line = (CartLine) obj;
                long delta = ((Number) obj2).longValue();
                BillActivity activity = (BillActivity) receiver;
                int i = BillActivity.DEFAULT_INDEX;
                // The delta is added to the current quantity, so 3 + (-1) sets 2. No bound is
                // applied here.
                activity.getViewModel().setQuantity(line.productId, line.quantity + delta);
                return unit;
            }
            default: {
                InventoryItem item = (InventoryItem) obj;
                long delta = ((Number) obj2).longValue();
                InventoryFragment.applyStockAdjustment((InventoryFragment) receiver, item, delta);
                return unit;
            }
        }
    }
}
