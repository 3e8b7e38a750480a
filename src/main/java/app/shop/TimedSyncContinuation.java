/*
 * Saves the state of a suspended ShopSync.updateClockSkew call: its label, result, context and
 * time, kept across suspensions. Resuming stores the result, sets label's sign bit to mark a
 * re-entry, and calls updateClockSkew again with this object.
 */
package app.shop;

import android.content.Context;

import continuation.ContinuationImpl;

public final class TimedSyncContinuation extends ContinuationImpl
{
    public Context context;
    public int label;
    public final ShopSync owner;
    public Object result;
    public long timeMillis;
    
    public TimedSyncContinuation(final ShopSync owner, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateClockSkew(null, 0L, this);
    }
}
