/*
 * Keeps the state that ShopSync.syncCatalogue saves between its steps: two sets, a list of items,
 * a long and two saved objects. invokeSuspend stores the value it receives in result and calls
 * syncCatalogue again with this object.
 */
package app.shop;

import android.content.Context;

import java.util.List;
import java.util.Set;

public final class CatalogueSyncContinuation extends ub.c_2 {
    public Set secondSet;
    public long savedLong;
    public Object result;
    public int label;
    public ShopSync shopSync;
    public Context context;
    public List items;
    public Object savedFirst;
    public Object savedSecond;
    public Set firstSet;

    public CatalogueSyncContinuation(sb.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE makes label negative while leaving its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        ShopSync shopSync = ShopSync.INSTANCE;
        return ShopSync.syncCatalogue(null, this);
    }
}
