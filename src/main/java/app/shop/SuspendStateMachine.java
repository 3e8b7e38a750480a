/*
 * Holds suspension state for ShopStaff.countStaff: a saved value, a collector, the last result and
 * a label, with the staff object kept as owner.
 */
package app.shop;

import coroutines.BaseContinuation;
import flow.Collector;

public final class SuspendStateMachine extends BaseContinuation {
    public Object savedState;
    public Collector collector;
    public Object result;
    public int label;
    public final ShopStaff owner;

    public SuspendStateMachine(ShopStaff shopStaff, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = shopStaff;
    }

    @Override // coroutines.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then calls countStaff with a null first argument and this
        // state object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.countStaff(null, this);
    }
}
