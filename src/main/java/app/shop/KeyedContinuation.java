/*
 * Keeps the saved locals and label for ShopStaff.loadShop. On resume, invokeSuspend records the
 * result, sets label's sign bit and re-enters loadShop with this object in place of arguments.
 */
package app.shop;

public final class KeyedContinuation extends ub.c_2 {
    public Object L$0;
    public String L$1;
    public uc.d_2 L$2;
    public int label;
    public final ShopStaff this$0;
    public Object result;

    public KeyedContinuation(ShopStaff shopStaff, ub.c_2 baseContinuation) {
        super(baseContinuation);
        this.this$0 = shopStaff;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadShop(null, null, this);
    }
}
