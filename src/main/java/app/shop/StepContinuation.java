/*
 * Resumption state for ShopStaff.hasShopData. When resumed it stores the result and calls
 * hasShopData again with two null arguments and itself. The saved value, text and guard fields are
 * not written in this class.
 */
package app.shop;

import coroutines.BaseContinuation;
import sync.Guard;

public final class StepContinuation extends BaseContinuation {
    public Object savedValue;
    public String savedText;
    public Guard guard;
    public Object result;
    public int label;
    public final ShopStaff staff;

    public StepContinuation(ShopStaff shopStaff, BaseContinuation completion) {
        super(completion);
        this.staff = shopStaff;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the label so the suspend function resumes instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.staff.hasShopData(null, null, this);
    }
}
