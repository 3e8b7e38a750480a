/*
 * Keeps the suspended state of ShopSync.publishStock: invokeSuspend stores the resumed value, sets
 * the sign bit of flags and calls publishStock again with null, null, 0 and this object.
 */
package app.shop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlanContinuation extends ContinuationImpl {
    public Object result;
    public int flags;
    public ShopSync savedPlan;
    public final ShopSync plan;

    public PlanContinuation(ShopSync instance, ContinuationImpl completion) {
        super(completion);
        this.plan = instance;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.flags |= Integer.MIN_VALUE;
        return this.plan.publishStock(null, null, 0, this);
    }
}
