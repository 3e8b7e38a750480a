/*
 * Resumption holder for SubscriptionManager.saveState: invokeSuspend records the resumed value,
 * sets the sign bit of state, and calls saveState on owner again with two nulls and itself. This
 * class never writes store, context or config.
 */
package app.shop;

import android.content.Context;
import app.continuations.BaseContinuation;

public final class InitContinuation extends BaseContinuation {
    public final SubscriptionManager owner;
    public SubscriptionManager store;
    public Context context;
    public Entitlement config;
    public int state;
    public Object result;

    public InitContinuation(SubscriptionManager subscriptionManager, BaseContinuation continuation) {
        super(continuation);
        owner = subscriptionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        return owner.saveState(null, null, this);
    }
}
