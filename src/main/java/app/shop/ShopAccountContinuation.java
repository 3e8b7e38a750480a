/*
 * Resume state for ShopAccountActivity.handleEffect, where helper and savedActivity keep values
 * across a suspension. invokeSuspend stores the resumed value, sets the sign bit of state and
 * re-enters handleEffect with a null second argument and itself.
 */
package app.shop;

import com.brirora.shop.ShopAccountActivity;

import app.coroutines.impl.BaseContinuation;

public final class ShopAccountContinuation extends BaseContinuation {
    public ShopSignInHelper helper;
    public final ShopAccountActivity activity;
    public ShopAccountActivity savedActivity;
    public int state;
    public Object result;

    public ShopAccountContinuation(ShopAccountActivity accountActivity, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.activity = accountActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ShopAccountActivity.handleEffect(this.activity, null, this);
    }
}
