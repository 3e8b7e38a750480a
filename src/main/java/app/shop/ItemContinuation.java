/*
 * Holds resume state for ShopRepository.enqueueSyncOp: invokeSuspend stores the result, sets
 * label's sign bit and calls enqueueSyncOp again, passing null arguments and this object.
 */
package app.shop;

public final class ItemContinuation extends ub.c_2 {
    public Supplier L$0;
    public int label;
    public final ShopRepository this$0;
    public Object result;

    public ItemContinuation(ShopRepository shopRepository, ub.c_2 baseContinuation) {
        super(baseContinuation);
        this.this$0 = shopRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.enqueueSyncOp(null, null, this);
    }
}
