/*
 * Resumes ShopSync.loadPublishedShards on its owner: invokeSuspend stores the incoming value, sets
 * the sign bit of state, and re-enters that method with itself as the only argument.
 */
package app.shop;

import app.continuations.BaseContinuation;

public final class CallbackContinuation extends BaseContinuation {
    public final ShopSync owner;
    public int state;
    public Object result;

    public CallbackContinuation(ShopSync owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        return owner.loadPublishedShards(this);
    }
}
