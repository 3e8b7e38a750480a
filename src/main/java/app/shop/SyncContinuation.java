/*
 * Keeps suspended state for SubscriptionManager.awaitRemoteFlag. invokeSuspend stores the resumed
 * value, sets the sign bit of flags and calls awaitRemoteFlag again with null and this object.
 */
package app.shop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import uc.d_2;

public final class SyncContinuation extends ContinuationImpl {
    public d_2 collector;
    public Object result;
    public int flags;
    public Object value;
    public final SubscriptionManager sync;

    public SyncContinuation(SubscriptionManager sync, ContinuationImpl completion) {
        super(completion);
        this.sync = sync;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.flags |= Integer.MIN_VALUE;
        return this.sync.awaitRemoteFlag(null, this);
    }
}
