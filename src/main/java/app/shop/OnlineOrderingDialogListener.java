package app.shop;

import android.content.DialogInterface;
import android.widget.Toast;

import com.brirora.shop.OnlineOrderingActivity;
import com.brirora.shop.R;

/**
 * One listener serves three dialog buttons, chosen by action. 0 runs OnlineOrderingTasks kind 1. 1
 * issues a new shop id, then runs kind 0. Any other value runs kind 2.
 */
public final class OnlineOrderingDialogListener implements DialogInterface.OnClickListener {
    public final OnlineOrderingActivity activity;
    public final int action;

    public OnlineOrderingDialogListener(OnlineOrderingActivity onlineOrderingActivity, int i) {
        this.action = i;
        this.activity = onlineOrderingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0: {
                OnlineOrderingActivity activity = this.activity;
                lc.g0_2.s(androidx.lifecycle.d1_2.f(activity), null, new OnlineOrderingTasks(activity, null, 1), 3);
                return;
            }
            case 1: {
                OnlineOrderingActivity activity = this.activity;
                // Store a freshly generated shop id and drop the previous claim
                synchronized (ShopManager.shopIdHelper) {
                    String id = ShopManager.newShopId();
                    // The new id and the removal of claimed_by_uid go in one edit, so no reader of
                    // these prefs sees the new id alongside the old claim.
                    ShopManager.identityPrefs(activity).edit().putString("shop_id", id).remove("claimed_by_uid").apply();
                }
                Toast.makeText(activity, R.string.online_new_code_done, 1).show();
                lc.g0_2.s(androidx.lifecycle.d1_2.f(activity), null, new OnlineOrderingTasks(activity, null, 0), 3);
                return;
            }
            default: {
                OnlineOrderingActivity activity = this.activity;
                Toast.makeText(activity, R.string.online_republish_started, 1).show();
                lc.g0_2.s(androidx.lifecycle.d1_2.f(activity), null, new OnlineOrderingTasks(activity, null, 2), 3);
                return;
            }
        }
    }
}
