package com.brirora.shop;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import callbacks.Action;

import startup.AppInitializer;

import compat.ContextColors;

import java.util.Locale;

import coroutines.CoroutineBuilders;

import locale.AppLocales;

import app.shop.ActivityActionRunner;
import app.shop.BaseShopActivity;
import app.shop.Capabilities;
import app.shop.ClickListenerAdapter;
import app.LanguageOption;
import app.shop.LeaveShopDialog;
import app.shop.SettingsActionJob;
import app.shop.SettingsClickLambda;
import app.shop.SettingsRowBinding;
import app.shop.SettingsToggleListener;
import app.shop.ShopManager;
import app.shop.ShopStore;
import app.shop.ShopUiHelpers;

import bindings.ProductDetailBinding;

/**
 * Settings screen: account, language, online orders, reminders, photo uploads, shop books,
 * consent, crash report and app version.
 */
public final class SettingsActivity extends BaseShopActivity {
  public static final int DEFAULT_VALUE = 0;

  public ProductDetailBinding binding;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    AppInitializer.install(this);
    super.onCreate(savedInstanceState);
    binding = ProductDetailBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    ShopUiHelpers.setupToolbar(this, binding.getRoot(), binding.toolbar.getRoot(), binding.toolbar.toolbar, binding.getRoot());
    setTitle(R.string.settings_title);

