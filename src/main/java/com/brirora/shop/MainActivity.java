package com.brirora.shop;

import app.callbacks.x0_2;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.d1_2;
import androidx.lifecycle.k0_2;
import androidx.viewpager2.widget.ViewPager2;

import bc.l_2;

import cc.j;
import cc.p_2;
import cc.r_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import d4.d_2;

import da.u_2;

import databinding.ActivityMainBinding;

import e.g_2;

import app.contract.a_2;

import i1.h_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import k3.b_2;

import app.ui2.o_2;

import m2.q0_2;

import app.shop.sync.z_2;

import ob.e_2;

import pb.k_2;

import s1.d0_2;
import s1.p0_2;

import app.shop.ActivityActionRunner;
import app.shop.BaseShopActivity;
import shop.CustomerDao;
import app.shop.CustomerQuery;
import shop.EndedSubscription;
import app.shop.EndingState;
import app.shop.ExpiryBucket;
import app.shop.FunctionObserver;
import shop.InactiveState;
import app.shop.InventoryItem;
import shop.LapsedState;
import app.shop.MainActivityCallbacks;
import app.shop.MainActivityClickListener;
import app.shop.MainActivityUpdateLambda;
import shop.MainPagerAdapter;
import shop.OnlineOrderDao;
import app.shop.OrderBadgeUpdater;
import app.shop.OrderQueryTask;
import app.shop.ProductActionListener2;
import app.shop.ProductDraft;
import shop.ProductSortKeys;
import app.shop.ProductStockSheet;
import app.shop.ProfileRepository;
import app.shop.ScreenTarget;
import app.shop.ShopHelpersKt;
import shop.ShopKind;
import app.shop.ShopManager;
import app.shop.ShopRepository;
import app.shop.StaleTimestamp;
import app.shop.SubscriptionManager;
import shop.SubscriptionState;
import app.shop.SyncLongClickListener;

import t7.f_2;

import w2.q_2;

/**
 * The main shell: bottom-navigation pager, header with status chip, notifications badge, plan
 * banner and product-sheet entry points. It also receives product save and removal callbacks.
 */
public final class MainActivity extends BaseShopActivity implements ProductActionListener2 {
    /**
     * The order here is the pager page order. selectTab maps a menu id to a page through its
     * index.
     */
    public static final List<Integer> TAB_IDS = k_2.A(new Integer[]{R.id.nav_home, R.id.nav_inventory, R.id.nav_orders, R.id.nav_khata, R.id.nav_more});

    public ActivityMainBinding binding;
    public String pendingBarcode;
    public boolean busy;
    public final g_2 scanLauncher;
    public final g_2 notificationPermissionLauncher;

