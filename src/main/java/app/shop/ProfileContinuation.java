/*
 * Holds the resume state of BooksSync.handleError: invokeSuspend stores the incoming result, sets
 * the resume flag on label and calls handleError again with this object as the continuation.
 */
package app.shop;

import android.content.Context;

public final class ProfileContinuation extends ub.c_2 {
    public Object result;
    public final BooksSync repository;
    public int label;
    public Context context;
    public BooksSync owner;

    public ProfileContinuation(BooksSync booksSync, ub.c_2 completion) {
        super(completion);
        this.repository = booksSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return this.repository.handleError(null, null, false, this);
    }
}
