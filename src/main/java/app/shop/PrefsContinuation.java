/*
 * Holds the values seedExistingProducts keeps across a suspension, the last result, and a state
 * counter.
 */
package app.shop;

import android.content.SharedPreferences;

import ub.ContinuationImpl;

// Suspension state of BooksSync.seedExistingProducts.
public final class PrefsContinuation extends ContinuationImpl {

    public Object pendingValue;
    public Object lastValue;
    public SharedPreferences prefs;
    public Object result;
    public int state;
    public final BooksSync owner;

    public PrefsContinuation(BooksSync owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // ub.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit on state while keeping its lower bits, then calls the owner again with
        // null as the first argument and this frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner.seedExistingProducts(null, this);
    }
}
