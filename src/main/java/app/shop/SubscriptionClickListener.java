/*
 * Routes clicks on the subscription screen to one of six actions on its activity, chosen by the
 * number given at construction. Actions 0 and 2 both call contactSupport. Action 1 copies the
 * pay_vpa preference to the clipboard. Action 3 launches a SubscriptionCoroutine in the activity's
 * lifecycle scope. Action 4 calls applyCoupon. Any other value writes the shop id into the coupon
 * field and then applies it.
 */
package app.shop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brirora.shop.R;
import com.brirora.shop.ShopIdentity;
import com.brirora.shop.SubscriptionActivity;
import com.brirora.shop.databinding.ActivitySubscriptionBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SubscriptionClickListener implements View.OnClickListener {
    /**
     * Fixed per listener; one activity can hold several listeners that differ only in this value.
     */
    public final int action;
    public final SubscriptionActivity activity;

    public SubscriptionClickListener(SubscriptionActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        SubscriptionActivity subscriptionActivity = this.activity;
        switch (action) {
            case 0: {
                int initialCode = SubscriptionActivity.initialCode;
                subscriptionActivity.contactSupport();
                break;
            }
            case 1: {
                int initialCode = SubscriptionActivity.initialCode;
                SubscriptionManager subscriptionManager = SubscriptionManager.INSTANCE;
                // A missing pay_vpa reads as an empty string, and a blank value copies nothing and
                // shows no toast.
                String string = SubscriptionManager.prefs(subscriptionActivity).getString("pay_vpa", "");
                String str = string != null ? string : "";
                if (!kotlin.text.StringsKt.isBlank(str)) {
                    ClipboardManager clipboardManager = subscriptionActivity.getSystemService(ClipboardManager.class);
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(subscriptionActivity.getString(R.string.subscription_title), str));
                    }
                    Toast.makeText(subscriptionActivity, R.string.subscription_copied, Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            }
            case 2: {
                int initialCode = SubscriptionActivity.initialCode;
                subscriptionActivity.contactSupport();
                break;
            }
            case 3: {
                int initialCode = SubscriptionActivity.initialCode;
                // Launched in the activity's lifecycle scope, so the coroutine is cancelled when
                // the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(subscriptionActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubscriptionCoroutine(subscriptionActivity, null, 0));
                break;
            }
            case 4: {
                int initialCode = SubscriptionActivity.initialCode;
                subscriptionActivity.applyCoupon();
                break;
            }
            default: {
                int initialCode = SubscriptionActivity.initialCode;
                ActivitySubscriptionBinding activitySubscriptionBinding = subscriptionActivity.binding;
                // binding is a late-initialized property; reading it before the activity sets it
                // throws the uninitialized-property exception.
                if (activitySubscriptionBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The shop id goes into the coupon field first, so the following applyCoupon call
                // sees it there.
                activitySubscriptionBinding.couponInput.setText(ShopIdentity.INSTANCE.shopId(subscriptionActivity));

                subscriptionActivity.applyCoupon();
                break;
            }
        }
    }
}
