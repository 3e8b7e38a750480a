/*
 * Saved state for BooksSync.runSync: argument, lock, result and label. On resume it stores the
 * result, sets the top bit of label and calls runSync again with null and this object.
 */
package app.shop;

import continuations.BaseContinuation;
import locks.SuspendLock;

public final class SuspendMethodContinuation extends BaseContinuation {
    public Object arg;
    public SuspendLock mutex;
    public Object result;
    public int label;
    public final BooksSync owner;

	public SuspendMethodContinuation(BooksSync booksSync0, BaseContinuation continuation0) {
		super(continuation0);
		this.owner = booksSync0;
	}

	@Override
	public final Object invokeSuspend(Object object0) {
		this.result = object0;
		this.label |= 0x80000000;
		return this.owner.runSync(null, this);
	}
}
