/*
 * Routes one-argument callbacks into screen updates, with the body chosen by the `kind` number
 * fixed at construction. Each branch casts `target` to the object that branch expects (an
 * activity, an item, a wrapped callback or a cancellable) and casts the argument to the data it
 * receives. Most branches rebuild adapter rows or bind views from a bill, order, profile,
 * inventory list, supplier list or ticket list. Any branch that reads an uninitialized `binding`
 * or `ticket` throws. Any `kind` without its own case, such as 0, 1, 6, 8 or 10, cancels a
 * `CurrentLocation.Cancellable`.
 */
package app.ui2;

import kotlin.Pair;
import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import com.brirora.shop.CurrentLocation;
import com.brirora.shop.databinding.ActivityListBinding;
import com.brirora.shop.databinding.ActivityMainBinding;

import kotlin.jvm.functions.Function1;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.brirora.shop.BadgeSpec;
import com.brirora.shop.ExpiryStatus;
import com.brirora.shop.InventoryItem;
import com.brirora.shop.ListRow;
import com.brirora.shop.Reports;
import com.brirora.shop.SaleWithItems;
import com.brirora.shop.ShopProfile;
import com.brirora.shop.SimpleRowAdapter;
import com.brirora.shop.Supplier;
import com.brirora.shop.SupplierWithTotal;
import com.brirora.shop.SupportTicket;
import com.brirora.shop.UnitType;
import com.brirora.shop.OrderWithItems;

import app.shop.ActivityActionRunner;
import app.shop.DialogUtils;
import app.shop.ShopHelpersKt;
import app.shop.SortComparator;

