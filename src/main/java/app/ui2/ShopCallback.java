package app.ui2;

import app.callbacks.CameraProvider;

import app.camera.CameraHolder;

import app.common.EncodeHint;
import app.common.Unit;

import app.concurrency.Cancellable;

import app.coroutines.CoroutineBuilders;

import app.databinding.DetectTask;
import app.databinding.MoreBinding;

import app.db.DbUtil;

import app.format.DateFormatter;

import app.functions.Callback;

import app.image.ImageRequestBuilder;

import app.internal.Intrinsics;
import app.internal.LambdaBase;

import app.list.ListFactory;

import app.main.MainBinding;

import app.recycler.RowAdapter;

import app.scan.ScanResult;

import app.shop.ActivityBinding;
import app.shop.BadgeSpec;
import app.shop.BaseShopActivity;
import app.shop.ExpiryBucket;
import app.shop.HeaderItem;
import app.shop.InventoryItem;
import app.shop.ItemSortKeys;
import app.shop.ListItem;
import app.shop.MoreFragment;
import app.shop.OrderWithItems;
import app.shop.OrdersFragment;
import app.shop.RowClickAction;
import app.shop.SaleWithItems;
import app.shop.ScanMode;
import app.shop.SettingsRowBinding;
import app.shop.ShopHelpersKt;
import app.shop.ShopManager;
import app.shop.ShopProfile;
import app.shop.ShopUiHelpers;
import app.shop.SortComparator;
import app.shop.Supplier;
import app.shop.SupplierWithTotal;
import app.shop.SupportTicket;
import app.shop.UnitType;

import app.shop.jobs.ImageLoader;
import app.shop.jobs.ImageLoaders;

import app.shop.sync.ShopSyncJob;
import app.shop.sync.SyncHandle;
import app.shop.sync.UiTask;

import app.sort.Comparisons;

import app.text.Pattern;
import app.text.StringFormat;

import app.util.CollectionBase;
import app.util.CollectionUtils;
import app.util.Collections;
import app.util.EmptyList;
import app.util.ListUtils;
import app.util.ListUtils2;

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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;

/**
 * Single-argument callback whose body is picked by kind; target holds the object that body needs
 * and is cast to a different type in each case.
 */
public final class ShopCallback extends LambdaBase implements Callback {
    // Selects which callback body invoke() runs.
    public final int kind;
    public final Object target;

