/*
 * Carries the suspended locals of ShopSync.publishCategoryShards, among them a map, an iterator, a
 * string and a long. invokeSuspend stores the result, sets label's sign bit and re-enters that
 * method with this object.
 */
package app.shop;

import java.util.Iterator;
import java.util.Map;

public final class MapContinuation extends ub.c_2 {
    public ShopSync L$0;
    public Object L$1;
    public Map L$2;
    public Object L$3;
    public Iterator L$4;
    public String L$5;
    public long J$0;
    public int label;
    public final ShopSync this$0;
    public Object result;

    public MapContinuation(ShopSync shopSync, ub.c_2 baseContinuation) {
        super(baseContinuation);
        this.this$0 = shopSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.publishCategoryShards(null, null, null, 0L, this);
    }
}
