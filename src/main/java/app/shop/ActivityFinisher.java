package app.shop;

import cc.Intrinsics;
import m2.Fragment;
import m2.FragmentManager;

// Finishes the activity once its subscription sheet is gone, unless the activity is
// only changing configuration.
public final class ActivityFinisher extends e0.h_2 {

    public final BaseShopActivity activity;

    public ActivityFinisher(BaseShopActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs for every fragment the manager reports; only a SubscriptionSheet ends the activity.
     */
    @Override
    public final void H(FragmentManager fm, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // During a configuration change the activity is recreated, so finishing then would close
        // the screen on rotation.
        if (fragment instanceof SubscriptionSheet && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }
}