    // Language row — shows the current app language; falls back to English when nothing matches.
    Locale locale = AppLocales.applicationLocales().get(0);
    String languageCode = locale != null ? locale.getLanguage() : null;
    // A null languageCode matches no option because equals(null) is false, so the row falls back
    // to English, as it does for a language not in LanguageOption.
    LanguageOption current = null;
    for (LanguageOption option : LanguageOption.values()) {
      if (option.code.equals(languageCode)) {
        current = option;
        break;
      }
    }
    bindRow(binding.rowLanguage, R.drawable.ic_language,
        getString(R.string.settings_language),
        (current == null ? LanguageOption.ENGLISH : current).label,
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
    CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), null,
        new SettingsActionJob(this, null, 1), 3);

    // Reminders toggle
    android.content.SharedPreferences sp = getSharedPreferences("settings", MODE_PRIVATE);
    // Reminders default to on when the preference was never written; mobile-data photos and books
    // default to off.
    binding.reminderSwitch.setChecked(sp.getBoolean("reminders_enabled", true));
    binding.reminderSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));

    // Photo upload over mobile data — off by default.
    binding.photosMobileDataSwitch.setChecked(sp.getBoolean("photos_on_mobile_data", false));
    binding.photosMobileDataSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
    // Tapping the whole row flips the switch, and the switch's own change listener then handles
    // the new state, so both paths share one handler.
    binding.photosMobileDataRow.setOnClickListener(v ->
        binding.photosMobileDataSwitch.setChecked(!binding.photosMobileDataSwitch.isChecked()));

    // Shop books toggle — mirrors the `books_enabled` pref.
    updateBooksSwitch();
    binding.booksSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 2));

    // Test order row — bound but hidden.
    binding.testOrderRow.getRoot().setVisibility(android.view.View.GONE);
    bindRow(binding.testOrderRow, R.drawable.ic_orders,
        getString(R.string.settings_test_order),
        getString(R.string.settings_test_order_body),
        new SettingsClickLambda(this, 2));

    binding.version.setText(getString(R.string.settings_version,
        "2.8", 11));
    updateCrashRow();
  }

  // ── Account / leave-shop / delete rows ────────────────────────────────────

  /**
   * Bind the Account row — shows the signed-in online account if one exists, otherwise
   * the signed-out or default state. Re-run on {@link #onResume()} so the row is current
   * when the screen is shown again.
   */
  public final void updateAccountRow() {
    // The signed-in email wins; otherwise a stored signed-out number gives the signed-out text,
    // and with neither the default body is shown.
    String email = ShopManager.signedInEmail(this);
    String body = email != null
        ? getString(R.string.account_online_signed_in, email)
        : (ShopManager.signedOutNumber(this) != null
            ? getString(R.string.account_online_signed_out)
            : getString(R.string.account_body));
    bindRow(binding.rowAccount, R.drawable.ic_phone,
        getString(R.string.account_title),
        body,
        new SettingsClickLambda(this, 3));
  }

  public final void updateBooksSwitch() {
    android.content.SharedPreferences sp = getSharedPreferences("settings", MODE_PRIVATE);
    boolean on = sp.getBoolean("books_enabled", false);
    binding.booksSwitch.setChecked(on);
    binding.booksBody.setText(on ? R.string.settings_books_on : R.string.settings_books_off);
  }

  public final void updateConsentRow() {
    android.content.SharedPreferences sp = getSharedPreferences("consent", MODE_PRIVATE);
    // A stored 0 means consent was never accepted, so the generic consent title is shown instead
    // of a date.
    long acceptedAt = sp.getLong("accepted_at", 0L);
    // The date is formatted in English as day, short month and year, so it does not follow the app
    // language.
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
    String email = ShopManager.signedInEmail(this);
    // Visibility is set before the early return so the row is hidden again once nobody is signed
    // in; it is bound only while it is visible.
    binding.rowLogout.getRoot().setVisibility(email != null ? android.view.View.VISIBLE : android.view.View.GONE);
    if (email == null) return;
    bindRow(binding.rowLogout, R.drawable.ic_logout,
        getString(R.string.account_sign_out),
        getString(R.string.settings_logout_body, email),
        new ActivityActionRunner(10, this, email));
  }

  public final void updateCrashRow() {
    java.io.File f = new java.io.File(getFilesDir(), "last-crash.txt");
    binding.rowCrash.getRoot().setVisibility(f.exists() ? android.view.View.VISIBLE : android.view.View.GONE);
    if (!f.exists()) return;
    bindRow(binding.rowCrash, R.drawable.ic_bug,
        getString(R.string.settings_crash),
        getString(R.string.settings_crash_body),
        new ActivityActionRunner(9, this, f));
  }

  public final void updateDeleteAccountRow() {
    // This row depends on the signed-in uid, while the logout row depends on the signed-in email,
    // so the two can differ in visibility.
    binding.rowDeleteAccount.getRoot().setVisibility(ShopManager.signedInUid(this) != null ? android.view.View.VISIBLE : android.view.View.GONE);
    if (ShopManager.signedInUid(this) == null) return;
    bindRow(binding.rowDeleteAccount, R.drawable.ic_delete,
        getString(R.string.settings_delete_account),
        getString(R.string.settings_delete_account_body),
        new SettingsClickLambda(this, 5));
    // The danger colour tints both the icon and the title so this row stands apart from the other
    // rows.
    int red = ContextColors.getColor(this, R.color.danger);
    binding.rowDeleteAccount.icon.setImageTintList(android.content.res.ColorStateList.valueOf(red));
    binding.rowDeleteAccount.title.setTextColor(red);
  }

  public final void updateLeaveShopRow() {
    String shopId = ShopManager.session.storedShopId(this);
    binding.rowLeaveShop.getRoot().setVisibility(shopId != null ? android.view.View.VISIBLE : android.view.View.GONE);
    if (shopId == null) return;
    // Only the FULL capability counts as owner; the dialog receives this flag together with the
    // stored shop id.
    boolean isOwner = ShopStore.getAccessState().equals(Capabilities.FULL);
    bindRow(binding.rowLeaveShop, R.drawable.ic_logout,
        getString(R.string.settings_leave_shop),
        getString(R.string.settings_leave_shop_body),
        new LeaveShopDialog(this, isOwner, shopId));
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Only these four rows are refreshed here; the delete-account, books, crash and switch rows
    // keep their onCreate state until the activity is recreated.
    updateAccountRow();
    updateLeaveShopRow();
    updateConsentRow();
    updateLogoutRow();
  }

  /**
   * Each call replaces the row's click listener and hides the hint, so rows can be rebound from
   * onResume without stacking listeners.
   */
  public static void bindRow(SettingsRowBinding row, int iconRes, String title, String body, Action onClick) {
    row.icon.setImageResource(iconRes);
    row.title.setText(title);
    row.body.setText(body);
    row.hint.setVisibility(android.view.View.GONE);
    row.getRoot().setOnClickListener(new ClickListenerAdapter(onClick, 3));
  }
}