    /**
     * Recomputes the header badge from the three shared holders. For example, 2 new orders, a
     * third counter of 3 capped to 1, one low-stock item, one expired item and no backup gives 6.
     * Anything above 9 shows the "9+" string.
     */
    public static final void updateBadgeCount(p_2 newOrders, MainActivity activity, p_2 lowStock, r_2 products) {
        List productList = (List) products.a;
        j.e(productList, "products");
        // The third counter adds at most one to the badge
        int count = newOrders.a + (lowStock.a > 1 ? 1 : lowStock.a);
        List products2 = new ArrayList();
        Iterator iterator = productList.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            InventoryItem item = (InventoryItem) element;
            if (item.stock <= item.lowStockLevel) {
                products2.add(element);
            }
        }
        l_2[] sortKeys = new l_2[]{ProductSortKeys.PRIMARY, ProductSortKeys.SECONDARY};
        // Sorting does not change whether the list is empty, so this adds exactly one when any
        // item's stock is at or below its low-stock level, however many such items there are.
        if (!pb.j.Y(products2, u_2.k(sortKeys)).isEmpty()) {
            count++;
        }
        if (!productList.isEmpty()) {
            Object expired = null;
            Iterator it = productList.iterator();
            while (it.hasNext()) {
                Object element2 = it.next();
                InventoryItem it2 = (InventoryItem) element2;
                // Only items still in stock count. An expired item with zero stock adds nothing.
                // One match is enough, so the loop stops at the first.
                if (it2.stock > 0L && ShopManager.expiryBucket(it2) == ExpiryBucket.EXPIRED) {
                    expired = element2;
                    break;
                }
            }
            if (expired != null) {
                count++;
            }
        }
        if (!productList.isEmpty()) {
            Object expiringSoon = null;
            Iterator it3 = productList.iterator();
            while (it3.hasNext()) {
                Object element3 = it3.next();
                InventoryItem it4 = (InventoryItem) element3;
                // Same rule as the expired check, but for items expiring within seven days. This
                // and the expired check can each add one, so at most two come from expiry.
                if (it4.stock > 0L && ShopManager.expiryBucket(it4) == ExpiryBucket.WITHIN_7_DAYS) {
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
        // A stored value of 0 means a backup was never recorded. It is treated as missing and
        // always adds one to the badge.
        Long backupAt = lastBackupAt > 0L ? Long.valueOf(lastBackupAt) : null;
        boolean recentBackup = false;
        if (backupAt != null) {
            if (-ShopManager.daysBetween(6, backupAt, 0L) < 7) {
                recentBackup = true;
            }
        }
        if (!recentBackup) {
            count++;
        }
        ActivityMainBinding binding = activity.binding;
        if (binding == null) {
            j.h("binding");
            throw null;
        }
        // 0 is View.VISIBLE and 8 is View.GONE. The badge is hidden only when the count is exactly
        // zero.
        binding.notificationsBadge.setVisibility(count > 0 ? 0 : 8);
        ActivityMainBinding binding2 = activity.binding;
        if (binding2 == null) {
            j.h("binding");
            throw null;
        }
        binding2.notificationsBadge.setText(count > 9 ? activity.getString(R.string.count_9_plus) : String.valueOf(count));
    }

    public MainActivity() {
        this.scanLauncher = (g_2) n(new MainActivityCallbacks(this), new a_2(10));
        this.notificationPermissionLauncher = (g_2) n(new x0_2(13), new a_2(5));
    }

    public final void updateStatusChip() {
        boolean active = SubscriptionManager.INSTANCE.hasAccess(this);
        boolean enabled = getSharedPreferences("settings", 0).getBoolean("sync_enabled", false);
        // shop_online defaults to true, so a shop with access and sync on reads as online until
        // the flag is written false.
        boolean heartbeat = active && enabled && getSharedPreferences("settings", 0).getBoolean("shop_online", true);
        // Label priority is no plan, then plan ended, then not published, then online or offline.
        // Only the online case, which needs access, sync enabled and shop_online, gets the success
        // colour.
        int labelRes = SubscriptionManager.INSTANCE.getStatus(this) == ShopKind.NOT_PURCHASED ? R.string.shop_no_plan : !active ? R.string.shop_plan_ended : !enabled ? R.string.shop_not_published : heartbeat ? R.string.shop_online : R.string.shop_offline;
        int colorRes = heartbeat ? R.color.success : R.color.ink_secondary;
        int color = h_2.getColor(this, colorRes);
        ActivityMainBinding binding = this.binding;
        if (binding == null) {
            j.h("binding");
            throw null;
        }
        binding.statusLabel.setText(labelRes);
        ActivityMainBinding binding2 = this.binding;
        if (binding2 == null) {
            j.h("binding");
            throw null;
        }
        binding2.statusLabel.setTextColor(color);
        ActivityMainBinding binding3 = this.binding;
        if (binding3 == null) {
            j.h("binding");
            throw null;
        }
        binding3.statusDot.setBackgroundTintList(ColorStateList.valueOf(color));
        ActivityMainBinding binding4 = this.binding;
        if (binding4 == null) {
            j.h("binding");
            throw null;
        }
        binding4.statusButton.setContentDescription(getString(labelRes));
    }

    public final t7.k_2 showSnackbar(String message, String actionLabel, bc.a_2 action) {
        ActivityMainBinding binding = this.binding;
        if (binding == null) {
            j.h("binding");
            throw null;
        }
        t7.k_2 snackbar = t7.k_2.g(binding.root, message, 0);
        ActivityMainBinding binding2 = this.binding;
        if (binding2 == null) {
            j.h("binding");
            throw null;
        }
        View anchor = binding2.bottomNav;
        // Any previous anchor listener is released before a new one is attached, so only the
        // bottom navigation anchors the snackbar.
        f_2 insetListener = snackbar.l;
        if (insetListener != null) {
            insetListener.a();
        }
        f_2 insetListener2 = new f_2(snackbar, anchor);
        WeakHashMap weakHashMap = p0_2.a;
        // If the anchor is not attached yet, only the attach-state listener is added. It takes
        // over once the anchor attaches.
        if (anchor.isAttachedToWindow()) {
            anchor.getViewTreeObserver().addOnGlobalLayoutListener(insetListener2);
        }
        anchor.addOnAttachStateChangeListener(insetListener2);
        snackbar.l = insetListener2;
        // The action is shown only when both a label and a callback are given.
        if (actionLabel != null && action != null) {
            snackbar.h(actionLabel, new com.google.android.material.datepicker.p_2(action, 2));
        }
        snackbar.i();
        return snackbar;
    }

    @Override
    public final void onProductSaved(InventoryItem product, String message) {
        j.e(product, "product");
        // After a save the snackbar offers to scan the next product.
        showSnackbar(message, getString(R.string.scan_next), new androidx.lifecycle.g_2(this, 6));
    }

    @Override
    public final void onProductRemoved(final ProductDraft draft) {
        String string = getString(R.string.draft_saved, draft.displayName(this));
        j.d(string, "getString(...)");
        // The removed draft is kept. The snackbar lets the user reopen it.
        showSnackbar(string, getString(R.string.draft_continue), new ActivityActionRunner(4, this, draft));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        c.r_2.b(this);
        super.onCreate(savedInstanceState);
        if (ShopManager.signedInEmail(this) == null) {
            // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so the account
            // screen replaces the whole task. Returning here leaves binding null, and any later
            // method that reads it would throw.
            startActivity(new Intent(this, ShopAccountActivity.class).addFlags(268468224));
            finish();
            return;
        }
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        ActivityMainBinding inflated = null;
        // Every view of the layout is required; the first missing one is reported
        int missingId = R.id.bottom_nav;
        BottomNavigationView bottomNav = (BottomNavigationView) ra.c_2.G(rootView, R.id.bottom_nav);
        if (bottomNav != null) {
            missingId = R.id.header;
            LinearLayout header = (LinearLayout) ra.c_2.G(rootView, R.id.header);
            if (header != null) {
                missingId = R.id.header_subtitle;
                TextView headerSubtitle = (TextView) ra.c_2.G(rootView, R.id.header_subtitle);
                if (headerSubtitle != null) {
                    missingId = R.id.header_title;
                    TextView headerTitle = (TextView) ra.c_2.G(rootView, R.id.header_title);
                    if (headerTitle != null) {
                        missingId = R.id.notifications_badge;
                        TextView notificationsBadge = (TextView) ra.c_2.G(rootView, R.id.notifications_badge);
                        if (notificationsBadge != null) {
                            missingId = R.id.notifications_button;
                            FrameLayout notificationsButton = (FrameLayout) ra.c_2.G(rootView, R.id.notifications_button);
                            if (notificationsButton != null) {
                                missingId = R.id.order_drop;
                                OrderDropView orderDrop = (OrderDropView) ra.c_2.G(rootView, R.id.order_drop);
                                if (orderDrop != null) {
                                    missingId = R.id.pager;
                                    ViewPager2 pager = (ViewPager2) ra.c_2.G(rootView, R.id.pager);
                                    if (pager != null) {
                                        missingId = R.id.plan_notice;
                                        LinearLayout planNotice = (LinearLayout) ra.c_2.G(rootView, R.id.plan_notice);
                                        if (planNotice != null) {
                                            missingId = R.id.plan_notice_action;
                                            MaterialButton planNoticeAction = (MaterialButton) ra.c_2.G(rootView, R.id.plan_notice_action);
                                            if (planNoticeAction != null) {
                                                missingId = R.id.plan_notice_dismiss;
                                                ImageButton planNoticeDismiss = (ImageButton) ra.c_2.G(rootView, R.id.plan_notice_dismiss);
                                                if (planNoticeDismiss != null) {
                                                    missingId = R.id.plan_notice_text;
                                                    TextView planNoticeText = (TextView) ra.c_2.G(rootView, R.id.plan_notice_text);
                                                    if (planNoticeText != null) {
                                                        missingId = R.id.profile_badge;
                                                        View profileBadge = ra.c_2.G(rootView, R.id.profile_badge);
                                                        if (profileBadge != null) {
                                                            missingId = R.id.profile_button;
                                                            FrameLayout profileButton = (FrameLayout) ra.c_2.G(rootView, R.id.profile_button);
                                                            if (profileButton != null) {
                                                                missingId = R.id.profile_logo;
                                                                ImageView profileLogo = (ImageView) ra.c_2.G(rootView, R.id.profile_logo);
                                                                if (profileLogo != null) {
                                                                    missingId = R.id.profile_photo;
                                                                    ShapeableImageView profilePhoto = (ShapeableImageView) ra.c_2.G(rootView, R.id.profile_photo);
                                                                    if (profilePhoto != null) {
                                                                        CoordinatorLayout root = (CoordinatorLayout) rootView;
                                                                        missingId = R.id.status_button;
                                                                        LinearLayout statusButton = (LinearLayout) ra.c_2.G(rootView, R.id.status_button);
                                                                        if (statusButton != null) {
                                                                            missingId = R.id.status_dot;
                                                                            View statusDot = ra.c_2.G(rootView, R.id.status_dot);
                                                                            if (statusDot != null) {
                                                                                missingId = R.id.status_label;
                                                                                TextView statusLabel = (TextView) ra.c_2.G(rootView, R.id.status_label);
                                                                                if (statusLabel != null) {
                                                                                    missingId = R.id.sync_button;
                                                                                    ImageView syncButton = (ImageView) ra.c_2.G(rootView, R.id.sync_button);
                                                                                    if (syncButton != null) {
                                                                                        inflated = new ActivityMainBinding(bottomNav, header, headerSubtitle, headerTitle,
                                                                                                notificationsBadge, notificationsButton, orderDrop, pager, planNotice,
                                                                                                planNoticeAction, planNoticeDismiss, planNoticeText, profileBadge, profileButton,
                                                                                                profileLogo, profilePhoto, root, statusButton, statusDot,
                                                                                                statusLabel, syncButton);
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
        // The first view that could not be found is named in the exception. Its id is read from
        // missingId, which was set before each lookup.
        if (inflated == null) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = inflated;
        setContentView(inflated.root);
        ActivityMainBinding binding2 = this.binding;
        if (binding2 == null) {
            j.h("binding");
            throw null;
        }
        CoordinatorLayout coordinatorLayout = binding2.root;
        MainActivityCallbacks insetsListener = new MainActivityCallbacks(this);
        WeakHashMap weakHashMap = p0_2.a;
        d0_2.u(coordinatorLayout, insetsListener);
        ActivityMainBinding binding3 = this.binding;
        if (binding3 == null) {
            j.h("binding");
            throw null;
        }
        binding3.pager.setAdapter(new MainPagerAdapter(this));
        ActivityMainBinding binding5 = this.binding;
        if (binding5 == null) {
            j.h("binding");
            throw null;
        }
        ((ArrayList) binding5.pager.c.b).add(new b_2(this, 2));
        ActivityMainBinding binding6 = this.binding;
        if (binding6 == null) {
            j.h("binding");
            throw null;
        }
        binding6.bottomNav.setOnItemSelectedListener(new MainActivityCallbacks(this));
        // On a fresh start the tab comes from the "tab" extra, defaulting to home. On restore only
        // the subtitle is refreshed from the restored selection.
        if (savedInstanceState == null) {
            selectTab(getIntent().getIntExtra("tab", R.id.nav_home));
        } else {
            ActivityMainBinding binding7 = this.binding;
            if (binding7 == null) {
                j.h("binding");
                throw null;
            }
            updateHeaderSubtitle(binding7.bottomNav.getSelectedItemId());
        }
        ActivityMainBinding binding8 = this.binding;
        if (binding8 == null) {
            j.h("binding");
            throw null;
        }
        binding8.profileButton.setOnClickListener(new MainActivityClickListener(this, 0));
        ActivityMainBinding binding9 = this.binding;
        if (binding9 == null) {
            j.h("binding");
            throw null;
        }
        // The sync button is shown only when books_enabled is set. The flag is read once, at
        // create.
        binding9.syncButton.setVisibility(getSharedPreferences("settings", 0).getBoolean("books_enabled", false) ? 0 : 8);
        ActivityMainBinding binding10 = this.binding;
        if (binding10 == null) {
            j.h("binding");
            throw null;
        }
        binding10.syncButton.setOnClickListener(new MainActivityClickListener(this, 1));
        ActivityMainBinding binding11 = this.binding;
        if (binding11 == null) {
            j.h("binding");
            throw null;
        }
        binding11.syncButton.setOnLongClickListener(new SyncLongClickListener(this));
        ActivityMainBinding binding12 = this.binding;
        if (binding12 == null) {
            j.h("binding");
            throw null;
        }
        binding12.notificationsButton.setOnClickListener(new MainActivityClickListener(this, 2));
        ActivityMainBinding binding13 = this.binding;
        if (binding13 == null) {
            j.h("binding");
            throw null;
        }
        binding13.statusButton.setOnClickListener(new MainActivityClickListener(this, 3));
        updateStatusChip();
        k0_2 profile = ProfileRepository.profile;
        profile.e(this, new FunctionObserver(4, new o_2(this, 5)));
        ActivityMainBinding binding14 = this.binding;
        if (binding14 == null) {
            j.h("binding");
            throw null;
        }
        binding14.planNoticeAction.setOnClickListener(new MainActivityClickListener(this, 4));
        ActivityMainBinding binding15 = this.binding;
        if (binding15 == null) {
            j.h("binding");
            throw null;
        }
        binding15.planNoticeText.setOnClickListener(new MainActivityClickListener(this, 5));
        ActivityMainBinding binding16 = this.binding;
        if (binding16 == null) {
            j.h("binding");
            throw null;
        }
        binding16.planNoticeDismiss.setOnClickListener(new MainActivityClickListener(this, 6));
        // These holders are passed to each observer below. Whichever source emits updates its own
        // holder, and the others keep their last value.
        p_2 newOrders = new p_2();
        r_2 products = new r_2();
        // Products start as pb.r_2.a, so a products value exists before productsState first emits.
        products.a = pb.r_2.a;
        p_2 lowStock = new p_2();
        ShopRepository repository = ShopHelpersKt.repository;
        if (repository == null) {
            j.h("repository");
            throw null;
        }
        OnlineOrderDao onlineOrderDao = repository.db.onlineOrderDao();
        // The count is tracked on online_orders. It is re-queried whenever that table changes.
        q_2 newOrdersQuery = q_2.m(0, "SELECT COUNT(*) FROM online_orders WHERE status = 'NEW'");
        k0_2 newOrdersData = d1_2.a(a.a_2.f((w2.p_2) onlineOrderDao.db, false, new String[]{"online_orders"},
                new OrderQueryTask(onlineOrderDao, newOrdersQuery, 1)));
        newOrdersData.e(this, new FunctionObserver(4, new MainActivityUpdateLambda(newOrders, this, products, lowStock)));
        ShopRepository repository2 = ShopHelpersKt.repository;
        if (repository2 == null) {
            j.h("repository");
            throw null;
        }
        k0_2 productsData = repository2.productsState;
        productsData.e(this, new FunctionObserver(4, new MainActivityUpdateLambda(products, this, newOrders, lowStock)));
        ShopRepository repository3 = ShopHelpersKt.repository;
        if (repository3 == null) {
            j.h("repository");
            throw null;
        }
        CustomerDao customerDao = repository3.db.customerDao();
        // The LEFT JOIN with COALESCE gives customers without ledger entries a balance of 0. Rows
        // are sorted by balance high to low, then by name ignoring case. The data is tracked on
        // both tables.
        q_2 customersQuery = q_2.m(0, "SELECT customers.*, COALESCE(SUM(ledger_entries.amount), 0) AS balance FROM customers LEFT JOIN ledger_entries ON ledger_entries.customerId = customers.id GROUP BY customers.id ORDER BY balance DESC, customers.name COLLATE NOCASE");
        k0_2 customersData = d1_2.a(a.a_2.f((w2.p_2) customerDao.db, false, new String[]{"customers", "ledger_entries"},
                new CustomerQuery(customerDao, customersQuery, 0)));
        customersData.e(this, new FunctionObserver(4, new MainActivityUpdateLambda(lowStock, this, newOrders, products)));
        cc.q_2 lastNotifiedAt = new cc.q_2();
        // The order tracker starts at -1 and true before the first online-order list arrives.
        lastNotifiedAt.a = -1L;
        cc.o_2 order = new cc.o_2();
        order.a = true;
        ShopRepository repository4 = ShopHelpersKt.repository;
        if (repository4 == null) {
            j.h("repository");
            throw null;
        }
        k0_2 orders = d1_2.a(repository4.observeOnlineOrders());
        orders.e(this, new FunctionObserver(4, new OrderBadgeUpdater(order, lastNotifiedAt, this, 0)));
        // From API 33 notifications need a runtime permission. A result other than 0
        // (PERMISSION_GRANTED) triggers the request on every create until it is granted.
        if (Build.VERSION.SDK_INT >= 33 && h_2.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            this.notificationPermissionLauncher.a("android.permission.POST_NOTIFICATIONS");
        }
    }

    @Override
    public final void q() {
        super.q();
        // Sign-in is checked again on each q(), so signing out while the activity is stopped sends
        // the user back to the account screen.
        if (ShopManager.signedInEmail(this) == null) {
            startActivity(new Intent(this, ShopAccountActivity.class).addFlags(268468224));
            finish();
            return;
        }
        updateStatusChip();
        updateNoticeBanner();
        // A barcode scanned while the fragment manager reported Q() is replayed here. It is
        // cleared first, so it is handled once. If Q() is still true, handleScannedBarcode stores
        // it again.
        String it = this.pendingBarcode;
        if (it != null) {
            this.pendingBarcode = null;
            handleScannedBarcode(it);
        }
    }

    public final void showStockSheetForDraft(ProductDraft draft) {
        j.e(draft, "draft");
        // Unlike a scanned barcode, a draft request made while Q() is true is dropped, not
        // deferred.
        if (o().Q()) {
            return;
        }
        ProductStockSheet sheet = new ProductStockSheet();
        sheet.U(z_2.d(new e_2("draft_id", draft.draftId), new e_2("barcode", draft.barcode), new e_2("product_id", draft.productId)));
        sheet.Z(o(), "StockSheet");
    }

    public final void handleScannedBarcode(String barcode) {
        j.e(barcode, "barcode");
        if (isDestroyed()) {
            return;
        }
        // Only the latest deferred barcode is kept. A second scan before q() runs overwrites the
        // first.
        if (o().Q()) {
            this.pendingBarcode = barcode;
            return;
        }
        ShopRepository repository = ShopHelpersKt.repository;
        if (repository == null) {
            j.h("repository");
            throw null;
        }
        InventoryItem existing = repository.findByBarcode(barcode);
        // A barcode that matches an existing item always opens its sheet. Only a new barcode needs
        // the subscription to allow adding items. Otherwise the refusal dialog for ITEMS is shown.
        boolean locked = existing == null;
        if (locked) {
            if (SubscriptionManager.canAddItems(SubscriptionManager.INSTANCE.getState(this), SubscriptionManager.serverNowMillis(this))) {
                locked = false;
            }
        }
        if (locked) {
            q0_2 supportFragmentManager = o();
            j.d(supportFragmentManager, "getSupportFragmentManager(...)");
            ShopHelpersKt.showRefusalDialog(supportFragmentManager, ScreenTarget.ITEMS);
            return;
        }
        ProductStockSheet sheet;
        // An existing item's sheet gets only its product id. A new item's sheet gets only the
        // barcode.
        if (existing != null) {
            String productId = existing.id;
            j.e(productId, "productId");
            sheet = new ProductStockSheet();
            sheet.U(z_2.d(new e_2("product_id", productId)));
        } else {
            sheet = new ProductStockSheet();
            sheet.U(z_2.d(new e_2("barcode", barcode)));
        }
        sheet.Z(o(), "StockSheet");
    }

    public final void selectTab(int itemId) {
        // An id not in TAB_IDS leaves the pager where it is, but it is still passed to the bottom
        // navigation.
        int position = TAB_IDS.indexOf(Integer.valueOf(itemId));
        if (position >= 0) {
            ActivityMainBinding binding = this.binding;
            if (binding == null) {
                j.h("binding");
                throw null;
            }
            binding.pager.setCurrentItem(position);
        }
        ActivityMainBinding binding2 = this.binding;
        if (binding2 == null) {
            j.h("binding");
            throw null;
        }
        binding2.bottomNav.setSelectedItemId(itemId);
    }

    public final void updateNoticeBanner() {
        ActivityMainBinding binding = this.binding;
        if (binding == null) {
            j.h("binding");
            throw null;
        }
        boolean inHome = binding.bottomNav.getSelectedItemId() == R.id.nav_home;
        SubscriptionState state = SubscriptionManager.INSTANCE.getBanner(this);
        boolean ending = state instanceof EndingState;
        // The banner shows only on the home tab. An ending plan shows unless it was dismissed on
        // the current day, comparing two yyyymmdd integers. Ended, stale, lapsed and inactive
        // states show every time, with no dismiss button.
        boolean shouldShow = inHome && (ending
                ? SubscriptionManager.prefs(this).getInt("notice_dismissed_on", 0) != SubscriptionManager.todayYyyymmdd()
                : (state instanceof EndedSubscription) || (state instanceof StaleTimestamp) || state.equals(LapsedState.INSTANCE) || state.equals(InactiveState.INSTANCE));
        ActivityMainBinding binding2 = this.binding;
        if (binding2 == null) {
            j.h("binding");
            throw null;
        }
        binding2.planNotice.setVisibility(shouldShow ? 0 : 8);
        if (shouldShow) {
            ActivityMainBinding binding3 = this.binding;
            if (binding3 == null) {
                j.h("binding");
                throw null;
            }
            binding3.planNoticeText.setText(ShopHelpersKt.subscriptionNotice(this, state));
            ActivityMainBinding binding4 = this.binding;
            if (binding4 == null) {
                j.h("binding");
                throw null;
            }
            binding4.planNoticeDismiss.setVisibility(ending ? 0 : 8);
        }
    }

    public final void updateHeaderSubtitle(int itemId) {
        ActivityMainBinding binding = this.binding;
        if (binding == null) {
            j.h("binding");
            throw null;
        }
        TextView textView = binding.headerSubtitle;
        // Home shows the current date in English, for example weekday, day and short month. Any
        // other id shows the name of its tab.
        if (itemId == R.id.nav_home) {
            textView.setText(d_2.g(System.currentTimeMillis(), new SimpleDateFormat("EEE, d MMM", Locale.ENGLISH), "format(...)"));
            return;
        }
        // An unknown id falls back to the home label.
        textView.setText(getString(itemId == R.id.nav_inventory ? R.string.nav_inventory : itemId == R.id.nav_orders ? R.string.nav_orders : itemId == R.id.nav_khata ? R.string.nav_khata : itemId == R.id.nav_more ? R.string.nav_more : R.string.nav_home));
    }
}
