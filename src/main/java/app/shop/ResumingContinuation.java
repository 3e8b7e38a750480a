/*
 * Holds one suspended call of ShopManager.onOrderReceived. The fields keep its locals between
 * suspensions, and invokeSuspend saves the result, sets the sign bit of resultFlags and re-enters
 * onOrderReceived with this frame.
 */
package app.shop;

import android.content.Context;

public final class ResumingContinuation extends ub.c_2 {
    public int resultFlags;
    public Object resultValue;
    public IncomingOrder scope;
    public Object result;
    public ShopManager stateMachine;
    public Context context;

    public ResumingContinuation(sb.d_2 completion) {
        super(completion);
    }

    @Override // ub.c_2
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return ShopManager.onOrderReceived(null, null, null, this);
    }
}
