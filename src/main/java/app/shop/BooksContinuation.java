/*
 * Saves the state of a suspended PushTokens.deleteFcmToken call: its label, its result and the
 * locals kept across suspensions. Resuming stores the result, sets label's sign bit to mark a
 * re-entry, and calls deleteFcmToken again, passing this object.
 */
package app.shop;

import continuation.ContinuationImpl;
import paging.Page;

public final class BooksContinuation extends ContinuationImpl
{
    public String cursor;
    public Page page;
    public int label;
    public PushTokens repository;
    public Object result;
    public Object state;
    public final PushTokens owner;
    
    public BooksContinuation(final PushTokens owner, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.deleteFcmToken(null, this);
    }
}
