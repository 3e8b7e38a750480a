/*
 * Builds the settings screen from a view binding. onCreate inflates the layout, fills each row
 * through bindRow, reads switch states from the "settings" preferences and launches a
 * SettingsActionJob in the lifecycle scope, which cancels it when the activity is destroyed. The
 * account, leave-shop, consent and logout rows are drawn by update methods that onCreate and
 * onResume both call, so they are redrawn when the screen is shown again. Within this class, the
 * delete-account, crash and books views are set only in onCreate. Every update method reads the
 * binding field, so none may run before onCreate assigns it.
 */
package com.brirora.shop;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import androidx.activity.EdgeToEdge;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.appcompat.app.AppCompatDelegate;

import app.shop.ActivityActionRunner;
import app.shop.ClickListenerAdapter;
import app.shop.DialogUtils;
import app.shop.LeaveShopDialog;
import app.shop.SettingsActionJob;
import app.shop.SettingsClickLambda;
import app.shop.SettingsToggleListener;

import com.brirora.shop.databinding.ActivitySettingsBinding;
import com.brirora.shop.databinding.ViewMoreRowBinding;

/**
 * Settings screen: account, language, online orders, reminders, photo uploads, shop books,
 * consent, crash report and app version.
 */
public final class SettingsActivity extends ShopActivity {
  public static final int NO_FLAGS = 0;

  /**
   * Assigned in onCreate and read by every update method and the switch listeners.
   */
  public ActivitySettingsBinding binding;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Edge-to-edge drawing is enabled before super.onCreate and before any content view is set.
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    binding = ActivitySettingsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    DialogUtils.setupToolbar(this, binding.getRoot(), binding.appBarContainer.getRoot(), binding.appBarContainer.toolbar, binding.getRoot());
    setTitle(R.string.settings_title);

    // Language row — shows the current app language; falls back to English when nothing matches.
    Locale locale = AppCompatDelegate.getApplicationLocales().get(0);
    // An empty locale list makes get(0) return null, so languageCode stays null and no option
    // matches.
    String languageCode = locale != null ? locale.getLanguage() : null;
    AppLanguage current = null;
    for (AppLanguage option : AppLanguage.values()) {
      // Matching compares the bare language code, so a region is ignored: a locale of fr-CA gives
      // "fr" and matches only an option whose tag is exactly "fr".
      if (option.getTag().equals(languageCode)) {
        current = option;
        break;
      }
    }
    bindRow(binding.rowLanguage, R.drawable.ic_language,
        getString(R.string.settings_language),
        (current == null ? AppLanguage.ENGLISH : current).getNativeName(),
        new SettingsClickLambda(this, 0));

    // Online orders row
    bindRow(binding.rowOnlineOrders, R.drawable.ic_orders,
        getString(R.string.online_title), getString(R.string.online_body),
        new SettingsClickLambda(this, 1));

    // Account row — refreshed in onResume() so login/logout reflects immediately
    updateAccountRow();
    updateLeaveShopRow();
    updateConsentRow();
    updateLogoutRow();
    updateDeleteAccountRow();

    // Background job bound to the activity lifecycle.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, new SettingsActionJob(this, null, 1));