import app.shop.sync.ShopSyncJob;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brirora.shop.BillDetailActivity;
import com.brirora.shop.ExpiryActivity;
import com.brirora.shop.MainActivity;
import com.brirora.shop.OrderDetailActivity;
import com.brirora.shop.OversoldActivity;
import com.brirora.shop.R;
import com.brirora.shop.ScannerActivity;
import com.brirora.shop.SuppliersActivity;
import com.brirora.shop.SupportActivity;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class ShopCallback extends Lambda implements Function1 {
    // Selects which callback body invoke() runs.
    public final int kind;
    /**
     * Receiver for the selected branch; its required runtime type depends on `kind`, and a
     * mismatch only surfaces as a ClassCastException when invoke runs.
     */
    public final Object target;

    /**
     * Wraps a callback that takes a Long, so the date conversion in branch 13 runs before the
     * wrapped callback sees the value.
     */
    public ShopCallback(Function1 callback) {
        super(1);
        this.kind = 13;
        this.target = callback;
    }

    /**
     * Always returns `Unit` after the side effects of the selected branch; the argument is ignored
     * by branch 4 and the default branch.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 2:
                SaleWithItems sale = (SaleWithItems) obj;
                BillDetailActivity billDetailActivity = (BillDetailActivity) this.target;
                billDetailActivity.bill = sale;
                // The sync job is launched only for a non-null sale that has a customer id, in the
                // activity's lifecycle scope. A null sale still reaches `bindBill` with `bill` set
                // to null.
                if ((sale != null ? sale.sale.customerId : null) != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(billDetailActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShopSyncJob(billDetailActivity, sale, null, 2));
                }
                BillDetailActivity.bindBill(billDetailActivity);
                return unit;
            case 3:
                List<? extends InventoryItem> items = (List) obj;
                ExpiryActivity expiryActivity = (ExpiryActivity) this.target;
                Intrinsics.checkNotNull(items);
                // Fixes the section order: each status becomes one bucket, and the paired string
                // resource is that bucket's header title.
                List<Pair> pairs = CollectionsKt.listOf(new Pair(ExpiryStatus.EXPIRED, Integer.valueOf(R.string.expiry_expired)), new Pair(ExpiryStatus.WITHIN_7_DAYS, Integer.valueOf(R.string.expiry_7_days)), new Pair(ExpiryStatus.WITHIN_30_DAYS, Integer.valueOf(R.string.expiry_30_days)), new Pair(ExpiryStatus.LATER, Integer.valueOf(R.string.expiry_later)));
                ArrayList arrayList = new ArrayList();
                for (Pair value : pairs) {
                    ExpiryStatus component1 = (ExpiryStatus) value.getFirst();
                    int intValue = ((Number) value.getSecond()).intValue();
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj2 : items) {
                        // Each bucket rescans the whole list and compares the current time against
                        // each item, so sorting and grouping follow the order of `pairs`, not the
                        // input order.
                        if (Reports.INSTANCE.expiryStatus((InventoryItem) obj2, System.currentTimeMillis()) == component1) {
                            arrayList2.add(obj2);
                        }
                    }
                    List<InventoryItem> sortedWith = CollectionsKt.sortedWith(arrayList2, new SortComparator(2));
                    List emptyList;
                    // A bucket with no matching items adds neither a header nor rows. For example,
                    // one expired item and two later items give 5 rows: header, 1 row, header, 2
                    // rows.
                    if (sortedWith.isEmpty()) {
                        emptyList = CollectionsKt.emptyList();
                    } else {
                        String headerTitle = expiryActivity.getString(intValue);
                        Intrinsics.checkNotNullExpressionValue(headerTitle, "getString(...)");
                        List headerList = CollectionsKt.listOf(new ListRow.Header(headerTitle));
                        ArrayList rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedWith, 10));
                        for (InventoryItem item : sortedWith) {
                            Pair encodeHint;
                            // Colors come from the status ordinal: ordinal 0 gets the danger pair,
                            // ordinal 1 the warning pair, and any other ordinal the neutral pair.
                            // Reordering the enum changes the colors.
                            int ordinalAt = component1.ordinal();
                            if (ordinalAt == 0) {
                                encodeHint = new Pair(Integer.valueOf(R.color.danger), Integer.valueOf(R.color.danger_tint));
                            } else if (ordinalAt != 1) {
                                encodeHint = new Pair(Integer.valueOf(R.color.ink_secondary), Integer.valueOf(R.color.surface_variant));
                            } else {
                                encodeHint = new Pair(Integer.valueOf(R.color.warning), Integer.valueOf(R.color.warning_tint));
                            }
                            Pair pair = encodeHint;
                            String str = item.id;
                            int iIntValue = ((Number) pair.getFirst()).intValue();
                            int iIntValue2 = ((Number) pair.getSecond()).intValue();
                            String displayName = ShopHelpersKt.displayName(item);
                            Long expiry = item.expiryDate;
                            // The expiry date is rendered in a fixed English locale as, for
                            // example, "5 Mar 2024". A missing expiry date leaves the date part
                            // empty, so the subtitle starts with the separator.
                            String strFormatDate = expiry != null ? new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date(expiry.longValue())) : null;
                            if (strFormatDate == null) {
                                strFormatDate = "";
                            }
                            String subtitle = strFormatDate + " · " + item.unitType.format(item.stock);
                            Pair expiryLabel = DialogUtils.expiryLabel(expiryActivity, item);
                            // The badge text is the first element of `expiryLabel`. When that
                            // helper returns null, the "later" string is used so the badge always
                            // has text.
                            String firstValue = expiryLabel != null ? (String) expiryLabel.getFirst() : null;
                            if (firstValue == null) {
                                firstValue = expiryActivity.getString(R.string.expiry_later);
                                Intrinsics.checkNotNullExpressionValue(firstValue, "getString(...)");
                            }
                            BadgeSpec badgeSpec = new BadgeSpec(firstValue, ((Number) pair.getFirst()).intValue(), ((Number) pair.getSecond()).intValue());
                            rows.add(new ListRow.Item(str, displayName, subtitle, null, null, null, Integer.valueOf(R.drawable.ic_event), Integer.valueOf(iIntValue), Integer.valueOf(iIntValue2), badgeSpec, null, null, new ActivityActionRunner(3, expiryActivity, item)));
                        }
                        emptyList = CollectionsKt.plus(headerList, rows);
                    }
                    CollectionsKt.addAll(arrayList, emptyList);
                }
                expiryActivity.expiryAdapter.submitList(arrayList);
                ActivityListBinding activityBinding = expiryActivity.expiryBinding;
                if (activityBinding != null) {
                    ((LinearLayout) activityBinding.empty).setVisibility(arrayList.isEmpty() ? 0 : 8);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 4:
                InventoryItem inventoryItem = (InventoryItem) this.target;
                // Only logs the barcode and display name of the captured item; nothing is stored
                // or returned.
                Log.i("ProductLookup", "firebase: added " + inventoryItem.barcode + " (" + ShopHelpersKt.displayName(inventoryItem) + ") to the shared list");
                return unit;
            case 5:
                ShopProfile profile = (ShopProfile) obj;
                MainActivity mainActivity = (MainActivity) this.target;
                ActivityMainBinding mainBinding = mainActivity.binding;
                if (mainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView = mainBinding.headerTitle;
                String name = profile.name;
                if (StringsKt.isBlank(name)) {
                    name = mainActivity.getString(R.string.header_title);
                    Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                }
                textView.setText(name);
                final String photoPath = profile.photoPath;
                ActivityMainBinding mainBinding2 = mainActivity.binding;
                if (mainBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The photo and the logo have opposite visibility: exactly one is shown, depending
                // on whether a photo path exists.
                mainBinding2.profilePhoto.setVisibility(photoPath != null ? 0 : 8);
                ActivityMainBinding mainBinding3 = mainActivity.binding;
                if (mainBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainBinding3.profileLogo.setVisibility(photoPath != null ? 8 : 0);
                if (photoPath != null) {
                    ActivityMainBinding mainBinding4 = mainActivity.binding;
                    if (mainBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ShapeableImageView imageView = mainBinding4.profilePhoto;
                    // Coil loads the local file asynchronously into the image view through
                    // `enqueue`. The path is not checked for existence before the request.
                    final File file = new File(photoPath);
                    ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                    Context context = imageView.getContext();
                    ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(context);
                    imageRequestBuilder.data(file);
                    imageRequestBuilder.target(imageView);
                    imageLoader.enqueue(imageRequestBuilder.build());
                }
                ActivityMainBinding mainBinding5 = mainActivity.binding;
                if (mainBinding5 != null) {
                    mainBinding5.profileBadge.setVisibility(StringsKt.isBlank(profile.name) ? 0 : 8);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 7:
                OrderWithItems orderWithItems = (OrderWithItems) obj;
                OrderDetailActivity orderDetailActivity = (OrderDetailActivity) this.target;
                orderDetailActivity.orderWithItems = orderWithItems;
                // A null order closes the detail screen instead of binding empty data, and
                // `orderWithItems` is still set to null first.
                if (orderWithItems == null) {
                    orderDetailActivity.finish();
                    return unit;
                }
                OrderDetailActivity.bindOrder(orderDetailActivity, orderWithItems);
                return unit;
            case 9:
                List<? extends InventoryItem> items2 = (List) obj;
                OversoldActivity oversoldActivity = (OversoldActivity) this.target;
                Intrinsics.checkNotNull(items2);
                List arrayList4 = CollectionsKt.emptyList();
                // With no items the list stays empty, so neither the header nor any rows appear
                // and the empty-state view is shown.
                if (!items2.isEmpty()) {
                    String string = oversoldActivity.getString(R.string.oversold_header);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    List headerList2 = CollectionsKt.listOf(new ListRow.Header(string));
                    ArrayList mapList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items2, 10));
                    for (InventoryItem inventoryItem4 : items2) {
                        String itemId = inventoryItem4.id;
                        long sharedStock = inventoryItem4.sharedStock;
                        UnitType unitType = inventoryItem4.unitType;
                        String itemName = ShopHelpersKt.displayName(inventoryItem4);
                        // The row body shows the negated shared stock while the badge shows the
                        // raw value. For example, a shared stock of -3 gives a body with format(3)
                        // and a badge with format(-3).
                        String rowBody = oversoldActivity.getString(R.string.oversold_row_body, unitType.format(-sharedStock));
                        String strFormat = unitType.format(sharedStock);
                        BadgeSpec badge = new BadgeSpec(strFormat, R.color.danger, R.color.danger_tint);
                        Intrinsics.checkNotNull(rowBody);
                        // Each row carries an action runner for kind 7 bound to this item, so
                        // tapping a row acts on that specific item.
                        mapList.add(new ListRow.Item(itemId, itemName, rowBody, null, null, null, Integer.valueOf(R.drawable.ic_warning), Integer.valueOf(R.color.danger), Integer.valueOf(R.color.danger_tint), badge, null, null, new ActivityActionRunner(7, oversoldActivity, inventoryItem4)));
                    }
                    arrayList4 = CollectionsKt.plus(headerList2, mapList);
                }
                oversoldActivity.adapter.submitList(arrayList4);
                ActivityListBinding activityBinding2 = oversoldActivity.binding;
                if (activityBinding2 != null) {
                    ((LinearLayout) activityBinding2.empty).setVisibility(arrayList4.isEmpty() ? 0 : 8);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 11:
                List<SupplierWithTotal> suppliers = (List) obj;
                SuppliersActivity suppliersActivity = (SuppliersActivity) this.target;
                Intrinsics.checkNotNull(suppliers);
                SimpleRowAdapter rowAdapter = suppliersActivity.adapter;
                ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(suppliers, 10));
                for (SupplierWithTotal supplierWithTotal : suppliers) {
                    Supplier supplier = supplierWithTotal.supplier;
                    int purchaseCount = supplierWithTotal.purchaseCount;
                    // Combines a pluralized bill count, chosen by `purchaseCount` (for example "1
                    // bill" versus "3 bills" depending on the resources), with the rupee-formatted
                    // total purchased.
                    String totalText = suppliersActivity.getString(R.string.supplier_total, suppliersActivity.getResources().getQuantityString(R.plurals.bill_count, purchaseCount, Integer.valueOf(purchaseCount)), ShopHelpersKt.formatRupees(supplierWithTotal.totalPurchased));
                    Intrinsics.checkNotNull(totalText);
                    arrayList5.add(new ListRow.Item(supplier.id, supplier.name, totalText, null, null, null, Integer.valueOf(R.drawable.ic_truck), Integer.valueOf(R.color.brand), Integer.valueOf(R.color.brand_tint), null, null, null, new ActivityActionRunner(12, suppliersActivity, supplierWithTotal)));
                }
                rowAdapter.submitList(arrayList5);
                ActivityListBinding activityBinding4 = suppliersActivity.binding;
                if (activityBinding4 != null) {
                    ((LinearLayout) activityBinding4.empty).setVisibility(suppliers.isEmpty() ? 0 : 8);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 12:
                List list = (List) obj;
                Intrinsics.checkNotNull(list);
                SupportActivity supportActivity = (SupportActivity) this.target;
                Object found = null;
                // Finds the first ticket whose id equals the current ticket's id. The current
                // ticket is read only inside the loop, so an empty list never throws.
                Iterator it4 = ((Iterable) list).iterator();
                while (it4.hasNext()) {
                    Object next = it4.next();
                    String id = ((SupportTicket) next).id;
                    SupportTicket supportTicket = supportActivity.ticket;
                    if (supportTicket == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ticket");
                        throw null;
                    }
                    if (Intrinsics.areEqual(id, supportTicket.id)) {
                        found = next;
                        break;
                    }
                }
                SupportTicket supportTicket2 = (SupportTicket) found;
                // When no match is found the existing ticket is kept and the UI is not refreshed.
                if (supportTicket2 != null) {
                    supportActivity.ticket = supportTicket2;
                    supportActivity.updateUi();
                }
                return unit;
            case 13:
                // Re-read the picked UTC date as local midnight of the same calendar day.
                Long millis = (Long) obj;
                Intrinsics.checkNotNull(millis);
                long jLongValue = millis.longValue();
                // Reading the fields in UTC gives the calendar day the millis represent. For
                // example, 0 millis is 1970-01-01 in UTC, even where the local clock still shows
                // 31 December.
                Calendar calendarUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendarUtc.setTimeInMillis(jLongValue);
                Calendar calendarLocal = Calendar.getInstance();
                // `clear()` zeroes hour, minute, second and millisecond. Without it the result
                // would keep the current time of day instead of local midnight.
                calendarLocal.clear();
                // Fields 1, 2 and 5 are `Calendar.YEAR`, `MONTH` and `DAY_OF_MONTH`, copied into
                // the local calendar.
                calendarLocal.set(calendarUtc.get(1), calendarUtc.get(2), calendarUtc.get(5));
                ((Function1) this.target).invoke(Long.valueOf(calendarLocal.getTimeInMillis()));
                return unit;
            // Handles every kind not listed above, so a wrong kind with a non-cancellable target
            // fails here with a ClassCastException.
            default:
                ((CurrentLocation.Cancellable) this.target).cancel();

                return unit;
        }
    }

    /**
     * General constructor: the caller must pair each `kind` with the target type its branch casts
     * to, for example kind 7 with an `OrderDetailActivity`.
     */
    public ShopCallback(Object obj, int i) {
        super(1);
        this.kind = i;
        this.target = obj;
    }
}
