/*
 * Runs the shop's main screen: a five-page pager kept in step with a bottom navigation bar, plus a
 * header with a status chip, a notifications badge, a plan notice and profile and sync buttons.
 * onCreate sends the user to the account screen when no phone number is stored. Otherwise it binds
 * the views, attaches listeners and observes repository streams whose latest values sit in shared
 * Ref holders that updateBadgeCount reads. onResumeFragments refreshes the chip and the banner and
 * replays a barcode that was deferred while fragment state was saved. Scanned barcodes and saved
 * drafts open a StockSheet, which reports back through the StockSheetHost callbacks. Every method
 * that touches views needs binding, which is set only in onCreate.
 */
package com.brirora.shop;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import com.brirora.shop.databinding.ActivityMainBinding;
import com.google.android.material.snackbar.Snackbar;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;

import app.ui2.ShopCallback;

import app.shop.ActivityActionRunner;
import app.shop.ClickHandler;
import app.shop.FunctionObserver;
import app.shop.MainActivityCallbacks;
import app.shop.MainActivityClickListener;
import app.shop.MainActivityUpdateLambda;
import app.shop.MainPageChangeCallback;
import app.shop.MainPagerAdapter;
import app.shop.OrderBadgeUpdater;
import app.shop.ShopHelpersKt;
import app.shop.SubscriptionManager;
import app.shop.SyncLongClickListener;

/**
 * Acts as the StockSheetHost, so a StockSheet shown from here reports saved stock and saved drafts
 * through onStockSaved and onStockDraftSaved.
 */
public final class MainActivity extends ShopActivity implements StockSheetHost {
    /**
     * The order of this list is the pager's page order: selectTab turns a menu id into a page with
     * indexOf, so R.id.nav_orders maps to page 2 and R.id.nav_more to page 4. Reordering it moves
     * pages.
     */
    public static final List<Integer> TAB_IDS = CollectionsKt.listOf(new Integer[]{R.id.nav_home, R.id.nav_inventory, R.id.nav_orders, R.id.nav_khata, R.id.nav_more});

    /**
     * Assigned once in onCreate, after every required child view has been found. Each read checks
     * it for null and throws the uninitialized-property exception, so view-touching methods must
     * not run before onCreate binds, or when onCreate returned early for a missing account.
     */
    public ActivityMainBinding binding;
    /**
     * Holds at most one barcode that arrived while the fragment manager's state was saved.
     * handleScannedBarcode sets it and onResumeFragments consumes it.
     */
    public String pendingBarcode;
    public boolean busy;
    /**
     * Registered in the constructor, because the Activity Result API requires registration before
     * the activity reaches STARTED. It takes a StockMode input and passes results to
     * MainActivityCallbacks.
     */
    public final ActivityResultLauncher<StockMode> scanLauncher;
    /**
     * Only asks for a permission. The result callback registered in the constructor ignores the
     * granted flag.
     */
    public final ActivityResultLauncher<String> notificationPermissionLauncher;

