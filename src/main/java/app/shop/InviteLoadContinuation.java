/*
 * Resume state for ShopStaff.loadInvites: invokeSuspend stores the resumed value in result, sets
 * the sign bit of flags and re-enters loadInvites on owner with itself as the continuation.
 */
package app.shop;

import app.coroutines.impl.BaseContinuation;

public final class InviteLoadContinuation extends BaseContinuation {
    public ShopStaff savedOwner;
    public final ShopStaff owner;
    public Object result;
    public int flags;

    public InviteLoadContinuation(ShopStaff shopStaff, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = shopStaff;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.loadInvites(this);
    }
}
