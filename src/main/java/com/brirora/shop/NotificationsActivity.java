/*
 * Builds the alerts screen for the shop from three live sources (orders, inventory items and
 * customers with balances) plus the stored time of the last backup. onCreate checks that the
 * layout has its required views, sets up the toolbar and list, then registers one observer per
 * source, tagged 0, 1 and 2. The orders, products and customers fields hold the latest lists that
 * refreshAlerts reads. Each call to refreshAlerts rebuilds every row from scratch, so it can run
 * in any order relative to the sources. It needs binding set, so it must not run before onCreate
 * has finished.
 */
package com.brirora.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;

import app.shop.ActivityActionRunner;
import app.shop.AlertAction;
import app.shop.DialogUtils;
import app.shop.FunctionObserver;
import app.shop.NotificationsListCallback;
import app.shop.ShopHelpersKt;

import kotlin.collections.CollectionsKt;

import androidx.viewbinding.ViewBindings;

import com.brirora.shop.databinding.IncludeToolbarBinding;
import com.brirora.shop.databinding.ActivityNotificationsBinding;

import androidx.activity.EdgeToEdge;

/** Screen that collects NEW online orders, low stock, expiry, dues and backup alerts. */
public final class NotificationsActivity extends ShopActivity {

  /**
   * Assigned in onCreate only after all three required views are found; refreshAlerts throws an
   * uninitialized-property exception if it is still unset.
   */
  public ActivityNotificationsBinding binding;

  /**
   * Receives a freshly built list on every refresh rather than incremental changes.
   */
  public final SimpleRowAdapter alertsAdapter = new SimpleRowAdapter();

  /**
   * Starts empty so a refresh before the orders source has emitted yields no order rows instead of
   * failing; elements are cast to OrderWithItems in refreshAlerts.
   */
  public List orders = CollectionsKt.emptyList();

  /**
   * Elements are cast to InventoryItem and feed the low-stock, expired and expiring counts.
   */
  public List products = CollectionsKt.emptyList();

