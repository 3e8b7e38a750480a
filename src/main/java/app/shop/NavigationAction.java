/*
 * No-argument action bound to a HomeFragment, where index chooses which screen or tab to open.
 * Cases 0 and 2 pass the subscription state and server time to SubscriptionManager.needsPaywall,
 * and the result decides between starting the screen and showing the refusal dialog for that
 * ScreenTarget. Cases 1, 5 and 9 cast the value from fragment.Q() to MainActivity, so they only
 * work when that value is a MainActivity. The remaining cases start an activity directly, and
 * every path returns ob.k_2.a.
 */
package app.shop;

import android.content.Intent;

import com.brirora.shop.BackupActivity;
import com.brirora.shop.BillActivity;
import com.brirora.shop.ExpiryActivity;
import com.brirora.shop.MainActivity;
import com.brirora.shop.OversoldActivity;
import com.brirora.shop.ProductEditActivity;
import com.brirora.shop.PurchaseActivity;
import com.brirora.shop.R;
import com.brirora.shop.ReorderActivity;

public final class NavigationAction extends cc.k_2 implements bc.a_2 {
    public final HomeFragment host;
    public final int index;
    public NavigationAction(HomeFragment fragment, int i) {
        super(0);
        this.index = i;
        this.host = fragment;
    }

    @Override // bc.a_2
    public final Object invoke() {
        int i = this.index;
        ob.k_2 unit = ob.k_2.a;
        HomeFragment fragment = this.host;
        // Indexes above 9, and negative ones, fall to default and open BackupActivity.
        switch (i) {
            case 0: {
                m2.c0_2 activity = fragment.Q();
                // Both the state and the time are read from the same activity value, so the check
                // depends only on data reachable from it.
                if (SubscriptionManager.needsPaywall(SubscriptionManager.INSTANCE.getState(activity), SubscriptionManager.serverNowMillis(activity))) {
                    int i2 = BillActivity.DEFAULT_INDEX;
                    fragment.V(ShopHelpersKt.billIntent(fragment.R()));
                } else {
                    m2.q0_2 fragmentManager = activity.o();
                    cc.j.d(fragmentManager, "getSupportFragmentManager(...)");
                    // The refusal path names ScreenTarget.BILL here and ScreenTarget.ITEMS in case
                    // 2, so the dialog can tell the two screens apart.
                    ShopHelpersKt.showRefusalDialog(fragmentManager, ScreenTarget.BILL);
                }
                return unit;
            }
            case 1:
                ((MainActivity) fragment.Q()).scanLauncher.a(StockDirection.IN);
                return unit;
            case 2: {
                m2.c0_2 activity = fragment.Q();
                if (SubscriptionManager.needsPaywall(SubscriptionManager.INSTANCE.getState(activity), SubscriptionManager.serverNowMillis(activity))) {
                    int i2 = ProductEditActivity.NO_VALUE;
                    fragment.V(new Intent(fragment.R(), ProductEditActivity.class));
                } else {
                    m2.q0_2 fragmentManager = activity.o();
                    cc.j.d(fragmentManager, "getSupportFragmentManager(...)");
                    ShopHelpersKt.showRefusalDialog(fragmentManager, ScreenTarget.ITEMS);
                }
                return unit;
            }
            case 3: {
                int i3 = PurchaseActivity.defaultFlag;
                Intent intent = new Intent(fragment.R(), PurchaseActivity.class);
                // supplier_id is put explicitly with a null value, so the extra is present but
                // empty.
                Intent putExtra = intent.putExtra("supplier_id", (String) null);
                cc.j.d(putExtra, "putExtra(...)");
                fragment.V(putExtra);
                return unit;
            }
            case 4: {
                int i4 = OversoldActivity.DEFAULT_MODE;
                fragment.V(new Intent(fragment.R(), OversoldActivity.class));
                return unit;
            }
            case 5:
                ((MainActivity) fragment.Q()).showStockSheetForDraft((DraftSummary) pb.j.N(fragment.drafts));
                return unit;
            case 6:
                fragment.V(new Intent(fragment.R(), ReorderActivity.class));
                return unit;
            // Cases 7 and 8 start the same ExpiryActivity with no extras, so the two indexes act
            // the same.
            case 7:
                fragment.V(new Intent(fragment.R(), ExpiryActivity.class));
                return unit;
            case 8:
                fragment.V(new Intent(fragment.R(), ExpiryActivity.class));
                return unit;
            case 9:
                ((MainActivity) fragment.Q()).selectTab(R.id.nav_khata);
                return unit;
            default:
                fragment.V(new Intent(fragment.R(), BackupActivity.class));
                return unit;
        }
    }
}
