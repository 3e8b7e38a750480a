/*
 * Continuation frame for ShopRepository2.update: on resume it stores the result, sets label's sign
 * bit, and re-enters update with itself.
 */
package app.shop;

public final class ContinuationState2 extends ub.c_2 {
    public int label;
    public Object result;
    public final ShopRepository2 owner;

    public ContinuationState2(ShopRepository2 shopRepository2, ub.c_2 continuation) {
        super(continuation);
        this.owner = shopRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.update(null, null, false, this);
    }
}
