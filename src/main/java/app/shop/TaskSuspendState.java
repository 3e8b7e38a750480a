/*
 * Continuation frame for ShopRepository2.joinShop. Resuming it saves the result, sets the top bit
 * of label, and re-enters joinShop with null arguments and this frame.
 */
package app.shop;

public final class TaskSuspendState extends ub.c_2 {
    public Object result;
    public int label;
    public final ShopRepository2 owner;

    public TaskSuspendState(ShopRepository2 shopRepository2, ub.c_2 baseContinuation) {
        super(baseContinuation);
        this.owner = shopRepository2;
    }

    @Override // ub.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.joinShop(null, null, null, null, null, this);
    }
}
