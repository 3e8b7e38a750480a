/*
 * Holds the suspended state of ShopSync.claimShop in label and the L$0 to L$4 slots; invokeSuspend
 * stores the result, sets the label's sign bit, then re-enters claimShop with this object.
 */
package app.shop;

import java.io.Serializable;

public final class ResumeContinuation extends ub.c_2 {
    public int label;
    public Object L$0;
    public Object L$1;
    public String L$2;
    public Serializable L$3;
    public y8.g_2 L$4;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        ShopSync shopSync = ShopSync.INSTANCE;
        return ShopSync.claimShop(null, null, null, this);
    }

    public ResumeContinuation(sb.d_2 continuation2) {
        super(continuation2);
    }
}
