/*
 * Resumption frame for BooksRemote.queryCreatedAfter. invokeSuspend keeps the result and sets
 * label's sign bit to flag a resume. It then re-enters that method on the stored remote with null,
 * 0 and 0 and this frame.
 */
package app.shop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryCallContinuation2 extends ContinuationImpl {
    public int count;
    public Object result;
    public int label;
    public final BooksRemote remote;

    public RepositoryCallContinuation2(BooksRemote repositoryCall, ContinuationImpl continuation) {
        super(continuation);
        this.remote = repositoryCall;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.remote.queryCreatedAfter(null, 0L, 0, this);
    }
}
