/*
 * Carries re-entry state for ShopRepository.deleteSales: invokeSuspend stores the value it is
 * given in result, flags label, and calls deleteSales again with this object as its last argument.
 */
package app.shop;

import java.util.ArrayList;

public final class ListContinuation extends ub.c_2 {
    public ArrayList L$0;
    public ShopRepository L$1;
    public int label;
    public Object result;
    public final ShopRepository this$0;

    public ListContinuation(ShopRepository shopRepository, ub.c_2 continuation) {
        super(continuation);
        this.this$0 = shopRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, so a label
        // of 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteSales(null, this);
    }
}