    /**
     * Wraps callback under kind 13, so the value it receives is the picked date moved to local
     * midnight.
     */
    public ShopCallback(Callback callback) {
        super(1);
        this.kind = 13;
        this.target = (LambdaBase) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // Returned by every case except 0, 14, 15 and 16, which return values of their own.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Pattern it = (Pattern) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return StringUtils.containsMatch((CharSequence) this.target, it);
            case 1:
                Throwable th = (Throwable) obj;
                SyncHandle handle = (SyncHandle) this.target;
                // A null throwable means normal completion, and the future must already be done by
                // then; otherwise the requirement check throws.
                if (th == null) {
                    if (!handle.future.isDone()) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                } else if (th instanceof CancellationException) {
                    // Cancellation is passed on as a cancel of the future instead of an
                    // exceptional completion.
                    handle.future.cancel(true);
                } else {
                    // Only one level of cause is unwrapped, so the future fails with the nearer
                    // cause rather than the wrapper.
                    handle.future.completeExceptionally(th.getCause() != null ? th.getCause() : th);
                }
                return unit;
            case 2:
                SaleWithItems sale = (SaleWithItems) obj;
                BillDetailActivity billDetailActivity = (BillDetailActivity) this.target;
                // The field is set even when sale is null, so later reads see the cleared bill.
                billDetailActivity.bill = sale;
                // The sync job starts only for a bill that has a customer.
                if ((sale != null ? sale.sale.customerId : null) != null) {
                    CoroutineBuilders.launch$default(LifecycleOwnerKt.getLifecycleScope(billDetailActivity), null, new ShopSyncJob(billDetailActivity, sale, null, 2), 3);
                }
                BillDetailActivity.bindBill(billDetailActivity);
                return unit;
            case 3:
                List<? extends InventoryItem> items = (List) obj;
                ExpiryActivity expiryActivity = (ExpiryActivity) this.target;
                Intrinsics.checkNotNull(items);
                int i = ExpiryActivity.defaultFlag;
                // Buckets are listed in display order; each bucket with items adds a header and
                // then its rows.
                List<EncodeHint> pairs = Collections.asList(new EncodeHint(ExpiryBucket.EXPIRED, Integer.valueOf(R.string.expiry_expired)), new EncodeHint(ExpiryBucket.WITHIN_7_DAYS, Integer.valueOf(R.string.expiry_7_days)), new EncodeHint(ExpiryBucket.WITHIN_30_DAYS, Integer.valueOf(R.string.expiry_30_days)), new EncodeHint(ExpiryBucket.LATER, Integer.valueOf(R.string.expiry_later)));
                ArrayList arrayList = new ArrayList();
                for (EncodeHint value : pairs) {
                    ExpiryBucket component1 = (ExpiryBucket) value.a;
                    int intValue = ((Number) value.b).intValue();
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj2 : items) {
                        if (ShopManager.expiryBucket((InventoryItem) obj2) == component1) {
                            arrayList2.add(obj2);
                        }
                    }
                    List<InventoryItem> sortedWith = CollectionUtils.sortedWith(arrayList2, new SortComparator(2));
                    List emptyList;
                    // An empty bucket adds nothing, not even its header.
                    if (sortedWith.isEmpty()) {
                        emptyList = EmptyList.INSTANCE;
                    } else {
                        String headerTitle = expiryActivity.getString(intValue);
                        Intrinsics.checkNotNullExpressionValue(headerTitle, "getString(...)");
                        List headerList = ListFactory.of(new HeaderItem(headerTitle));
                        ArrayList rows = new ArrayList(ListUtils.sizeOf(sortedWith));
                        for (InventoryItem item : sortedWith) {
                            EncodeHint encodeHint;
                            // Colours follow the enum ordinal: ordinal 0 gets danger colours,
                            // ordinal 1 warning colours and every other ordinal neutral ones, so
                            // reordering ExpiryBucket changes the colours.
                            int ordinalAt = component1.ordinal();
                            if (ordinalAt == 0) {
                                encodeHint = new EncodeHint(Integer.valueOf(R.color.danger), Integer.valueOf(R.color.danger_tint));
                            } else if (ordinalAt != 1) {
                                encodeHint = new EncodeHint(Integer.valueOf(R.color.ink_secondary), Integer.valueOf(R.color.surface_variant));
                            } else {
                                encodeHint = new EncodeHint(Integer.valueOf(R.color.warning), Integer.valueOf(R.color.warning_tint));
                            }
                            EncodeHint pair = encodeHint;
                            String str = item.id;
                            int iIntValue = ((Number) pair.a).intValue();
                            int iIntValue2 = ((Number) pair.b).intValue();
                            String displayName = ShopHelpersKt.displayName(item);
                            Long expiry = item.expiryDate;
                            String strFormatDate = expiry != null ? DateFormatter.formatDate(expiry.longValue(), new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH), "format(...)") : null;
                            // With no expiry date the text is empty, so the subtitle starts with
                            // the " · " separator followed by the formatted stock.
                            if (strFormatDate == null) {
                                strFormatDate = "";
                            }
                            String subtitle = CollectionUtils.join(Collections.asList(strFormatDate, item.unitType.format(item.stock)), " · ", null, null, null, 62);
                            EncodeHint expiryLabel = ShopUiHelpers.expiryLabel(expiryActivity, item);
                            String firstValue = expiryLabel != null ? (String) expiryLabel.a : null;
                            // Falls back to the "later" label when no expiry label is produced.
                            if (firstValue == null) {
                                firstValue = expiryActivity.getString(R.string.expiry_later);
                                Intrinsics.checkNotNullExpressionValue(firstValue, "getString(...)");
                            }
                            BadgeSpec badgeSpec = new BadgeSpec(firstValue, ((Number) pair.a).intValue(), ((Number) pair.b).intValue());
                            rows.add(new ListItem(str, displayName, subtitle, null, null, null, Integer.valueOf(R.drawable.ic_event), Integer.valueOf(iIntValue), Integer.valueOf(iIntValue2), badgeSpec, null, new RowClickAction(3, expiryActivity, item), 3128));
                        }
                        emptyList = CollectionUtils.concat(headerList, rows);
                    }
                    ListUtils2.addAll(arrayList, emptyList);
                }
                // The list is submitted before the binding check, so an uninitialised binding
                // throws only after the adapter has been updated.
                expiryActivity.expiryAdapter.submit(arrayList);
                ActivityBinding activityBinding = expiryActivity.expiryBinding;
                if (activityBinding != null) {
                    ((LinearLayout) activityBinding.emptyView).setVisibility(arrayList.isEmpty() ? 0 : 8);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 4:
                InventoryItem inventoryItem = (InventoryItem) this.target;
                Log.i("ProductLookup", StringFormat.concat("firebase: added ", inventoryItem.barcode, " (", ShopHelpersKt.displayName(inventoryItem), ") to the shared list"));
                return unit;
            case 5:
                ShopProfile profile = (ShopProfile) obj;
                MainActivity mainActivity = (MainActivity) this.target;
                MainBinding mainBinding = mainActivity.binding;
                if (mainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView = mainBinding.title;
                String name = profile.name;
                // A blank profile name shows the default header title, and the name hint at the
                // end is shown for the same condition.
                if (StringUtils.isBlank(name)) {
                    name = mainActivity.getString(R.string.header_title);
                    Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                }
                textView.setText(name);
                final String photoPath = profile.photoPath;
                MainBinding mainBinding2 = mainActivity.binding;
                if (mainBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The avatar and its placeholder are always set to opposite visibilities, keyed on
                // whether a photo path exists.
                mainBinding2.avatar.setVisibility(photoPath != null ? 0 : 8);
                MainBinding mainBinding3 = mainActivity.binding;
                if (mainBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainBinding3.avatarPlaceholder.setVisibility(photoPath != null ? 8 : 0);
                // The image is requested only when a path exists; a path whose file is missing
                // still goes to the loader.
                if (photoPath != null) {
                    MainBinding mainBinding4 = mainActivity.binding;
                    if (mainBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ShapeableImageView imageView = mainBinding4.avatar;
                    final File file = new File(photoPath);
                    ImageLoader imageLoader = ImageLoaders.get(imageView.getContext());
                    Context context = imageView.getContext();
                    ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(context);
                    imageRequestBuilder.source = file;
                    imageRequestBuilder.into(imageView);
                    imageLoader.enqueue(imageRequestBuilder.build());
                }
                MainBinding mainBinding5 = mainActivity.binding;
                if (mainBinding5 != null) {
                    mainBinding5.nameHint.setVisibility(StringUtils.isBlank(profile.name) ? 0 : 8);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 6:
                MoreFragment moreFragment = (MoreFragment) this.target;
                MoreBinding moreBinding = moreFragment.binding;
                Intrinsics.checkNotNull(moreBinding);
                SettingsRowBinding lowStockRow = (SettingsRowBinding) moreBinding.lowStockRow;
                Intrinsics.checkNotNull((List) obj);
                ArrayList arrayList3 = new ArrayList();
                for (Object obj3 : (List) obj) {
                    InventoryItem inventoryItem2 = (InventoryItem) obj3;
                    // Stock equal to the reorder level already counts as low stock.
                    if (inventoryItem2.stock <= inventoryItem2.reorderLevel) {
                        arrayList3.add(obj3);
                    }
                }
                // Sorting leaves the size unchanged, so the badge number is simply the count of
                // low-stock items.
                MoreFragment.bindBadge(moreFragment, lowStockRow, CollectionUtils.sortedWith(arrayList3, Comparisons.compareBy(ItemSortKeys.PRIMARY, ItemSortKeys.SECONDARY)).size());
                MoreBinding moreBinding2 = moreFragment.binding;
                Intrinsics.checkNotNull(moreBinding2);
                SettingsRowBinding expiryRow = (SettingsRowBinding) moreBinding2.expiryRow;
                int count = 0;
                if (!((List) obj).isEmpty()) {
                    Iterator it2 = ((List) obj).iterator();
                    while (it2.hasNext()) {
                        InventoryItem inventoryItem3 = (InventoryItem) it2.next();
                        // Items with no positive stock never add to the expiry badge, even when
                        // they are expired.
                        if (inventoryItem3.stock > 0L) {
                            ExpiryBucket expiryBucket = ShopManager.expiryBucket(inventoryItem3);
                            if (expiryBucket == ExpiryBucket.EXPIRED || expiryBucket == ExpiryBucket.WITHIN_7_DAYS) {
                                count++;
                                // The counter wraps to a negative value only after
                                // Integer.MAX_VALUE matches, and that is reported as an overflow.
                                if (count < 0) {
                                    Collections.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                    }
                }
                MoreFragment.bindBadge(moreFragment, expiryRow, count);
                return unit;
            case 7:
                OrderWithItems orderWithItems = (OrderWithItems) obj;
                OrderDetailActivity orderDetailActivity = (OrderDetailActivity) this.target;
                // The field is assigned before the null check, so it is already null when a
                // missing order closes the screen.
                orderDetailActivity.orderWithItems = orderWithItems;
                if (orderWithItems == null) {
                    orderDetailActivity.finish();
                    return unit;
                }
                OrderDetailActivity.bindOrder(orderDetailActivity, orderWithItems);
                return unit;
            case 8:
                OrdersFragment ordersFragment = (OrdersFragment) this.target;
                Intrinsics.checkNotNull((List) obj);
                ordersFragment.orders = (List) obj;
                ordersFragment.refreshList();
                UiTask uiTask = ordersFragment.refreshRunnable;
                DetectTask detectTask = ordersFragment.binding;
                // With no binding the list is still refreshed, but no delayed refresh is posted.
                if (detectTask != null) {
                    FrameLayout frameLayout = (FrameLayout) detectTask.root;
                    if (frameLayout != null) {
                        // Removing any pending refresh before posting keeps at most one refresh
                        // queued on the root view.
                        frameLayout.removeCallbacks(uiTask);
                        frameLayout.post(uiTask);
                    }
                }
                return unit;
            case 9:
                List<? extends InventoryItem> items2 = (List) obj;
                OversoldActivity oversoldActivity = (OversoldActivity) this.target;
                Intrinsics.checkNotNull(items2);
                int i2 = OversoldActivity.DEFAULT_MODE;
                List arrayList4 = EmptyList.INSTANCE;
                // An empty input leaves the list empty with no header, which makes the empty view
                // visible.
                if (!items2.isEmpty()) {
                    String string = oversoldActivity.getString(R.string.oversold_header);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    List headerList2 = ListFactory.of(new HeaderItem(string));
                    ArrayList mapList = new ArrayList(ListUtils.sizeOf(items2));
                    for (InventoryItem inventoryItem4 : items2) {
                        String itemId = inventoryItem4.id;
                        long sharedStock = inventoryItem4.sharedStock;
                        UnitType unitType = inventoryItem4.unitType;
                        String itemName = ShopHelpersKt.displayName(inventoryItem4);
                        // The body shows the negated shared stock and the badge shows the raw
                        // value; for example, sharedStock −3 puts 3 in the body and −3 in the
                        // badge.
                        String rowBody = oversoldActivity.getString(R.string.oversold_row_body, unitType.format(-sharedStock));
                        String strFormat = unitType.format(sharedStock);
                        BadgeSpec badge = new BadgeSpec(strFormat, R.color.danger, R.color.danger_tint);
                        Intrinsics.checkNotNull(rowBody);
                        mapList.add(new ListItem(itemId, itemName, rowBody, null, null, null, Integer.valueOf(R.drawable.ic_warning), Integer.valueOf(R.color.danger), Integer.valueOf(R.color.danger_tint), badge, null, new RowClickAction(7, oversoldActivity, inventoryItem4), 3128));
                    }
                    arrayList4 = CollectionUtils.concat(headerList2, mapList);
                }
                oversoldActivity.adapter.submit(arrayList4);
                ActivityBinding activityBinding2 = oversoldActivity.binding;
                if (activityBinding2 != null) {
                    ((LinearLayout) activityBinding2.emptyView).setVisibility(arrayList4.isEmpty() ? 0 : 8);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 10:
                Intrinsics.checkNotNull((List) obj);
                Iterator it3 = ((List) obj).iterator();
                String string2 = null;
                // Takes the first result whose raw value is non-null and not blank; later results
                // are ignored.
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    String rawValue = ((ScanResult) it3.next()).result.rawValue();
                    if (rawValue != null && !StringUtils.isBlank(rawValue)) {
                        string2 = rawValue;
                        break;
                    }
                }
                if (string2 != null) {
                    ScannerActivity scannerActivity = (ScannerActivity) this.target;
                    // Only the first caller to flip the flag from false to true returns a result
                    // and finishes, so further detections reaching this point after a barcode is
                    // accepted do nothing.
                    if (scannerActivity.analyzing.compareAndSet(false, true)) {
                        ActivityBinding activityBinding3 = scannerActivity.binding;
                        if (activityBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((FrameLayout) activityBinding3.scanFrame).performHapticFeedback(3);
                        // Returns RESULT_OK (−1) with the barcode and the name of the current scan
                        // mode as extras.
                        scannerActivity.setResult(-1, new Intent().putExtra("barcode", string2).putExtra("mode", ((ScanMode) scannerActivity.modeState.getValue()).name()));
                        scannerActivity.finish();
                    }
                }
                return unit;
            case 11:
                List<SupplierWithTotal> suppliers = (List) obj;
                SuppliersActivity suppliersActivity = (SuppliersActivity) this.target;
                Intrinsics.checkNotNull(suppliers);
                RowAdapter rowAdapter = suppliersActivity.adapter;
                ArrayList arrayList5 = new ArrayList(ListUtils.sizeOf(suppliers));
                for (SupplierWithTotal supplierWithTotal : suppliers) {
                    Supplier supplier = supplierWithTotal.supplier;
                    int purchaseCount = supplierWithTotal.purchaseCount;
                    String totalText = suppliersActivity.getString(R.string.supplier_total, suppliersActivity.getResources().getQuantityString(R.plurals.bill_count, purchaseCount, Integer.valueOf(purchaseCount)), ShopHelpersKt.formatRupees(supplierWithTotal.totalPurchased));
                    Intrinsics.checkNotNull(totalText);
                    // Each row carries the whole SupplierWithTotal into its click action, not only
                    // the supplier.
                    arrayList5.add(new ListItem(supplier.id, supplier.name, totalText, null, null, null, Integer.valueOf(R.drawable.ic_truck), Integer.valueOf(R.color.brand), Integer.valueOf(R.color.brand_tint), null, null, new RowClickAction(12, suppliersActivity, supplierWithTotal), 3640));
                }
                rowAdapter.submit(arrayList5);
                ActivityBinding activityBinding4 = suppliersActivity.binding;
                if (activityBinding4 != null) {
                    ((LinearLayout) activityBinding4.emptyView).setVisibility(suppliers.isEmpty() ? 0 : 8);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 12:
                List list = (List) obj;
                Intrinsics.checkNotNull(list);
                SupportActivity supportActivity = (SupportActivity) this.target;
                Object found = null;
                Iterator it4 = ((Iterable) list).iterator();
                while (it4.hasNext()) {
                    Object next = it4.next();
                    String id = ((SupportTicket) next).id;
                    // The current ticket must already be set; with a non-empty list an unset
                    // ticket throws on the first comparison.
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
                // If the ticket's id is missing from the list, the current ticket and the UI stay
                // as they are.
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
                Calendar calendarUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendarUtc.setTimeInMillis(jLongValue);
                Calendar calendarLocal = Calendar.getInstance();
                // clear() zeroes the hour, minute, second and millisecond fields, so only the date
                // set below remains.
                calendarLocal.clear();
                // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; for example, a UTC midnight
                // value for a given day becomes local midnight of that same day, even in a zone
                // behind UTC where the raw instant falls on the previous evening.
                calendarLocal.set(calendarUtc.get(1), calendarUtc.get(2), calendarUtc.get(5));
                ((Callback) this.target).invoke(Long.valueOf(calendarLocal.getTimeInMillis()));
                return unit;
            case 14:
                CameraProvider cameraX = (CameraProvider) obj;
                CameraHolder cameraHolder = CameraHolder.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(cameraX, "cameraX");
                // Stores the provider in the shared singleton and returns that singleton.
                cameraHolder.camera = cameraX;
                // Keeps the application context, so the singleton does not hold on to the
                // activity.
                Context applicationContext = DbUtil.appContext((BaseShopActivity) this.target);
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(context)");
                cameraHolder.appContext = applicationContext;
                return cameraHolder;
            case 15:
                return ((CameraProvider) this.target).cameraInfo;
            case 16:
                // A collection that contains itself prints a marker instead of recursing into its
                // own toString.
                return obj == ((CollectionBase) this.target) ? "(this Collection)" : String.valueOf(obj);
            default:
                ((Cancellable) this.target).cancel();
                return unit;
        }
    }

    /**
     * The kind must match the runtime type of obj, because each case casts target without checking
     * and a mismatch throws ClassCastException.
     */
    public ShopCallback(Object obj, int i) {
        super(1);
        this.kind = i;
        this.target = obj;
    }
}
