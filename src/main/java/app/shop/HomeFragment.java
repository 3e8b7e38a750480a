/*
 * Builds the shop's home dashboard. onCreateView looks up the layout's views by id into a
 * HomeLayoutBinding. onViewCreated wires the quick-action tiles and click listeners, and
 * subscribes to product, sales, recent-bill, customer-balance and draft data through
 * ObserverAdapter and HomeDataCallback. renderDashboard then redraws the snapshot card, alert
 * rows, recent bills and top sellers from the list fields. The binding exists only between
 * onCreateView and onDestroyView, and renderDashboard does nothing while it is null. onStart
 * triggers a render; the list fields start empty, so a render before any data arrives runs without
 * nulls.
 */
package app.shop;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brirora.shop.R;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import collections.CollectionOverflow;
import collections.CollectionUtils;
import comparisons.Comparators;
import content.ContextColors;
import databinding.HomeLayoutBinding;
import flows.FlowHelper;
import fragment.BaseFragment;
import functions.Action;
import room.RoomDatabase;
import room.RoomQuery;
import views.ViewFinder;

/** Dashboard hub: quick actions + alerts + today's snapshot + top sellers. */
public final class HomeFragment extends BaseFragment {

    /**
     * Holds the views found in onCreateView and is cleared in onDestroyView, so any reader must
     * tolerate null, as renderDashboard does.
     */
    public HomeLayoutBinding binding;