    /**
     * Adds newOrders, the capped lowStock value and one point for each condition found: a
     * non-empty reorder list, any in-stock expired item, any in-stock item expiring within 7 days,
     * and a missing or old backup. For example, newOrders 3 and lowStock 5 give 4. A reorder hit
     * makes 5, no expired item keeps 5, one item expiring soon makes 6 and no backup makes 7, so
     * the badge reads "7". The badge is gone only when every part is zero.
     */
    public static final void updateBadgeCount(Ref.IntRef newOrders, MainActivity activity, Ref.IntRef lowStock, Ref.ObjectRef products) {
        List productList = (List) products.element;
        // products.element starts as an empty list in onCreate, so this check passes before the
        // products stream first emits.
        Intrinsics.checkNotNullParameter(productList, "products");
        // The third counter adds at most one to the badge
        int count = newOrders.element + (lowStock.element > 1 ? 1 : lowStock.element);
        // Keeps items whose stock is at or below reorderLevel, equality included. Only whether
        // Reports.reorderList returns anything counts, so ten matching items still add one.
        List products2 = new ArrayList();
        Iterator iterator = productList.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            InventoryItem item = (InventoryItem) element;
            if (item.stock <= item.reorderLevel) {
                products2.add(element);
            }
        }
        if (!Reports.INSTANCE.reorderList(products2).isEmpty()) {
            count++;
        }
        // Both searches stop at the first match and add at most one point each. Items with zero
        // stock are skipped, so an expired item that is out of stock raises no alert.
        if (!productList.isEmpty()) {
            Object expired = null;
            Iterator it = productList.iterator();
            while (it.hasNext()) {
                Object element2 = it.next();
                InventoryItem it2 = (InventoryItem) element2;
                if (it2.stock > 0L && Reports.INSTANCE.expiryStatus(it2, System.currentTimeMillis()) == ExpiryStatus.EXPIRED) {
                    expired = element2;
                    break;
                }
            }
            if (expired != null) {
                count++;
            }
        }
        // This second pass can also add one point, even when the first pass already found an
        // expired item, because it looks for a different ExpiryStatus.
        if (!productList.isEmpty()) {
            Object expiringSoon = null;
            Iterator it3 = productList.iterator();
            while (it3.hasNext()) {
                Object element3 = it3.next();
                InventoryItem it4 = (InventoryItem) element3;
                if (it4.stock > 0L && Reports.INSTANCE.expiryStatus(it4, System.currentTimeMillis()) == ExpiryStatus.WITHIN_7_DAYS) {
                    expiringSoon = element3;
                    break;
                }
            }
            if (expiringSoon != null) {
                count++;
            }
        }
        // A missing backup or one a week old or more also counts
        long lastBackupAt = activity.getSharedPreferences("backup", 0).getLong("last_backup", 0L);
        // A stored value of 0 counts as no backup, so a missing key, which reads as 0, always adds
        // one to the count.
        Long backupAt = lastBackupAt > 0L ? Long.valueOf(lastBackupAt) : null;
        boolean recentBackup = false;
        if (backupAt != null) {
            // daysUntil is computed in the device's default time zone, so day boundaries follow
            // the device's zone when the negated result is compared with 7.
            if (-Dates.INSTANCE.daysUntil(backupAt, System.currentTimeMillis(), java.util.TimeZone.getDefault()) < 7) {
                recentBackup = true;
            }
        }
        if (!recentBackup) {
            count++;
        }
        ActivityMainBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Shown (VISIBLE) for any count above zero and removed from layout (GONE) at zero.
        binding.notificationsBadge.setVisibility(count > 0 ? 0 : 8);
        ActivityMainBinding binding2 = activity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Counts up to 9 show as digits, and anything larger shows the count_9_plus string. For
        // example, 12 shows that string and 9 shows "9".
        binding2.notificationsBadge.setText(count > 9 ? activity.getString(R.string.count_9_plus) : String.valueOf(count));
    }

    /**
     * Both launchers are created in the constructor, before onCreate, as the registration rule
     * requires.
     */
    public MainActivity() {
        this.scanLauncher = registerForActivityResult(new ScanBarcode(), new MainActivityCallbacks(this));
        this.notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> { });
    }

    /**
     * Builds the label from the first matching case: no purchase, then plan ended, then not
     * published, then online or offline. For example, access true, sync_enabled true and
     * shop_online false give shop_offline with the ink_secondary color. A NOT_PURCHASED status
     * wins over the access result.
     */
    public final void updateStatusChip() {
        boolean active = SubscriptionManager.INSTANCE.hasAccess(this);
        boolean enabled = getSharedPreferences("settings", 0).getBoolean("sync_enabled", false);
        // shop_online defaults to true, so a published shop with access shows as online unless the
        // flag was stored as false.
        boolean heartbeat = active && enabled && getSharedPreferences("settings", 0).getBoolean("shop_online", true);
        int labelRes = SubscriptionManager.INSTANCE.getStatus(this) == SubscriptionStatus.NOT_PURCHASED ? R.string.shop_no_plan : !active ? R.string.shop_plan_ended : !enabled ? R.string.shop_not_published : heartbeat ? R.string.shop_online : R.string.shop_offline;
        // Only the online state uses the success color. Every other label, and the dot, use
        // ink_secondary.
        int colorRes = heartbeat ? R.color.success : R.color.ink_secondary;
        int color = ContextCompat.getColor(this, colorRes);
        ActivityMainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.statusLabel.setText(labelRes);
        ActivityMainBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.statusLabel.setTextColor(color);
        ActivityMainBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.statusDot.setBackgroundTintList(ColorStateList.valueOf(color));
        ActivityMainBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The content description repeats the label text, so screen readers announce the same
        // status that is shown.
        binding4.statusButton.setContentDescription(getString(labelRes));
    }

    /**
     * Shows a long-duration Snackbar (length 0 is LENGTH_LONG) on the root, anchored to the bottom
     * nav so it sits above the bar. The action is added only when both the label and the callback
     * are non-null, and the Snackbar is returned after show().
     */
    public final Snackbar showSnackbar(String message, String actionLabel, Function0<Unit> action) {
        ActivityMainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Snackbar snackbar = Snackbar.make(binding.root, message, 0);
        ActivityMainBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View anchor = binding2.bottomNav;
        snackbar.setAnchorView(anchor);
        if (actionLabel != null && action != null) {
            snackbar.setAction(actionLabel, new ClickHandler(action, 2));
        }
        snackbar.show();
        return snackbar;
    }

    @Override
    public final void onStockSaved(InventoryItem product, String message) {
        Intrinsics.checkNotNullParameter(product, "product");
        showSnackbar(message, getString(R.string.scan_next), new androidx.lifecycle.g_2(this, 6));
    }

    @Override
    public final void onStockDraftSaved(final ProductDraft draft) {
        String string = getString(R.string.draft_saved, draft.label(this));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        showSnackbar(string, getString(R.string.draft_continue), new ActivityActionRunner(4, this, draft));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        if (ShopAccount.INSTANCE.phoneNumber(this) == null) {
            startActivity(new Intent(this, ShopAccountActivity.class).addFlags(268468224));
            finish();
            return;
        }
        // Inflated without a parent and not attached. setContentView attaches the root once the
        // binding succeeds.
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        ActivityMainBinding inflated = null;
        // Every view of the layout is required; the first missing one is reported
        int missingId = R.id.bottom_nav;
        BottomNavigationView bottomNav = (BottomNavigationView) ViewBindings.findChildViewById(rootView, R.id.bottom_nav);
        if (bottomNav != null) {
            missingId = R.id.header;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.header);
            if (header != null) {
                missingId = R.id.header_subtitle;
                TextView headerSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.header_subtitle);
                if (headerSubtitle != null) {
                    missingId = R.id.header_title;
                    TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.header_title);
                    if (headerTitle != null) {
                        missingId = R.id.notifications_badge;
                        TextView notificationsBadge = (TextView) ViewBindings.findChildViewById(rootView, R.id.notifications_badge);
                        if (notificationsBadge != null) {
                            missingId = R.id.notifications_button;
                            FrameLayout notificationsButton = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.notifications_button);
                            if (notificationsButton != null) {
                                missingId = R.id.order_drop;
                                OrderDropView orderDrop = (OrderDropView) ViewBindings.findChildViewById(rootView, R.id.order_drop);
                                if (orderDrop != null) {
                                    missingId = R.id.pager;
                                    ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.pager);
                                    if (pager != null) {
                                        missingId = R.id.plan_notice;
                                        LinearLayout planNotice = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.plan_notice);
                                        if (planNotice != null) {
                                            missingId = R.id.plan_notice_action;
                                            MaterialButton planNoticeAction = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.plan_notice_action);
                                            if (planNoticeAction != null) {
                                                missingId = R.id.plan_notice_dismiss;
                                                ImageButton planNoticeDismiss = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.plan_notice_dismiss);
                                                if (planNoticeDismiss != null) {
                                                    missingId = R.id.plan_notice_text;
                                                    TextView planNoticeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.plan_notice_text);
                                                    if (planNoticeText != null) {
                                                        missingId = R.id.profile_badge;
                                                        View profileBadge = ViewBindings.findChildViewById(rootView, R.id.profile_badge);
                                                        if (profileBadge != null) {
                                                            missingId = R.id.profile_button;
                                                            FrameLayout profileButton = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.profile_button);
                                                            if (profileButton != null) {
                                                                missingId = R.id.profile_logo;
                                                                ImageView profileLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.profile_logo);
                                                                if (profileLogo != null) {
                                                                    missingId = R.id.profile_photo;
                                                                    ShapeableImageView profilePhoto = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.profile_photo);
                                                                    if (profilePhoto != null) {
                                                                        // The root is the inflated view itself rather than a
                                                                        // child lookup, so it has no missingId step of its
                                                                        // own.
                                                                        CoordinatorLayout root = (CoordinatorLayout) rootView;
                                                                        missingId = R.id.status_button;
                                                                        LinearLayout statusButton = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.status_button);
                                                                        if (statusButton != null) {
                                                                            missingId = R.id.status_dot;
                                                                            View statusDot = ViewBindings.findChildViewById(rootView, R.id.status_dot);
                                                                            if (statusDot != null) {
                                                                                missingId = R.id.status_label;
                                                                                TextView statusLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.status_label);
                                                                                if (statusLabel != null) {
                                                                                    missingId = R.id.sync_button;
                                                                                    ImageView syncButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.sync_button);
                                                                                    if (syncButton != null) {
                                                                                        // Reached only when every lookup above found its
                                                                                        // view. Otherwise inflated stays null.
                                                                                        inflated = ActivityMainBinding.bind(rootView);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the last id tried, which is the first one absent. If the header is
        // absent, the message names the header resource after bottom_nav was found.
        if (inflated == null) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Assigned before any call below that reads binding, including the view lookups inside
        // selectTab and updateStatusChip.
        this.binding = inflated;
        setContentView(inflated.root);
        ActivityMainBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        CoordinatorLayout coordinatorLayout = binding2.root;
        // With edge-to-edge enabled, the root receives the window insets through this listener.
        MainActivityCallbacks insetsListener = new MainActivityCallbacks(this);
        ViewCompat.setOnApplyWindowInsetsListener(coordinatorLayout, insetsListener);
        ActivityMainBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The adapter is set before the page callback and before selectTab, so setCurrentItem has
        // pages to move to.
        binding3.pager.setAdapter(new MainPagerAdapter(this));
        ActivityMainBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding5.pager.registerOnPageChangeCallback(new MainPageChangeCallback(this));
        ActivityMainBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding6.bottomNav.setOnItemSelectedListener(new MainActivityCallbacks(this));
        // On a fresh start the tab comes from the "tab" extra, defaulting to home. On recreation
        // the selected bottom-nav item is read back and only the subtitle is recomputed from it.
        if (savedInstanceState == null) {
            selectTab(getIntent().getIntExtra("tab", R.id.nav_home));
        } else {
            ActivityMainBinding binding7 = this.binding;
            if (binding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            updateHeaderSubtitle(binding7.bottomNav.getSelectedItemId());
        }
        ActivityMainBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding8.profileButton.setOnClickListener(new MainActivityClickListener(this, 0));
        ActivityMainBinding binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The sync button is visible only when books_enabled is true, and the default is false.
        binding9.syncButton.setVisibility(getSharedPreferences("settings", 0).getBoolean("books_enabled", false) ? 0 : 8);
        ActivityMainBinding binding10 = this.binding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding10.syncButton.setOnClickListener(new MainActivityClickListener(this, 1));
        ActivityMainBinding binding11 = this.binding;
        if (binding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding11.syncButton.setOnLongClickListener(new SyncLongClickListener(this));
        ActivityMainBinding binding12 = this.binding;
        if (binding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding12.notificationsButton.setOnClickListener(new MainActivityClickListener(this, 2));
        ActivityMainBinding binding13 = this.binding;
        if (binding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding13.statusButton.setOnClickListener(new MainActivityClickListener(this, 3));
        // The chip is filled here and again on each onResumeFragments.
        updateStatusChip();
        LiveData profile = ProfileRepository.INSTANCE.getProfile();
        // The profile LiveData is observed with this activity as lifecycle owner, so updates stop
        // when the activity is destroyed.
        profile.observe(this, new FunctionObserver(4, new ShopCallback(this, 5)));
        ActivityMainBinding binding14 = this.binding;
        if (binding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding14.planNoticeAction.setOnClickListener(new MainActivityClickListener(this, 4));
        ActivityMainBinding binding15 = this.binding;
        if (binding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding15.planNoticeText.setOnClickListener(new MainActivityClickListener(this, 5));
        ActivityMainBinding binding16 = this.binding;
        if (binding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding16.planNoticeDismiss.setOnClickListener(new MainActivityClickListener(this, 6));
        // These three holders are shared by the three observers below. Each observer gets them in
        // a different order with a different last argument, and together they supply the values
        // updateBadgeCount reads.
        Ref.IntRef newOrders = new Ref.IntRef();
        Ref.ObjectRef products = new Ref.ObjectRef();
        // Products start as an empty list, so a products value exists before productsLive first emits.
        products.element = CollectionsKt.emptyList();
        Ref.IntRef lowStock = new Ref.IntRef();
        // Shop.repository must be initialized before this activity is created. Otherwise each of
        // these reads throws the uninitialized-property exception.
        ShopRepository repository = Shop.repository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        OrderDao onlineOrderDao = repository.getDb().orders();
        // The Flow is turned into LiveData, so it is collected only while this activity has an
        // active observer, and observing ties it to the activity's lifecycle.
        LiveData newOrdersData = FlowLiveDataConversions.asLiveData(onlineOrderDao.observeNewCount());
        newOrdersData.observe(this, new FunctionObserver(4, new MainActivityUpdateLambda(newOrders, this, products, lowStock, 0)));
        ShopRepository repository2 = Shop.repository;
        if (repository2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        LiveData productsData = repository2.getProductsLive();
        productsData.observe(this, new FunctionObserver(4, new MainActivityUpdateLambda(products, this, newOrders, lowStock, 1)));
        ShopRepository repository3 = Shop.repository;
        if (repository3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        CustomerDao customerDao = repository3.getDb().customers();
        LiveData customersData = FlowLiveDataConversions.asLiveData(customerDao.observeWithBalance());
        customersData.observe(this, new FunctionObserver(4, new MainActivityUpdateLambda(lowStock, this, newOrders, products, 2)));
        // lastNotifiedAt starts at -1 and the boolean starts true. Both persist across emissions
        // of the orders stream and are passed only to OrderBadgeUpdater.
        Ref.LongRef lastNotifiedAt = new Ref.LongRef();
        lastNotifiedAt.element = -1L;
        Ref.BooleanRef order = new Ref.BooleanRef();
        order.element = true;
        ShopRepository repository4 = Shop.repository;
        if (repository4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        LiveData orders = FlowLiveDataConversions.asLiveData(repository4.orders());
        orders.observe(this, new FunctionObserver(4, new OrderBadgeUpdater(order, lastNotifiedAt, this, 0)));
        // The notification permission exists at runtime from API 33. A result other than 0
        // (PERMISSION_GRANTED) asks again on every onCreate until it is granted. Older versions
        // skip the request.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            this.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
    }

    @Override
    public final void onResumeFragments() {
        super.onResumeFragments();
        // Sign-in is checked again on each onResumeFragments(), so signing out while the activity is stopped sends
        // the user back to the account screen.
        if (ShopAccount.INSTANCE.phoneNumber(this) == null) {
            startActivity(new Intent(this, ShopAccountActivity.class).addFlags(268468224));
            finish();
            return;
        }
        // The chip and banner read subscription state and preferences each time, so changes made
        // while the activity was paused show on return.
        updateStatusChip();
        updateNoticeBanner();
        // A barcode scanned while the fragment manager reported isStateSaved() is replayed here. It is
        // cleared first, so it is handled once. If isStateSaved() is still true, handleScannedBarcode stores
        // it again.
        String it = this.pendingBarcode;
        if (it != null) {
            this.pendingBarcode = null;
            handleScannedBarcode(it);
        }
    }

    /**
     * Opens the sheet with the draft's id, barcode and product id under the same "StockSheet" tag
     * used for scans.
     */
    public final void showStockSheetForDraft(ProductDraft draft) {
        Intrinsics.checkNotNullParameter(draft, "draft");
        // Unlike a scanned barcode, a draft request made while isStateSaved() is true is dropped, not
        // deferred.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        StockSheet sheet = new StockSheet();
        sheet.setArguments(BundleKt.bundleOf(new Pair("draft_id", draft.getId()), new Pair("barcode", draft.getBarcode()), new Pair("product_id", draft.getProductId())));
        sheet.show(getSupportFragmentManager(), "StockSheet");
    }

    /**
     * Drops the scan if the activity is destroyed and defers it if state is saved. It then looks
     * the barcode up and opens a StockSheet. A known product always opens. An unknown barcode
     * opens only with plan access, judged at the server time from SubscriptionManager. For
     * example, with a lapsed plan a known barcode opens its product, while an unknown one shows
     * the ITEMS refusal dialog.
     */
    public final void handleScannedBarcode(String barcode) {
        Intrinsics.checkNotNullParameter(barcode, "barcode");
        if (isDestroyed()) {
            return;
        }
        // Only the latest deferred barcode is kept. A second scan before onResumeFragments() runs overwrites the
        // first.
        if (getSupportFragmentManager().isStateSaved()) {
            this.pendingBarcode = barcode;
            return;
        }
        ShopRepository repository = Shop.repository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        InventoryItem existing = repository.findByBarcode(barcode);
        // locked starts as "not found". Subscription access is checked only in that case and can
        // clear it.
        boolean locked = existing == null;
        if (locked) {
            if (SubscriptionManager.hasAccessAt(SubscriptionManager.INSTANCE.getState(this), SubscriptionManager.serverNowMillis(this))) {
                locked = false;
            }
        }
        if (locked) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
            ShopHelpersKt.showRefusalDialog(supportFragmentManager, Refusal.ITEMS);
            return;
        }
        StockSheet sheet;
        // A known product sends only its product_id. A new barcode sends only the barcode, so the
        // sheet can tell editing from creating.
        if (existing != null) {
            String productId = existing.id;
            Intrinsics.checkNotNullParameter(productId, "productId");
            sheet = new StockSheet();
            sheet.setArguments(BundleKt.bundleOf(new Pair("product_id", productId)));
        } else {
            sheet = new StockSheet();
            sheet.setArguments(BundleKt.bundleOf(new Pair("barcode", barcode)));
        }
        sheet.show(getSupportFragmentManager(), "StockSheet");
    }

    public final void vibrateOnImpact() {
        // A short haptic tick when the falling order lands on the orders tab.
        binding.orderDrop.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    /**
     * An id that is not in TAB_IDS gives -1 and leaves the pager where it is, but the id is still
     * passed to the bottom bar. setSelectedItemId also triggers the item-selected listener set in
     * onCreate.
     */
    public final void selectTab(int itemId) {
        int position = TAB_IDS.indexOf(Integer.valueOf(itemId));
        if (position >= 0) {
            ActivityMainBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.pager.setCurrentItem(position);
        }
        ActivityMainBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.bottomNav.setSelectedItemId(itemId);
    }

    /**
     * The notice appears only on the home tab. An Ending plan shows it unless notice_dismissed_on
     * equals today's key, so a dismissal hides it for the current key only and it returns once the
     * key changes. Ended, Stale, NotPurchased and Suspended always show it, and any other state
     * hides it.
     */
    public final void updateNoticeBanner() {
        ActivityMainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        boolean inHome = binding.bottomNav.getSelectedItemId() == R.id.nav_home;
        PlanState state = SubscriptionManager.getBanner(this);
        boolean ending = state instanceof PlanState.Ending;
        boolean shouldShow = inHome && (ending
                ? SubscriptionManager.prefs(this).getInt("notice_dismissed_on", 0) != SubscriptionManager.todayKey()
                : (state instanceof PlanState.Ended) || (state instanceof PlanState.Stale) || state.equals(PlanState.NotPurchased.INSTANCE) || state.equals(PlanState.Suspended.INSTANCE));
        ActivityMainBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Text and the dismiss button are updated only when the notice is shown. A hidden notice
        // keeps its previous contents.
        binding2.planNotice.setVisibility(shouldShow ? 0 : 8);
        if (shouldShow) {
            ActivityMainBinding binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.planNoticeText.setText(ShopHelpersKt.subscriptionNotice(this, state));
            ActivityMainBinding binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Only the Ending state offers a dismiss button. The other states that show the notice
            // cannot be dismissed.
            binding4.planNoticeDismiss.setVisibility(ending ? 0 : 8);
        }
    }

    /**
     * Home shows the current date as weekday, day and short month, using English names whatever
     * the device locale. The other tab ids map to their nav string, and any unknown id falls back
     * to the nav_home string.
     */
    public final void updateHeaderSubtitle(int itemId) {
        ActivityMainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView textView = binding.headerSubtitle;
        if (itemId == R.id.nav_home) {
            textView.setText(new SimpleDateFormat("EEE, d MMM", Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
            return;
        }
        textView.setText(getString(itemId == R.id.nav_inventory ? R.string.nav_inventory : itemId == R.id.nav_orders ? R.string.nav_orders : itemId == R.id.nav_khata ? R.string.nav_khata : itemId == R.id.nav_more ? R.string.nav_more : R.string.nav_home));
    }
}
