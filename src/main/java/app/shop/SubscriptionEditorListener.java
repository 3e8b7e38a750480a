/*
 * Applies the coupon on the subscription screen whenever the text field fires any editor action,
 * whatever its action id or key event. It returns true, so the action counts as handled.
 */
package app.shop;

import android.view.KeyEvent;
import android.widget.TextView;

import com.brirora.shop.SubscriptionActivity;

public final class SubscriptionEditorListener implements TextView.OnEditorActionListener {
    public final SubscriptionActivity activity;

    public SubscriptionEditorListener(SubscriptionActivity subscriptionActivity) {
        this.activity = subscriptionActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int code = SubscriptionActivity.initialCode;
        activity.applyCoupon();
        return true;
    }
}
