/*
 * Handles taps for an OrdersFragment, with the action picked by an integer code. Code 0 opens
 * ShopQrActivity. Any other code sets shop_online to true in the "settings" preferences, resumes
 * sync if the user is signed in, updates the status chip when the host is a MainActivity, and
 * refreshes the orders list.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brirora.shop.MainActivity;
import com.brirora.shop.ShopQrActivity;

import fragments.FragmentHost;
import fragments.HostActivity;

public final class ShopActionClickListener implements View.OnClickListener {

    public final int action;

    public final OrdersFragment host;

    public ShopActionClickListener(OrdersFragment fragment, int action) {
        this.action = action;
        this.host = fragment;
    }

    @Override
    public final void onClick(View view) {
        int id = action;
        OrdersFragment fragment = host;
        switch (id) {
            case 0: {
                fragment.startActivity(new Intent(fragment.requireContext(), ShopQrActivity.class));
                return;
            }
            default: {
                Context ctx = fragment.requireContext();
                // The flag is written before sync resumes, so a sync started here sees the shop as
                // online.
                ctx.getSharedPreferences("settings", 0).edit().putBoolean("shop_online", true).apply();
                ShopSync.INSTANCE.resumeSyncIfSignedIn(ctx);
                FragmentHost fragmentHost = fragment.fragmentHost;
                MainActivity activity = null;
                HostActivity hostActivity;
                // The host chain may be missing or may not be a MainActivity; in either case the
                // chip update is skipped, but the list is still refreshed.
                if (fragmentHost == null) {
                    hostActivity = null;
                } else {
                    hostActivity = fragmentHost.activity;
                }
                if (hostActivity instanceof MainActivity) {
                    activity = (MainActivity) hostActivity;
                }
                if (activity != null) {
                    activity.updateStatusChip();
                }
                fragment.refreshList();
                return;
            }
        }
    }
}
