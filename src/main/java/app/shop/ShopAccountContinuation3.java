/*
 * Resumption state for the account activity's finishClaim. Each resume records the incoming result
 * and calls finishClaim again with a null first argument and this object. The saved activity, text
 * and value fields are not written in this class; the constructor records only the activity and
 * the completion.
 */
package app.shop;

import com.brirora.shop.ShopAccountActivity;
import coroutines.BaseContinuation;

public final class ShopAccountContinuation3 extends BaseContinuation {
    public ShopAccountActivity savedActivity;
    public String savedText;
    public Object savedValue;
    public Object result;
    public int label;
    public final ShopAccountActivity activity;

    public ShopAccountContinuation3(ShopAccountActivity shopAccountActivity, BaseContinuation completion) {
        super(completion);
        this.activity = shopAccountActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the label so the suspend function resumes instead of starting over.
        this.label |= Integer.MIN_VALUE;
        int i2 = ShopAccountActivity.INITIAL_MODE;
        return this.activity.finishClaim(null, this);
    }
}
