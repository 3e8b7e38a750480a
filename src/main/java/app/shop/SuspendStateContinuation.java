/*
 * Carries re-entry state for the static ShopManager.syncOrderStatus: invokeSuspend stores the
 * value it is given in result, sets the sign bit of label and calls syncOrderStatus with two nulls
 * and itself.
 */
package app.shop;

public final class SuspendStateContinuation extends ub.c_2 {
    public OrderSyncState L$0;
    public boolean Z$0;
    public int label;
    public Object result;

    public SuspendStateContinuation(sb.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ShopManager.syncOrderStatus(null, null, this);
    }
}
