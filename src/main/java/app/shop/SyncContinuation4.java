/*
 * Resumption frame for RepositoryHolder.sync. invokeSuspend stores the result and sets label's top
 * bit to flag a resume. It then calls sync with null, 0 and this frame.
 */
package app.shop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation4 extends ContinuationImpl {
    public Object result;
    public int label;

    public SyncContinuation4(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return RepositoryHolder.sync(null, 0L, this);
    }
}
