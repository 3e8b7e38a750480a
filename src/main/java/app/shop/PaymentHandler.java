package app.shop;

import com.brirora.shop.BillActivity;
import com.brirora.shop.CartLine;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Quantity change callback: sets a bill line's quantity (kind 0). */
public final class PaymentHandler extends FunctionReferenceImpl implements Function2 {
    public final int kind;

    public PaymentHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object receiver = this.receiver;
        // The receiver must be a BillActivity, or the cast throws ClassCastException. obj2 must be
        // a Number.
        switch (kind) {
            default: {
                CartLine line = (CartLine) obj;
                long delta = ((Number) obj2).longValue();
                BillActivity activity = (BillActivity) receiver;
                int i = BillActivity.DEFAULT_INDEX;
                // The delta is added to the current quantity, so 3 + (-1) sets 2. No bound is
                // applied here.
                activity.getViewModel().setQuantity(line.productId, line.quantity + delta);
                return unit;
            }
        }
    }
}