  /**
   * Elements are cast to CustomerWithBalance and feed the dues row.
   */
  public List customers = CollectionsKt.emptyList();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);

    // Inflated without a parent; setContentView attaches it once every required child is
    // confirmed.
    View view = getLayoutInflater().inflate(R.layout.activity_notifications, null, false);
    // Id of the view currently looked up, reported when it is missing from the layout
    int missingId = R.id.app_bar_container;
    // Views are checked in the order app bar, empty, list, and missingId is advanced before each
    // lookup, so the exception at the end names the first view that is absent.
    View appBarView = ViewBindings.findChildViewById(view, R.id.app_bar_container);
    if (appBarView != null) {
      IncludeToolbarBinding toolbarBinding = IncludeToolbarBinding.bind(appBarView);
      missingId = R.id.empty;
      LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.empty);
      if (emptyView != null) {
        missingId = R.id.list;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list);
        if (listView != null) {
          // The layout's root must be a LinearLayout, or this cast throws.
          LinearLayout rootLayout = (LinearLayout) view;
          ActivityNotificationsBinding inflatedBinding = ActivityNotificationsBinding.bind(view);
          this.binding = inflatedBinding;

          setContentView(rootLayout);
          LinearLayout root = inflatedBinding.root;
          Intrinsics.checkNotNullExpressionValue(root, "root");
          IncludeToolbarBinding appBar = inflatedBinding.appBarContainer;
          DialogUtils.setupToolbar(this, root, appBar.appBar, appBar.toolbar, root);

          setTitle(R.string.notifications_title);

          // A LinearLayoutManager with its defaults gives a single vertical column of alert rows.
          inflatedBinding.list.setLayoutManager(new LinearLayoutManager(this));
          inflatedBinding.list.setAdapter(alertsAdapter);

          ShopRepository repository = Shop.repository;
          // Shop.repository must be initialized before this screen opens; otherwise this throws
          // before any observer is registered.
          if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
          }
          // Observing with this activity as lifecycle owner follows the well-known LiveData rule:
          // updates arrive only while the screen is active, and the observer is removed on
          // destroy.
          LiveData ordersData = FlowLiveDataConversions.asLiveData(repository.orders());
          // The second callback argument is 0 for orders, 1 for products and 2 for customers.
          FunctionObserver observeOrders = new FunctionObserver(5, new NotificationsListCallback(this, 0));
          ordersData.observe(this, observeOrders);

          LiveData productsData = repository.getProductsLive();
          FunctionObserver observeProducts = new FunctionObserver(5, new NotificationsListCallback(this, 1));
          productsData.observe(this, observeProducts);

          CustomerDao customerDao = repository.getDb().customers();
          customerDao.getClass();
          // The LEFT JOIN keeps customers with no ledger entries, and COALESCE gives them a
          // balance of 0 instead of null. Rows come highest balance first, with ties by name
          // ignoring case.
          // Both tables the query reads are listed, so a change to either can produce a new
          // result.
          LiveData customersData = FlowLiveDataConversions.asLiveData(customerDao.observeWithBalance());
          FunctionObserver observeCustomers = new FunctionObserver(5, new NotificationsListCallback(this, 2));
          customersData.observe(this, observeCustomers);
          return;
        }
      }
    }
    // Reached only when a lookup failed; for example, a layout without the list yields a message
    // ending in the resource name of R.id.list.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Rows are added in a fixed order: one per NEW order, then summaries for low stock, expired,
   * expiring, dues and backup. Each summary uses a fixed id, so at most one row of each kind
   * appears.
   */
  public static final void refreshAlerts(NotificationsActivity activity) {
    Integer eventIcon = Integer.valueOf(R.drawable.ic_event);
    Integer warningTint = Integer.valueOf(R.color.warning_tint);
    Integer warningColor = Integer.valueOf(R.color.warning);
    Integer dangerTint = Integer.valueOf(R.color.danger_tint);
    Integer dangerColor = Integer.valueOf(R.color.danger);
    ArrayList arrayList = new ArrayList();

    // Only orders whose status is NEW produce rows; every other status is skipped.
    ArrayList newOrderFilter = new ArrayList();
    for (Object ord : (Iterable)activity.orders) {
      if (((OrderWithItems)ord).order.status == OrderStatus.NEW) {
        newOrderFilter.add(ord);
      }
    }

    int oSize = newOrderFilter.size();
    int oIndex = 0;
    while (oIndex < oSize) {
      OrderWithItems ord = (OrderWithItems)newOrderFilter.get(oIndex);
      oIndex++;
      // The "order:" prefix keeps per-order ids apart from summary ids such as "backup".
      String id = "order:" + ord.order.id;
      String orderTitle = activity.getString(R.string.notify_new_order, (Object)ord.order.orderNumber);
      String orderBody = activity.getString(R.string.notify_new_order_body, ord.order.customerName, ShopHelpersKt.formatRupees(ord.order.total));
      Intrinsics.checkNotNullExpressionValue(orderTitle, "");
      Intrinsics.checkNotNullExpressionValue(orderBody, "");
      // The order itself is handed to the row's action runner.
      ListRow.Item item = new ListRow.Item(id, orderTitle, orderBody, null, null, null, Integer.valueOf(R.drawable.ic_orders), dangerColor, dangerTint, null, null, null, new ActivityActionRunner(5, activity, ord));
      arrayList.add(item);
    }

    List products = activity.products;
    // Throws if the products list is null.
    Intrinsics.checkNotNullParameter(products, "products");

    ArrayList lowStockFilter = new ArrayList();
    for (Object p : (Iterable)products) {
      // Stock equal to the reorder level counts as low; for example, stock 5 with reorderLevel 5
      // qualifies.
      if (((InventoryItem)p).stock <= ((InventoryItem)p).reorderLevel) {
        lowStockFilter.add(p);
      }
    }

    // The count shown in the row is the size of reorderList's result, not of the filtered list,
    // and the row appears only when that result is non-empty.
    List lowStock = Reports.INSTANCE.reorderList(lowStockFilter);

    if (!lowStock.isEmpty()) {
      String title = activity.getString(R.string.alert_low_stock_title);
      // The count both selects the plural form and fills the number in the text.
      String body = activity.getResources().getQuantityString(R.plurals.alert_low_stock_body, lowStock.size(), lowStock.size());
      Intrinsics.checkNotNullExpressionValue(title, "");
      Intrinsics.checkNotNullExpressionValue(body, "");
      ListRow.Item item = new ListRow.Item("low_stock", title, body, null, null, null, Integer.valueOf(R.drawable.ic_warning), warningColor, warningTint, null, null, null, new AlertAction(activity, 0));
      arrayList.add(item);
    }

    int expiredCount = 0;
    for (Object p : (List<InventoryItem>)activity.products) {
      InventoryItem inv = (InventoryItem) p;
      // Items with no stock are ignored. The count is incremented only when both earlier
      // conditions hold, and the "< 0" test is true only on int overflow. Example: expired items
      // with stock 0 and 2, plus one within seven days with stock 4, give expiredCount 1.
      if (inv.stock > 0 && Reports.INSTANCE.expiryStatus(inv, System.currentTimeMillis()) == ExpiryStatus.EXPIRED && ++expiredCount < 0) {
        CollectionsKt.throwCountOverflow();
        throw null;
      }
    }
    if (expiredCount > 0) {
      String expTitle = activity.getString(R.string.alert_expired_title);
      String expBody = activity.getResources().getQuantityString(R.plurals.alert_expired_body, expiredCount, expiredCount);
      Intrinsics.checkNotNullExpressionValue(expTitle, "");
      Intrinsics.checkNotNullExpressionValue(expBody, "");
      ListRow.Item expItem = new ListRow.Item("expired", expTitle, expBody, null, null, null, eventIcon, dangerColor, dangerTint, null, null, null, new AlertAction(activity, 1));
      arrayList.add(expItem);
    }

    int expiringCount = 0;
    for (Object pi : (List<InventoryItem>)activity.products) {
      InventoryItem ip = (InventoryItem) pi;
      // Uses the same checks as the expired count. expiryStatus returns one value per item, so an
      // item counts as expired or expiring, never both.
      if (ip.stock > 0 && Reports.INSTANCE.expiryStatus(ip, System.currentTimeMillis()) == ExpiryStatus.WITHIN_7_DAYS && ++expiringCount < 0) {
        CollectionsKt.throwCountOverflow();
        throw null;
      }
    }
    if (expiringCount > 0) {
      String expTitle = activity.getString(R.string.alert_expiring_title);
      String expBody = activity.getResources().getQuantityString(R.plurals.alert_expiring_body, expiringCount, expiringCount);
      Intrinsics.checkNotNullExpressionValue(expTitle, "");
      Intrinsics.checkNotNullExpressionValue(expBody, "");
      ListRow.Item expiringItem = new ListRow.Item("expiring", expTitle, expBody, null, null, null, eventIcon, warningColor, warningTint, null, null, null, new AlertAction(activity, 2));
      arrayList.add(expiringItem);
    }

    ArrayList duesFilter = new ArrayList();
    for (Object c : (Iterable)activity.customers) {
      // Only strictly positive balances count; customers at 0 or below are left out.
      if (((CustomerWithBalance)c).balance > 0.0) {
        duesFilter.add(c);
      }
    }

    if (!duesFilter.isEmpty()) {
      // The sum goes into the title and the customer count into the body. For example, balances
      // 150.0, 0.0 and 50.0 give 200.0 across 2 customers.
      double totalDues = 0.0;
      int dSize = duesFilter.size();
      int dIndex = 0;
      while (dIndex < dSize) {
        Object dc = duesFilter.get(dIndex);
        dIndex++;
        totalDues += ((CustomerWithBalance)dc).balance;
      }

      String duesTitle = activity.getString(R.string.alert_dues_title, ShopHelpersKt.formatRupees(totalDues));
      String duesBody = activity.getResources().getQuantityString(R.plurals.alert_dues_body, duesFilter.size(), duesFilter.size());
      Intrinsics.checkNotNullExpressionValue(duesTitle, "");
      Intrinsics.checkNotNullExpressionValue(duesBody, "");
      ListRow.Item duesItem = new ListRow.Item("khata", duesTitle, duesBody, null, null, null, Integer.valueOf(R.drawable.ic_people), dangerColor, dangerTint, null, null, null, new AlertAction(activity, 3));
      arrayList.add(duesItem);
    }

    // Mode 0 opens the "backup" preferences privately; an absent key reads as 0.
    long backupTime = activity.getSharedPreferences("backup", 0).getLong("last_backup", 0);
    // Zero or a negative stored time is treated as never backed up.
    Long lastBackup = backupTime > 0 ? backupTime : null;
    Integer daysAgo = null;
    if (lastBackup != null) {
      // The result of daysUntil is negated; if it returns -9, daysAgo is 9.
      daysAgo = -Dates.INSTANCE.daysUntil(lastBackup.longValue(), System.currentTimeMillis(), java.util.TimeZone.getDefault());
    }

    // A row appears when there was never a backup or when daysAgo is at least 7, so 6 days shows
    // nothing. daysAgo is non-null whenever lastBackup is, so the 0 fallback is never what
    // decides.
    if (lastBackup == null || (daysAgo != null ? daysAgo.intValue() : 0) >= 7) {
      String backupTitle;
      if (lastBackup == null) {
        backupTitle = activity.getString(R.string.alert_backup_never_title);
      } else {
        backupTitle = activity.getString(R.string.alert_backup_old_title, daysAgo != null ? daysAgo.intValue() : 0);
      }

      String backupBody = lastBackup == null ? activity.getString(R.string.alert_backup_never_body) : activity.getString(R.string.alert_backup_old_body);

      Intrinsics.checkNotNullExpressionValue(backupTitle, "");
      Intrinsics.checkNotNullExpressionValue(backupBody, "");
      // Uses neutral ink and surface colours instead of the warning or danger pair.
      ListRow.Item backupItem = new ListRow.Item("backup", backupTitle, backupBody, null, null, null, Integer.valueOf(R.drawable.ic_backup), Integer.valueOf(R.color.ink_secondary), Integer.valueOf(R.color.surface_variant), null, null, null, new AlertAction(activity, 4));
      arrayList.add(backupItem);
    }

    activity.alertsAdapter.submitList(arrayList);
    ActivityNotificationsBinding binding = activity.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // 0 is VISIBLE and 8 is GONE, so the empty view shows only when no alert row was built.
    binding.empty.setVisibility(arrayList.isEmpty() ? 0 : 8);
  }
}
