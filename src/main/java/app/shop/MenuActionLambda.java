/*
 * Launches one of thirteen screens from a MoreFragment, with the index fixed for each menu entry.
 * invoke builds an Intent for the activity class that matches the index and hands it to the
 * fragment's V method. Only the reports entry is gated, by a capability check that can stop the
 * launch.
 */
package app.shop;

import android.content.Intent;

import com.brirora.shop.BackupActivity;
import com.brirora.shop.ExpiryActivity;
import com.brirora.shop.OversoldActivity;
import com.brirora.shop.ProfileActivity;
import com.brirora.shop.ReorderActivity;
import com.brirora.shop.ReportsActivity;
import com.brirora.shop.SalesActivity;
import com.brirora.shop.SettingsActivity;
import com.brirora.shop.StaffActivity;
import com.brirora.shop.SubscriptionActivity;
import com.brirora.shop.SuppliersActivity;
import com.brirora.shop.SupportActivity;
import com.brirora.shop.SyncActivity;

public final class MenuActionLambda extends cc.k_2 implements bc.a_2 {
    /**
     * Index picks the screen: 0 subscription, 1 backup, 2 settings, 3 support, 4 sales, 5 reports,
     * 6 reorder, 7 expiry, 8 oversold, 9 sync, 10 suppliers, 11 staff, and anything else profile.
     */
    public final int index;
    public final MoreFragment fragment;

    public MenuActionLambda(MoreFragment fragment, int index) {
        super(0);
        this.index = index;
        this.fragment = fragment;
    }

    // Opens the screen that belongs to the picked menu entry.
    @Override
    public final Object invoke() {
        ob.k_2 unit = ob.k_2.a;
        MoreFragment fragment = this.fragment;
        switch (index) {
            case 0:
                // Static field reads touch the screen class before it is launched.
                int subscriptionMarker = SubscriptionActivity.companionMarker;
                fragment.V(new Intent(com.brirora.shop.R(), SubscriptionActivity.class));
                return unit;
            case 1:
                fragment.V(new Intent(com.brirora.shop.R(), BackupActivity.class));
                return unit;
            case 2:
                fragment.V(new Intent(com.brirora.shop.R(), SettingsActivity.class));
                return unit;
            case 3:
                int supportMarker = SupportActivity.companionMarker;
                fragment.V(new Intent(com.brirora.shop.R(), SupportActivity.class));
                return unit;
            case 4:
                fragment.V(new Intent(com.brirora.shop.R(), SalesActivity.class));
                return unit;
            case 5:
                // When ensureReportsCapability returns false, no Intent is built and invoke
                // returns straight away.
                if (!ShopHelpersKt.ensureReportsCapability(fragment)) {
                    return unit;
                }
                fragment.V(new Intent(com.brirora.shop.R(), ReportsActivity.class));
                return unit;
            case 6:
                fragment.V(new Intent(com.brirora.shop.R(), ReorderActivity.class));
                return unit;
            case 7:
                fragment.V(new Intent(com.brirora.shop.R(), ExpiryActivity.class));
                return unit;
            case 8:
                int oversoldMarker = OversoldActivity.companionMarker;
                fragment.V(new Intent(com.brirora.shop.R(), OversoldActivity.class));
                return unit;
            case 9:
                int syncMarker = SyncActivity.companionMarker;
                fragment.V(new Intent(com.brirora.shop.R(), SyncActivity.class));
                return unit;
            case 10:
                fragment.V(new Intent(com.brirora.shop.R(), SuppliersActivity.class));
                return unit;
            case 11:
                int staffMarker = StaffActivity.companionMarker;
                fragment.V(new Intent(com.brirora.shop.R(), StaffActivity.class));
                return unit;
            // Catches every index outside 0 to 11, negatives included, so an unmapped entry
            // targets the profile screen instead of failing.
            default:
                fragment.V(new Intent(com.brirora.shop.R(), ProfileActivity.class));
                return unit;
        }
    }
}