    /**
     * Inventory read by renderDashboard for the low-stock, expiry and oversold alerts; an empty
     * start means nothing is flagged before data arrives.
     */
    public java.util.List<InventoryItem> products = java.util.Collections.emptyList();
    /**
     * A non-empty list adds one alert row whose body names only the first draft.
     */
    public java.util.List<ProductDraft> drafts = java.util.Collections.emptyList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the returned root is attached by the fragment machinery,
        // not by this method.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // missingId is advanced before each lookup, so when a lookup returns null the exception
        // names exactly that view; for example, if today_meta is absent, missingId was last set to
        // R.id.today_meta.
        int missingId = R.id.action_bill;
        View actionBillView = ViewFinder.findChildViewById(view, R.id.action_bill);
        if (actionBillView != null) {
            // Each quick-action tile is wrapped in its own QuickActionViewBinding so that
            // bindQuickAction can reach its icon, label and container.
            QuickActionViewBinding actionBill = QuickActionViewBinding.bind(actionBillView);
            missingId = R.id.action_loose;
            View actionLooseView = ViewFinder.findChildViewById(view, R.id.action_loose);
            if (actionLooseView != null) {
                QuickActionViewBinding actionLoose = QuickActionViewBinding.bind(actionLooseView);
                missingId = R.id.action_purchase;
                View actionPurchaseView = ViewFinder.findChildViewById(view, R.id.action_purchase);
                if (actionPurchaseView != null) {
                    QuickActionViewBinding actionPurchase = QuickActionViewBinding.bind(actionPurchaseView);
                    missingId = R.id.action_stock_in;
                    View actionStockInView = ViewFinder.findChildViewById(view, R.id.action_stock_in);
                    if (actionStockInView != null) {
                        QuickActionViewBinding actionStockIn = QuickActionViewBinding.bind(actionStockInView);
                        missingId = R.id.alerts;
                        LinearLayout alerts = (LinearLayout) ViewFinder.findChildViewById(view, R.id.alerts);
                        if (alerts != null) {
                            missingId = R.id.no_bills;
                            TextView noBills = (TextView) ViewFinder.findChildViewById(view, R.id.no_bills);
                            if (noBills != null) {
                                missingId = R.id.recent_bills;
                                LinearLayout recentBills = (LinearLayout) ViewFinder.findChildViewById(view,
                                        R.id.recent_bills);
                                if (recentBills != null) {
                                    missingId = R.id.see_all_bills;
                                    TextView seeAllBills = (TextView) ViewFinder.findChildViewById(view,
                                            R.id.see_all_bills);
                                    if (seeAllBills != null) {
                                        missingId = R.id.today_card;
                                        MaterialCardView todayCard = (MaterialCardView) ViewFinder.findChildViewById(view,
                                                R.id.today_card);
                                        if (todayCard != null) {
                                            missingId = R.id.today_label;
                                            TextView todayLabel = (TextView) ViewFinder.findChildViewById(view,
                                                    R.id.today_label);
                                            if (todayLabel != null) {
                                                missingId = R.id.today_meta;
                                                TextView todayMeta = (TextView) ViewFinder.findChildViewById(view,
                                                        R.id.today_meta);
                                                if (todayMeta != null) {
                                                    missingId = R.id.today_sales;
                                                    TextView todaySales = (TextView) ViewFinder.findChildViewById(view,
                                                            R.id.today_sales);
                                                    if (todaySales != null) {
                                                        missingId = R.id.top_sellers;
                                                        LinearLayout topSellers = (LinearLayout) ViewFinder
                                                                .findChildViewById(view, R.id.top_sellers);
                                                        if (topSellers != null) {
                                                            missingId = R.id.top_sellers_title;
                                                            TextView topSellersTitle = (TextView) ViewFinder
                                                                    .findChildViewById(view, R.id.top_sellers_title);
                                                            if (topSellersTitle != null) {
                                                                // The layout root must be a ScrollView, or this cast
                                                                // throws ClassCastException.
                                                                ScrollView root = (ScrollView) view;
                                                                this.binding = new HomeLayoutBinding(root, actionBill,
                                                                        actionLoose, actionPurchase, actionStockIn,
                                                                        alerts, noBills, recentBills, seeAllBills,
                                                                        todayCard, todayLabel, todayMeta, todaySales,
                                                                        topSellers, topSellersTitle);
                                                                // This is the only return; any missing view falls
                                                                // through the nested ifs to the throw below.
                                                                return root;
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
        // getResourceName turns the integer id into a readable resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Non-null here because onViewCreated runs after onCreateView has returned the root it set
        // the binding with.
        HomeLayoutBinding b = this.binding;

        // The quick actions use HomeNavigationAction kinds 0 to 3; the alert rows in
        // renderDashboard use kinds 4 to 10.
        bindQuickAction(b.actionBill, R.drawable.ic_cart, R.string.quick_new_bill,
                new HomeNavigationAction(this, 0));
        bindQuickAction(b.actionStockIn, R.drawable.ic_scan, R.string.quick_stock_in,
                new HomeNavigationAction(this, 1));
        bindQuickAction(b.actionLoose, R.drawable.ic_add_box, R.string.quick_loose_item,
                new HomeNavigationAction(this, 2));
        bindQuickAction(b.actionPurchase, R.drawable.ic_truck, R.string.quick_purchase,
                new HomeNavigationAction(this, 3));

        // The today card and the see-all link share HomeCardClickListener and are told apart by
        // kinds 0 and 1.
        b.todayCard.setOnClickListener(new HomeCardClickListener(this, 0));
        b.seeAllBills.setOnClickListener(new HomeCardClickListener(this, 1));

        // Two ranges drive separate sales subscriptions, one for today and one for the last seven
        // days.
        TimeRange today = ShopManager.periodRange(ReportPeriod.TODAY);
        TimeRange week = ShopManager.periodRange(ReportPeriod.LAST_7_DAYS);
        ShopRepository repo = ShopHelpersKt.repository;

        // Every subscription is tied to the view lifecycle owner, so it stops when the view is
        // destroyed and is registered again the next time onViewCreated runs; HomeDataCallback
        // kinds 0 to 5 distinguish the streams.
        repo.productsState.observe(getViewLifecycleOwner(), new ObserverAdapter(2, new HomeDataCallback(this, 3)));
        FlowLiveDataConversions.asLiveData(
                repo.observeSalesBetween(today.from, today.to)
        ).observe(getViewLifecycleOwner(), new ObserverAdapter(2, new HomeDataCallback(this, 4)));
        FlowLiveDataConversions.asLiveData(
                repo.observeSalesBetween(week.from, week.to)
        ).observe(getViewLifecycleOwner(), new ObserverAdapter(2, new HomeDataCallback(this, 5)));

        SaleDao saleDao = repo.database.saleDao();
        // The query has one bind argument; binding position 1 to 5 limits it to the five newest
        // sales by createdAt.
        RoomQuery recentQuery = RoomQuery.acquire(1, "SELECT * FROM sales ORDER BY createdAt DESC LIMIT ?");
        recentQuery.bindLong(1, 5);
        // sale_items and sales are passed as the tables this query depends on.
        FlowLiveDataConversions.asLiveData(FlowHelper.createFlow((RoomDatabase) saleDao.database, true,
                new String[]{"sale_items", "sales"}, new SaleQueryCallable(saleDao, recentQuery, 3)))
                .observe(getViewLifecycleOwner(), new ObserverAdapter(2, new HomeDataCallback(this, 0)));

        CustomerDao customerDao = repo.database.customerDao();
        // The LEFT JOIN keeps customers with no ledger entries, and COALESCE turns their NULL sum
        // into 0. Rows come out highest balance first, with ties broken by case-insensitive name.
        // For example, entries of 100 and -40 give a balance of 60, and a customer with no entries
        // has 0.
        RoomQuery balancesQuery = RoomQuery.acquire(0,
                "SELECT customers.*, COALESCE(SUM(ledger_entries.amount), 0) AS balance FROM customers LEFT JOIN ledger_entries ON ledger_entries.customerId = customers.id GROUP BY customers.id ORDER BY balance DESC, customers.name COLLATE NOCASE");
        FlowLiveDataConversions.asLiveData(FlowHelper.createFlow((RoomDatabase) customerDao.database, false,
                new String[]{"customers", "ledger_entries"}, new CustomerQueryCallable(customerDao, balancesQuery, 0)))
                .observe(getViewLifecycleOwner(), new ObserverAdapter(2, new HomeDataCallback(this, 1)));

        ((LiveData) LocalDataStore.drafts.getValue())
                .observe(getViewLifecycleOwner(), new ObserverAdapter(2, new HomeDataCallback(this, 2)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // With the binding cleared, any later renderDashboard call returns early instead of
        // touching destroyed views.
        binding = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Redraws from whatever the list fields hold each time the fragment starts.
        renderDashboard();
    }

    /**
     * Today's sales, which are summarized into the snapshot card.
     */
    public java.util.List<Sale> todayBills = java.util.Collections.emptyList();
    /**
     * Sales passed to ShopManager.topSellers when the top-sellers section is drawn.
     */
    public java.util.List<Sale> topSellerSales = java.util.Collections.emptyList();
    /**
     * Drawn as one row per sale; an empty list shows the no_bills text instead.
     */
    public java.util.List<Sale> recentBills = java.util.Collections.emptyList();
    /**
     * Only entries with a positive balance count toward the dues alert.
     */
    public java.util.List<CustomerBalance> customerBalances = java.util.Collections.emptyList();

    /**
     * Static because it touches only the given tile: it sets the icon and label resources and
     * makes the tile's container the click target.
     */
    public static void bindQuickAction(QuickActionViewBinding action, int iconRes, int labelRes, Action onClick) {
        ((ImageView) action.icon).setImageResource(iconRes);
        ((TextView) action.label).setText(labelRes);
        ((LinearLayout) action.container).setOnClickListener(new ActionClickListener(onClick, 1));
    }

    public final void renderDashboard() {
        HomeLayoutBinding binding = this.binding;
        // Skips the whole render when the view is gone, for example when called after
        // onDestroyView.
        if (binding == null) return;

        android.widget.LinearLayout alerts = binding.alerts;

        // --- Today's snapshot ---
        app.shop.SalesSummary summary = ShopManager.summarizeSales(todayBills);
        // Revenue feeds the large sales figure and, when profit is visible, the profit figure.
        double revenue = summary.revenue;
        binding.todayLabel.setText(requireContext().getString(R.string.home_sales_today));
        binding.todaySales.setText(ShopHelpersKt.formatRupees(revenue));

        // billCount both chooses the plural form and fills it, so 1 uses the singular string and 3
        // the plural one.
        String bills = getResources().getQuantityString(R.plurals.bill_count, summary.billCount, summary.billCount);
        // Fails fast when the fragment is no longer attached.
        requireContext();
        // Profit appears only when the access state allows it and equals revenue minus summary
        // cost; for example, revenue 1200 and cost 900 show 300 beside the bill count.
        String meta = ShopStore.getAccessState().canSeeProfit
                ? getString(R.string.home_bills_profit, bills, ShopHelpersKt.formatRupees(revenue - summary.cost))
                : getString(R.string.home_bills_only, bills);
        binding.todayMeta.setText(meta);

        // --- Alerts ---
        alerts.removeAllViews();
        // Items exactly at their reorder level count as low: stock 5 with reorderLevel 5
        // qualifies, stock 6 does not.
        java.util.List<InventoryItem> lowStockCandidates = new ArrayList<>();
        for (InventoryItem p : products) {
            if (p.stock <= p.reorderLevel) {
                lowStockCandidates.add(p);
            }
        }
        // Sorted with the two ProductSortKeys comparators; only the size of the result is used in
        // the alert.
        java.util.List<InventoryItem> lowStock = CollectionUtils.sortedWith(lowStockCandidates,
                Comparators.compareBy(ProductSortKeys.PRIMARY, ProductSortKeys.SECONDARY));
        int expiredCount = 0;
        for (InventoryItem p : products) {
            // Expired items with no stock left are ignored. The increment happens only when both
            // tests pass, and a count that wraps below zero raises an overflow error instead of
            // going negative.
            if (p.stock > 0L && ShopManager.expiryBucket(p) == ExpiryBucket.EXPIRED && ++expiredCount < 0) {
                CollectionOverflow.throwCountOverflow();
            }
        }
        int expiringCount = 0;
        for (InventoryItem p : products) {
            // The same counting rule is applied to items in the WITHIN_7_DAYS expiry bucket.
            if (p.stock > 0L && ShopManager.expiryBucket(p) == ExpiryBucket.WITHIN_7_DAYS && ++expiringCount < 0) {
                CollectionOverflow.throwCountOverflow();
            }
        }
        java.util.List<CustomerBalance> due = new ArrayList<>();
        for (CustomerBalance c : customerBalances) {
            // Zero and negative balances are excluded, so a customer in credit never lowers the
            // total due.
            if (c.balance > 0.0) {
                due.add(c);
            }
        }

        android.content.SharedPreferences backupPrefs =
                requireContext().getSharedPreferences("backup", android.content.Context.MODE_PRIVATE);
        // A missing last_backup key reads as 0, and any value at or below zero is treated as never
        // backed up.
        Long last = backupPrefs.getLong("last_backup", 0L);
        Long backupAt = (last != null && last > 0L) ? last : null;

        // Collects items whose sharedStock has dropped below zero.
        java.util.List<InventoryItem> oversold = new ArrayList<>();
        for (InventoryItem p : products) {
            if (p.sharedStock < 0L) {
                oversold.add(p);
            }
        }
        // Alert rows are appended in a fixed order: oversold, drafts, low stock, expired,
        // expiring, dues, backup. Moving a block changes where its row appears.
        if (!oversold.isEmpty()) {
            addAlertRow(binding, R.drawable.ic_warning, R.color.danger, R.color.danger_tint,
                    getString(R.string.alert_oversold_title),
                    getResources().getQuantityString(R.plurals.alert_oversold_body, oversold.size(), oversold.size()),
                    new HomeNavigationAction(this, 4));
        }
        if (!drafts.isEmpty()) {
            // The title is the pluralized draft count, and the body names only the first draft in
            // the list.
            addAlertRow(binding, R.drawable.ic_edit_note, R.color.warning, R.color.warning_tint,
                    getResources().getQuantityString(R.plurals.draft_count, drafts.size(), drafts.size()),
                    getString(R.string.draft_alert_body,
                            ((ProductDraft) CollectionUtils.first(drafts)).displayName(requireContext())),
                    new HomeNavigationAction(this, 5));
        }
        if (!lowStock.isEmpty()) {
            addAlertRow(binding, R.drawable.ic_warning, R.color.warning, R.color.warning_tint,
                    getString(R.string.alert_low_stock_title),
                    getResources().getQuantityString(R.plurals.alert_low_stock_body, lowStock.size(), lowStock.size()),
                    new HomeNavigationAction(this, 6));
        }
        if (expiredCount > 0) {
            addAlertRow(binding, R.drawable.ic_event, R.color.danger, R.color.danger_tint,
                    getString(R.string.alert_expired_title),
                    getResources().getQuantityString(R.plurals.alert_expired_body, expiredCount, expiredCount),
                    new HomeNavigationAction(this, 7));
        }
        if (expiringCount > 0) {
            addAlertRow(binding, R.drawable.ic_event, R.color.warning, R.color.warning_tint,
                    getString(R.string.alert_expiring_title),
                    getResources().getQuantityString(R.plurals.alert_expiring_body, expiringCount, expiringCount),
                    new HomeNavigationAction(this, 8));
        }
        if (!due.isEmpty()) {
            double totalDue = 0d;
            // Sums only the positive balances collected above; for example, balances of 250 and 50
            // put formatRupees(300) in the title.
            for (CustomerBalance c : due) totalDue += c.balance;
            addAlertRow(binding, R.drawable.ic_people, R.color.brand, R.color.brand_tint,
                    getString(R.string.alert_dues_title, ShopHelpersKt.formatRupees(totalDue)),
                    getResources().getQuantityString(R.plurals.alert_dues_body, due.size(), due.size()),
                    new HomeNavigationAction(this, 9));
        }
        // null when no backup is recorded; otherwise the negated result of ShopManager.daysBetween
        // for the backup timestamp.
        Integer days = backupAt == null ? null : -ShopManager.daysBetween(6, backupAt, 0L);
        // Fires when no backup is recorded or when days is 7 or more. For example, 7 shows the
        // old-backup title with 7, while 6 adds no row.
        if (backupAt == null || (days != null ? days : 0) >= 7) {
            String title = backupAt == null
                    ? getString(R.string.alert_backup_never_title)
                    : getString(R.string.alert_backup_old_title, days != null ? days : 0);
            String body = backupAt == null
                    ? getString(R.string.alert_backup_never_body)
                    : getString(R.string.alert_backup_old_body);
            addAlertRow(binding, R.drawable.ic_backup, R.color.ink_secondary, R.color.surface_variant,
                    title, body, new HomeNavigationAction(this, 10));
        }
        // Checked after every other alert, so the all-good row appears only when none of them
        // added a row; its action is SharedActions.NONE.
        if (alerts.getChildCount() == 0) {
            addAlertRow(binding, R.drawable.ic_check_circle, R.color.success, R.color.success_tint,
                    getString(R.string.home_all_good_title),
                    getString(R.string.home_all_good_body), SharedActions.NONE);
        }

        // --- Recent bills (5) ---
        android.widget.LinearLayout recentBillsLayout = binding.recentBills;
        // Cleared first so that repeated renders replace the rows instead of adding to them.
        recentBillsLayout.removeAllViews();
        // no_bills is visible exactly when recentBills is empty.
        binding.noBills.setVisibility(recentBills.isEmpty() ? View.VISIBLE : View.GONE);
        for (app.shop.Sale bill : recentBills) {
            OrderBillRow row = OrderBillRow.inflate(getLayoutInflater(), recentBillsLayout);
            View rowRoot = (MaterialCardView) row.root;
            // bindBillRow fills the row, and the kind-5 RowClickListener captures this bill.
            ShopHelpersKt.bindBillRow(row, bill, requireContext());
            rowRoot.setOnClickListener(new RowClickListener(5, this, bill));
            recentBillsLayout.addView(rowRoot);
        }

        // --- Top sellers (last 7 days) ---
        java.util.List<TopSeller> top = ShopManager.topSellers(5, topSellerSales);
        android.widget.LinearLayout sellers = binding.topSellers;
        // Cleared for the same reason as the recent-bills rows.
        sellers.removeAllViews();
        // The section title is hidden when topSellers returns nothing, leaving the section empty.
        binding.topSellersTitle.setVisibility(top.isEmpty() ? View.GONE : View.VISIBLE);
        for (TopSeller seller : top) {
            OrderBillRow rowBinding = OrderBillRow.inflate(getLayoutInflater(), sellers);
            com.google.android.material.card.MaterialCardView row = (MaterialCardView) rowBinding.root;
            ((TextView) rowBinding.title).setText(seller.name);
            ((TextView) rowBinding.subtitle).setText(getString(R.string.top_seller_row, seller.unitType.format(seller.quantity)));
            ((TextView) rowBinding.amount).setText(ShopHelpersKt.formatRupees(seller.revenue));
            ((TextView) rowBinding.badge).setVisibility(View.GONE);
            Long productId = seller.productId;
            // Clickability follows whether the seller has a productId; the kind-4 listener
            // captures the seller.
            row.setClickable(productId != null);
            row.setOnClickListener(new RowClickListener(4, seller, this));
            sellers.addView(row);
        }
    }

    /**
     * Inflates one view_alert_row card, sets its icon, tints, title and body, and uses onTap as
     * its click action before appending it to binding.alerts. A missing child view throws, just as
     * in onCreateView.
     */
    public final void addAlertRow(
            HomeLayoutBinding binding,
            int iconRes,
            int iconColorRes,
            int bgColorRes,
            String title,
            String body,
            Action onTap
    ) {
        // attachToRoot is false, so the row is added to the alerts container only at the end, once
        // it is filled.
        View view = getLayoutInflater().inflate(R.layout.view_alert_row, binding.alerts, false);
        int missingId = R.id.body;
        TextView bodyView = (TextView) ViewFinder.findChildViewById(view, R.id.body);
        if (bodyView != null) {
            missingId = R.id.chevron;
            // The chevron only has to exist; it is not otherwise used here.
            if ((ImageView) ViewFinder.findChildViewById(view, R.id.chevron) != null) {
                missingId = R.id.icon;
                ImageView icon = (ImageView) ViewFinder.findChildViewById(view, R.id.icon);
                if (icon != null) {
                    missingId = R.id.icon_background;
                    FrameLayout iconBackground = (FrameLayout) ViewFinder.findChildViewById(view, R.id.icon_background);
                    if (iconBackground != null) {
                        missingId = R.id.title;
                        TextView titleView = (TextView) ViewFinder.findChildViewById(view, R.id.title);
                        if (titleView != null) {
                            com.google.android.material.card.MaterialCardView row = (MaterialCardView) view;

                            icon.setImageResource(iconRes);
                            // Color resources are resolved against the current context and wrapped
                            // as single-color state lists, for the icon tint and the background
                            // tint.
                            icon.setImageTintList(ColorStateList.valueOf(ContextColors.getColor(requireContext(), iconColorRes)));
                            iconBackground.setBackgroundTintList(
                                    ColorStateList.valueOf(ContextColors.getColor(requireContext(), bgColorRes))
                            );
                            titleView.setText(title);
                            bodyView.setText(body);

                            // Alert rows use ActionClickListener kind 0, whereas bindQuickAction
                            // uses kind 1.
                            row.setOnClickListener(new ActionClickListener(onTap, 0));
                            binding.alerts.addView(row);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the row's required children is missing; missingId names that
        // child.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
