/*
 * Saves the state of a suspended BooksSync.applyMembers call: its label, result, context and
 * pending list, kept across suspensions. Resuming records the result, sets label's sign bit to
 * signal a re-entry, and calls applyMembers again with this object.
 */
package app.shop;

import android.content.Context;

import continuation.ContinuationImpl;

import java.util.ArrayList;

public final class SalesSyncContinuation extends ContinuationImpl
{
    public Context context;
    public int label;
    public ArrayList pending;
    public final BooksSync owner;
    public Object result;
    
    public SalesSyncContinuation(final BooksSync owner, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.applyMembers(null, null, 0L, this);
    }
}
