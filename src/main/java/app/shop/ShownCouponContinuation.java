/*
 * Keeps the state that SubscriptionManager.fetchShownCoupon saves between its steps: the manager,
 * a context and a text value. invokeSuspend stores the incoming value in result, sets the top bit
 * of label and calls fetchShownCoupon again with null arguments and itself.
 */
package app.shop;

import android.content.Context;

public final class ShownCouponContinuation extends ub.c_2 {
    public SubscriptionManager manager;
    public Context context;
    public String text;
    public Object result;
    public int label;

    public ShownCouponContinuation(sb.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        SubscriptionManager subscriptionManager = SubscriptionManager.INSTANCE;
        return SubscriptionManager.fetchShownCoupon(null, null, this);
    }
}
