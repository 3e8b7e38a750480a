/*
 * Carries suspended state for BooksSync.flushOutbox in public fields that method can read and
 * write. invokeSuspend records the resumed value, sets the sign bit of flags and re-enters
 * flushOutbox with null and this object.
 */
package app.shop;

import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RosterLoadContinuation extends ContinuationImpl {
    public Object result;
    public int flags;
    public Object source;
    public Object current;
    public Iterator iterator;
    public List items;
    public Object key;

    public RosterLoadContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.flags |= Integer.MIN_VALUE;
        BooksSync instance = BooksSync.INSTANCE;
        return BooksSync.flushOutbox(null, this);
    }
}
