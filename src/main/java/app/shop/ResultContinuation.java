/*
 * Stores the label and result for ShopManager.checkConnectivity. invokeSuspend records the result,
 * sets label's sign bit and calls checkConnectivity again with this object.
 */
package app.shop;

public final class ResultContinuation extends ub.c_2 {
    public int label;
    public final ShopManager this$0;
    public Object result;

    public ResultContinuation(ShopManager shopManager, ub.c_2 baseContinuation) {
        super(baseContinuation);
        this.this$0 = shopManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkConnectivity(null, this);
    }
}
