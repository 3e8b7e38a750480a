/*
 * Resumption holder for ShopStaff.syncBillPrefixes: invokeSuspend saves the resumed value, sets
 * the sign bit of state, and calls that method again with owner, two nulls and itself. This class
 * never writes its other fields.
 */
package app.shop;

import java.util.Collection;
import app.continuations.BaseContinuation;

public final class SyncContinuation2 extends BaseContinuation {
    public Object first;
    public Collection items;
    public long timestamp;
    public Object second;
    public Object third;
    public Object fourth;
    public final ShopStaff owner;
    public int state;
    public Object result;

    public SyncContinuation2(ShopStaff owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        return ShopStaff.syncBillPrefixes(owner, null, null, this);
    }
}
