/*
 * Resumption state for SubscriptionManager.syncFromRepository: a label, the last resumed result,
 * and fields that method keeps across suspension points.
 */
package app.shop;

import android.content.Context;

public final class SuspendContinuation extends ub.c_2 {
    public int label;
    public SubscriptionManager manager;
    public Object result;
    public Context context;
    public String value;
    public String key;
    public long timeoutMillis;

    public SuspendContinuation(sb.d_2 continuation) {
        super(continuation);
    }

    @Override // ub.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets label's sign bit, then re-enters syncFromRepository
        // with this same object so it can continue from its saved state.
        this.label |= Integer.MIN_VALUE;
        SubscriptionManager subscriptionManager = SubscriptionManager.INSTANCE;
        return SubscriptionManager.syncFromRepository(null, this);
    }
}
