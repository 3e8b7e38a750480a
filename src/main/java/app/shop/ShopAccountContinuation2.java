/*
 * Holds the state of restoreShop between suspensions: two saved slots, the resume value and a step
 * label. invokeSuspend records the value, sets label's sign bit so the step number stays in the
 * low bits, and calls restoreShop again with null arguments and itself.
 */
package app.shop;

import com.brirora.shop.ShopAccountActivity;

/** Continuation state for ShopAccountActivity.restoreShop. */
public final class ShopAccountContinuation2 extends ub.c_2 {
    public ShopAccountActivity savedActivity;
    public String savedText;
    public Object result;
    public int label;
    public final ShopAccountActivity activity;

    public ShopAccountContinuation2(ShopAccountActivity activity, ub.c_2 completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        int i = ShopAccountActivity.INITIAL_MODE;
        return this.activity.restoreShop(null, null, this);
    }
}
