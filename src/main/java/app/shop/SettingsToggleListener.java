package app.shop;

import android.widget.CompoundButton;

import com.brirora.shop.SettingsActivity;
import com.brirora.shop.StockReminderWorker;

import java.util.concurrent.TimeUnit;

import async.CoroutineScope;
import async.Launcher;
import runtime.Intrinsics;
import work.PeriodicWorkRequest;
import work.PeriodicWorkRequestBuilder;
import workimpl.WorkManagerImpl;

/**
 * `kind` selects the switch: 0 is stock reminders, 1 is photo upload on mobile data, and any other
 * value is books sync.
 */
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
                // Written before being read back below. apply() updates the in-memory preferences
                // at once, so the read sees the new value.
                settingsActivity.getSharedPreferences("settings", 0).edit().putBoolean("reminders_enabled", z).apply();
                WorkManagerImpl workManager = WorkManagerImpl.getInstance(settingsActivity);
                if (!settingsActivity.getSharedPreferences("settings", 0).getBoolean("reminders_enabled", true)) {
                    workManager.cancelUniqueWork("stock_reminders");
                } else {
                    // Unique periodic work runs daily under "stock_reminders"; cancelling uses the
                    // same name.
                    workManager.enqueueUniquePeriodicWork("stock_reminders", 2, (PeriodicWorkRequest) new PeriodicWorkRequestBuilder(StockReminderWorker.class, 1L, TimeUnit.DAYS).build());
                }
                break;
            case 1:
                int i2 = SettingsActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                SettingsActivity settingsActivity2 = this.activity;
                settingsActivity2.getSharedPreferences("settings", 0).edit().putBoolean("photos_on_mobile_data", z).apply();
                ShopSync shopSync = ShopSync.INSTANCE;
                // Photo sync is rescheduled only when shop sync is on, so the new network choice
                // takes effect.
                if (ShopSync.isSyncEnabled(settingsActivity2)) {
                    ShopPhotoUploader.schedulePhotoSync(settingsActivity2, true);
                    break;
                }
                break;
            default:
                int i3 = SettingsActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(compoundButton, "button");
                // Only pressed changes act, so setChecked calls from code never write the
                // preference or start or stop sync.
                if (compoundButton.isPressed()) {
                    SettingsActivity settingsActivity3 = this.activity;
                    settingsActivity3.getSharedPreferences("settings", 0).edit().putBoolean("books_enabled", z).apply();
                    BooksSync booksSync = BooksSync.INSTANCE;
                    CoroutineScope scope = BooksSync.scope;
                    // With no scope, only the preference is saved and the switch refreshed.
                    if (scope != null) {
                        if (BooksSync.isEnabled(settingsActivity3)) {
                            BooksSync.start(settingsActivity3, scope);
                            Launcher.launch(scope, null, new StaffTask(settingsActivity3, null, 1), 3);
                        } else {
                            BooksSync.stopListeners();
                            WorkManagerImpl.getInstance(settingsActivity3).cancelUniqueWork("shop_books");
                        }
                    }
                    // The switch is refreshed after every pressed change, whether or not sync
                    // started.
                    settingsActivity3.updateBooksSwitch();
                    break;
                }
                break;
        }
    }
}