    // Reminders toggle
    android.content.SharedPreferences sp = getSharedPreferences("settings", MODE_PRIVATE);
    // The reminders switch defaults to on when the key has never been written.
    binding.reminderSwitch.setChecked(sp.getBoolean("reminders_enabled", true));
    // The listener is attached after setChecked, so the stored value loaded above does not fire
    // it.
    binding.reminderSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));

    // Photo upload over mobile data — off by default.
    binding.photosMobileDataSwitch.setChecked(sp.getBoolean("photos_on_mobile_data", false));
    binding.photosMobileDataSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
    // Tapping anywhere on the row flips the switch, and that flip runs the switch's own change
    // listener, so both paths share one handler.
    binding.photosMobileDataRow.setOnClickListener(v ->
        binding.photosMobileDataSwitch.setChecked(!binding.photosMobileDataSwitch.isChecked()));

    // Shop books toggle — mirrors the `books_enabled` pref.
    updateBooksSwitch();
    // updateBooksSwitch ran before this line, so its setChecked did not trigger the listener; a
    // later call that changes the value will.
    binding.booksSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 2));

    // Test order row — bound but hidden.
    binding.rowTestOrder.getRoot().setVisibility(android.view.View.GONE);
    // The row is hidden above but still bound, so only making it visible is needed to use it.
    bindRow(binding.rowTestOrder, R.drawable.ic_orders,
        getString(R.string.settings_test_order),
        getString(R.string.settings_test_order_body),
        new SettingsClickLambda(this, 2));

    binding.version.setText(getString(R.string.settings_version,
        "2.8", 11));
    // Shown only while a crash file exists in app storage.
    updateCrashRow();
  }

  // ── Account / leave-shop / delete rows ────────────────────────────────────

  /**
   * Bind the Account row — shows the signed-in online account if one exists, otherwise
   * the signed-out or default state. Re-run on {@link #onResume()} so the row is current
   * when the screen is shown again.
   */
  public final void updateAccountRow() {
    String email = ShopAccount.INSTANCE.phoneNumber(this);
    // Three states: a phone number gives the signed-in text with that number, a signed-out number
    // gives the signed-out text, and neither gives the default account text.
    String body = email != null
        ? getString(R.string.account_online_signed_in, email)
        : (ShopAccount.INSTANCE.signedOutNumber(this) != null
            ? getString(R.string.account_online_signed_out)
            : getString(R.string.account_body));
    bindRow(binding.rowAccount, R.drawable.ic_phone,
        getString(R.string.account_title),
        body,
        new SettingsClickLambda(this, 3));
  }

  public final void updateBooksSwitch() {
    android.content.SharedPreferences sp = getSharedPreferences("settings", MODE_PRIVATE);
    // Off by default; the body text switches with the same value, so the switch and its text
    // always agree after this call.
    boolean on = sp.getBoolean("books_enabled", false);
    binding.booksSwitch.setChecked(on);
    binding.booksBody.setText(on ? R.string.settings_books_on : R.string.settings_books_off);
  }

  public final void updateConsentRow() {
    android.content.SharedPreferences sp = getSharedPreferences("consent", MODE_PRIVATE);
    // Zero means no consent has been recorded, because the default for a missing key is 0.
    long acceptedAt = sp.getLong("accepted_at", 0L);
    // A positive timestamp in milliseconds is formatted with English month names as a day without
    // a leading zero, a three-letter month and a four-digit year.
    String body = acceptedAt > 0
        ? getString(R.string.settings_consent_accepted,
            new java.text.SimpleDateFormat("d MMM yyyy", java.util.Locale.ENGLISH)
                .format(new java.util.Date(acceptedAt)))
        : getString(R.string.consent_title);
    bindRow(binding.rowConsent, R.drawable.ic_shield,
        getString(R.string.settings_consent),
        body,
        new SettingsClickLambda(this, 4));
  }

  public final void updateLogoutRow() {
    String email = ShopAccount.INSTANCE.phoneNumber(this);
    // Visibility is set before the early return so that signing out hides the row on the next
    // resume.
    binding.rowLogout.getRoot().setVisibility(email != null ? android.view.View.VISIBLE : android.view.View.GONE);
    if (email == null) return;
    bindRow(binding.rowLogout, R.drawable.ic_logout,
        getString(R.string.account_sign_out),
        getString(R.string.settings_logout_body, email),
        new ActivityActionRunner(10, this, email));
  }

  public final void updateCrashRow() {
    // The file lives in the app's private files directory.
    java.io.File f = new java.io.File(getFilesDir(), "last-crash.txt");
    binding.rowCrash.getRoot().setVisibility(f.exists() ? android.view.View.VISIBLE : android.view.View.GONE);
    if (!f.exists()) return;
    bindRow(binding.rowCrash, R.drawable.ic_bug,
        getString(R.string.settings_crash),
        getString(R.string.settings_crash_body),
        new ActivityActionRunner(9, this, f));
  }

  public final void updateDeleteAccountRow() {
    // The row is shown only when the account has a uid; it is tinted red below with the danger
    // color.
    binding.rowDeleteAccount.getRoot().setVisibility(ShopAccount.INSTANCE.currentUid(this) != null ? android.view.View.VISIBLE : android.view.View.GONE);
    if (ShopAccount.INSTANCE.currentUid(this) == null) return;
    bindRow(binding.rowDeleteAccount, R.drawable.ic_delete,
        getString(R.string.settings_delete_account),
        getString(R.string.settings_delete_account_body),
        new SettingsClickLambda(this, 5));
    int red = ContextCompat.getColor(this, R.color.danger);
    binding.rowDeleteAccount.icon.setImageTintList(android.content.res.ColorStateList.valueOf(red));
    binding.rowDeleteAccount.title.setTextColor(red);
  }

  public final void updateLeaveShopRow() {
    String shopId = ShopIdentity.INSTANCE.peekShopId(this);
    binding.rowLeaveShop.getRoot().setVisibility(shopId != null ? android.view.View.VISIBLE : android.view.View.GONE);
    if (shopId == null) return;
    // Ownership is decided by comparing the member's capabilities with the OWNER value, and the
    // result is passed to the dialog together with the shop id.
    boolean isOwner = ShopMembers.INSTANCE.capabilities().equals(Capabilities.Companion.getOWNER());
    bindRow(binding.rowLeaveShop, R.drawable.ic_logout,
        getString(R.string.settings_leave_shop),
        getString(R.string.settings_leave_shop_body),
        new LeaveShopDialog(this, isOwner, shopId));
  }

  /**
   * Only these four rows are refreshed, because they reflect state that other screens can change.
   */
  @Override
  public final void onResume() {
    super.onResume();
    updateAccountRow();
    updateLeaveShopRow();
    updateConsentRow();
    updateLogoutRow();
  }

  /**
   * Shared by every row; the Function0 runs when the row is tapped.
   */
  public static void bindRow(ViewMoreRowBinding row, int iconRes, String title, String body, Function0 onClick) {
    row.icon.setImageResource(iconRes);
    row.title.setText(title);
    row.body.setText(body);
    // The count badge is hidden on every row bound here.
    row.count.setVisibility(android.view.View.GONE);

    // setOnClickListener replaces any earlier listener, so rebinding a row on each resume does not
    // stack handlers.
    row.getRoot().setOnClickListener(new ClickListenerAdapter(onClick, 3));
  }
}
