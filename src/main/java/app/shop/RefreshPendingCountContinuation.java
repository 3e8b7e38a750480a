/*
 * invokeSuspend records the resumed value, flags state as a resume and calls refreshPendingCount
 * again with this object, passing null for its other two arguments.
 */
package app.shop;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Suspended state of [BooksSync.refreshPendingCount]. */
public final class RefreshPendingCountContinuation extends ub.c_2 {

    public Object result;
    public final BooksSync owner;
    public Context context;
    public BooksSync service;
    public oc.v_2 pendingResult;
    public int state;

    @Override
    @Nullable
    public final Object invokeSuspend(@NonNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks the next call as a resumption rather than a fresh start.
        this.state |= Integer.MIN_VALUE;
        return owner.refreshPendingCount(null, null, this);
    }

    public RefreshPendingCountContinuation(BooksSync owner, ub.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }
}
