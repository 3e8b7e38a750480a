/*
 * Reacts to the settings screen switches, with kind choosing which one: 0 stores the reminder flag
 * and schedules or cancels daily stock reminders, 1 stores the photos-on-mobile-data flag and
 * reschedules photo work when sync is enabled, and any other kind stores the books flag for user
 * taps only. Every branch writes to the same settings SharedPreferences file.
 */
package app.shop;

import android.widget.CompoundButton;

import com.brirora.shop.SettingsActivity;
import com.brirora.shop.ShopBooks;
import com.brirora.shop.ShopPhotos;
import com.brirora.shop.ShopSync;
import com.brirora.shop.StockReminderWorker;

import java.util.concurrent.TimeUnit;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsToggleListener(SettingsActivity settingsActivity, int i) {
        this.kind = i;
        this.activity = settingsActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                int i = SettingsActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                SettingsActivity settingsActivity = this.activity;
                // apply() changes the in-memory values at once and writes to disk later, so the
                // read just below already returns z.
                settingsActivity.getSharedPreferences("settings", 0).edit().putBoolean("reminders_enabled", z).apply();
                WorkManager workManager = WorkManager.getInstance(settingsActivity);
                // The default of true only applies if the key was never written, which cannot be
                // the case right after the write above.
                if (!settingsActivity.getSharedPreferences("settings", 0).getBoolean("reminders_enabled", true)) {
                    workManager.cancelUniqueWork("stock_reminders");
                } else {
                    // KEEP leaves an already queued job untouched, so switching reminders on again
                    // does not restart the one-day period.
                    workManager.enqueueUniquePeriodicWork("stock_reminders", ExistingPeriodicWorkPolicy.KEEP, new PeriodicWorkRequest.Builder(StockReminderWorker.class, 1L, TimeUnit.DAYS).build());
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                SettingsActivity settingsActivity2 = this.activity;
                settingsActivity2.getSharedPreferences("settings", 0).edit().putBoolean("photos_on_mobile_data", z).apply();
                ShopSync shopSync = ShopSync.INSTANCE;
                // The new flag is always stored, but photo work is rescheduled only when sync is
                // enabled.
                if (shopSync.isEnabled(settingsActivity2)) {
                    ShopPhotos.INSTANCE.schedule(settingsActivity2, true);
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(compoundButton, "button");
                // isPressed is true only during a user touch, so setChecked calls made in code,
                // such as refreshing the switch, do not rewrite the preference or notify
                // ShopBooks.
                if (compoundButton.isPressed()) {
                    SettingsActivity settingsActivity3 = this.activity;
                    settingsActivity3.getSharedPreferences("settings", 0).edit().putBoolean("books_enabled", z).apply();
                    ShopBooks.INSTANCE.onEnabledChanged(settingsActivity3);

                    // The switch is refreshed after ShopBooks has handled the change.
                    settingsActivity3.updateBooksSwitch();
                    break;
                }
                break;
        }
    }
}
