/*
 * Routes clicks on the main screen by id: ids 0, 2, 4 and 5 open other activities, id 1 starts a
 * background sync, id 3 either sends the user to setup or toggles the shop's online status, and
 * any other id hides the notice banner for today. Each instance holds one id and the MainActivity
 * it acts on, and it reads and changes that activity's busy flag, binding, settings preferences
 * and helper methods. Ids 4 and 5 both open the subscription screen.
 */
package app.shop;

import android.content.Intent;
import android.view.View;

import com.brirora.shop.MainActivity;
import com.brirora.shop.NotificationsActivity;
import com.brirora.shop.OnlineOrderingActivity;
import com.brirora.shop.ProfileActivity;
import com.brirora.shop.R;
import com.brirora.shop.SubscriptionActivity;

import androidx.lifecycle.LifecycleOwnerKt;
import com.brirora.shop.ShopSync;
import com.brirora.shop.databinding.ActivityMainBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int id;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String string;
        switch (this.id) {
            case 0:
                this.activity.startActivity(new Intent(this.activity, ProfileActivity.class));
                return;
            case 1:
                // The busy flag and the disabled button keep a second sync from starting while one
                // is pending. Neither is reset here, so unless other code clears them, later taps
                // start no sync.
                if (!this.activity.busy) {
                    this.activity.busy = true;
                    ActivityMainBinding binding = this.activity.binding;
                    if (binding == null) {
                        // If binding is not set yet, this throws the uninitialized property error;
                        // the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.syncButton.setEnabled(false);
                    // The sync runs in the activity's lifecycle scope, so it is cancelled if the
                    // activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncToastTask(this.activity, null));
                }
                return;
            case 2:
                this.activity.startActivity(new Intent(this.activity, NotificationsActivity.class));
                return;
            case 3:
                // The checks run in order: without subscription access the user goes to the
                // subscription screen; with access but sync_enabled off (default false) the online
                // ordering screen opens; only when both pass is the online status toggled.
                if (!SubscriptionManager.INSTANCE.hasAccess(this.activity)) {
                    this.activity.startActivity(new Intent(this.activity, SubscriptionActivity.class));
                    return;
                } else if (!this.activity.getSharedPreferences("settings", 0).getBoolean("sync_enabled", false)) {
                    this.activity.startActivity(new Intent(this.activity, OnlineOrderingActivity.class));
                    return;
                } else {
                    // Flip the shop's online state and tell the user about the new state
                    boolean online = this.activity.getSharedPreferences("settings", 0).getBoolean("shop_online", true);
                    // shop_online defaults to true, so when nothing is stored the first tap takes
                    // the shop offline. Example: stored true, write false, publish, then show the
                    // offline message.
                    this.activity.getSharedPreferences("settings", 0).edit().putBoolean("shop_online", !online).apply();
                    // The value is written with apply before publishing and refreshing the chip,
                    // so both of them read the new value from the in-memory preferences.
                    ShopSync.INSTANCE.publishShopNow(this.activity);
                    this.activity.updateStatusChip();
                    // online holds the value from before the flip, so true means the shop has just
                    // gone offline.
                    if (online) {
                        string = this.activity.getString(R.string.shop_offline_message);
                    } else {
                        string = this.activity.getString(R.string.shop_online_message);
                    }
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    this.activity.showSnackbar(string, null, null);
                    return;
                }
            case 4:
                this.activity.startActivity(new Intent(this.activity, SubscriptionActivity.class));
                return;
            case 5:
                this.activity.startActivity(new Intent(this.activity, SubscriptionActivity.class));
                return;
            default:
                // Stores today's key under notice_dismissed_on before the banner is redrawn.
                SubscriptionManager.prefs(this.activity).edit().putInt("notice_dismissed_on", SubscriptionManager.todayKey()).apply();
                this.activity.updateNoticeBanner();
                return;
        }
    }
}
