/*
 * Resume state for ShopManager.activateTestSubscription: on resume it records the result, sets the
 * top bit of label and calls that method again with a null string and itself, returning its value.
 */
package app.shop;

import app.session.SessionState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation2 extends ContinuationImpl {
    /**
     * Only label and result are written here; these other fields are left as they are.
     */
    public Object firstValue;
    public String text;
    public Object secondValue;
    public SessionState session;
    public Object thirdValue;
    public long time;
    public int label;
    public Object result;
    public final ShopManager manager;

    public SuspendContinuation2(ShopManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.activateTestSubscription((String) null, this);
    }
}
