/*
 * Holds the saved state of ShopSync.readLockedString between suspensions: argument, session, lock,
 * result and label. On resume it stores the result, sets the top bit of label and re-enters
 * readLockedString with null arguments and this object.
 */
package app.shop;

import continuations.BaseContinuation;
import locks.SuspendLock;

public final class LockedStringContinuation extends BaseContinuation {
    public Object arg;
    public ShopSyncTask session;
    public SuspendLock mutex;
    public Object result;
    public int label;  // index used for resuming this coroutine
    public final ShopSync owner;

    public LockedStringContinuation(ShopSync shopSync0, BaseContinuation continuation0) {
        super(continuation0);
        this.owner = shopSync0;
    }

    @Override
    public final Object invokeSuspend(Object object0) {
        this.result = object0;
        this.label |= 0x80000000;
        return this.owner.readLockedString(null, null, this);
    }
}
