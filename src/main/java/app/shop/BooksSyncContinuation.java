/*
 * Resumption holder for BooksSync.touchMember: on resume it records the value in result, sets the
 * sign bit of state, and calls touchMember again with null, false and itself.
 */
package app.shop;

import app.continuations.BaseContinuation;
import app.suspend.ContinuationHandle;

public final class BooksSyncContinuation extends BaseContinuation {

    public long savedTime;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        BooksSync refreshScope = BooksSync.INSTANCE;
        return BooksSync.touchMember(null, false, this);
    }

    public BooksSyncContinuation(ContinuationHandle continuation) {
        super(continuation);
    }
}
