/*
 * Runs one of several screen actions, chosen by `kind`, when called with no arguments. `invoke`
 * casts `target` and `arg` to the types that the chosen `kind` expects. Depending on the kind, it
 * then launches a coroutine in the target activity's lifecycle scope, shows a sheet or dialog, or
 * starts a detail activity. Kind 11 returns a `ViewModelProvider.Factory`; every other kind
 * returns `Unit`. Any `kind` without its own case, including 6 and values above 12, runs the sync
 * branch at the end.
 */
package app.shop;

import android.content.Intent;
import android.net.Uri;

import androidx.core.os.BundleKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.brirora.shop.BackupActivity;
import com.brirora.shop.BillActivity;
import com.brirora.shop.BillDetailActivity;
import com.brirora.shop.CustomerDetailActivity;
import com.brirora.shop.ExpiryActivity;
import com.brirora.shop.InventoryItem;
import com.brirora.shop.MainActivity;
import com.brirora.shop.NotificationsActivity;
import com.brirora.shop.OrderDetailActivity;
import com.brirora.shop.OrderWithItems;
import com.brirora.shop.OversoldActivity;
import com.brirora.shop.ProductDetailActivity;
import com.brirora.shop.ProductDraft;
import com.brirora.shop.R;
import com.brirora.shop.ReorderActivity;
import com.brirora.shop.SettingsActivity;
import com.brirora.shop.StockSheet;
import com.brirora.shop.SupplierDetailActivity;
import com.brirora.shop.SupplierWithTotal;
import com.brirora.shop.SuppliersActivity;
import com.brirora.shop.SyncActivity;
import com.brirora.shop.SyncOpRow;

import app.shop.jobs.ShopCoroutine;

import java.io.File;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Each instance is bound to one action when it is built. The runtime types of `target` and `arg`
 * must match that kind's casts, or `invoke` throws `ClassCastException`.
 */
public final class ActivityActionRunner extends Lambda implements Function0 {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ActivityActionRunner(int kind, Object target, Object arg) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Dispatches on `kind` alone and touches no shared state of its own. All side effects go
     * through the target object.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Only kind 11 assigns this. It stays null when the lazily built owner has no default
        // factory.
        HasDefaultViewModelProviderFactory factoryOwner = null;
        switch (kind) {
            case 0: {
                BackupActivity backupActivity = (BackupActivity) this.target;
                Uri uri = (Uri) this.arg;
                // The loading state is set before the launch so the screen shows progress while
                // the backup coroutine works on `uri`. The coroutine is tied to the activity's
                // lifecycle scope, so it is cancelled if the activity is destroyed.
                backupActivity.setLoading(true);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(backupActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupRestoreCoroutine(backupActivity, uri, null, 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Pair[] pairs = new Pair[1];
                String barcode = (String) this.target;
                StockSheet productStockSheet = new StockSheet();
                // The barcode travels in the fragment's arguments bundle under "barcode", which
                // Android restores when the sheet is recreated. The sheet is shown on the bill
                // screen's fragment manager with the tag "StockSheet".
                pairs[0] = new Pair("barcode", barcode);
                productStockSheet.setArguments(BundleKt.bundleOf(pairs));
                productStockSheet.show(((BillActivity) this.arg).getSupportFragmentManager(), "StockSheet");
                return Unit.INSTANCE;
            }
            case 2: {
                CustomerDetailActivity customerDetailActivity = (CustomerDetailActivity) this.target;
                int initialFlag = BillDetailActivity.INITIAL_FLAG;
                // Opens bill detail for the id string carried in `arg`.
                customerDetailActivity.startActivity(BillDetailActivity.intent(customerDetailActivity, (String) this.arg, false));
                return Unit.INSTANCE;
            }
            case 3: {
                ExpiryActivity expiryActivity = (ExpiryActivity) this.target;
                List printCounts = ProductDetailActivity.printCounts;
                // Opens product detail for the tapped inventory item's id. Kinds 7 and 8 follow
                // the same shape from other list screens.
                expiryActivity.startActivity(ShopHelpersKt.productDetailIntent(expiryActivity, ((InventoryItem) this.arg).id));
                return Unit.INSTANCE;
            }
            case 4:
                ((MainActivity) this.target).showStockSheetForDraft((ProductDraft) this.arg);
                return Unit.INSTANCE;
            case 5: {
                NotificationsActivity notificationsActivity = (NotificationsActivity) this.target;
                int defaultFlags = OrderDetailActivity.DEFAULT_FLAGS;
                notificationsActivity.startActivity(ShopHelpersKt.orderDetailIntent(notificationsActivity, ((OrderWithItems) this.arg).order.id));
                return Unit.INSTANCE;
            }
            case 7: {
                OversoldActivity oversoldActivity = (OversoldActivity) this.target;
                List printCounts = ProductDetailActivity.printCounts;
                oversoldActivity.startActivity(ShopHelpersKt.productDetailIntent(oversoldActivity, ((InventoryItem) this.arg).id));
                return Unit.INSTANCE;
            }
            case 8: {
                ReorderActivity reorderActivity = (ReorderActivity) this.target;
                List printCounts = ProductDetailActivity.printCounts;
                reorderActivity.startActivity(ShopHelpersKt.productDetailIntent(reorderActivity, ((InventoryItem) this.arg).id));
                return Unit.INSTANCE;
            }
            case 9: {
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                File file = (File) this.arg;
                // Reads the whole file as UTF-8 and shares at most its first 4000 characters; for
                // example, a 9,500-character file shares characters 0 to 3999. The text is already
                // in memory, so the file is deleted afterwards and the crash row is refreshed to
                // match.
                DialogUtils.shareText(settingsActivity, StringsKt.take(FilesKt.readText(file, Charsets.UTF_8), 4000));
                file.delete();
                int noFlags = SettingsActivity.NO_FLAGS;
                settingsActivity.updateCrashRow();
                return Unit.INSTANCE;
            }
            case 10: {
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                String accountName = (String) this.arg;
                int noFlags = SettingsActivity.NO_FLAGS;
                // This is a sign-out confirmation titled and worded with the account name. The
                // "keep" button has no listener and only closes the dialog; the sign-out button
                // hands off to `SettingsClickListener` with mode 0.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(settingsActivity);
                String title = settingsActivity.getString(R.string.account_sign_out_title, accountName);
                builder.setTitle(title);
                builder.setMessage(settingsActivity.getString(R.string.account_sign_out_body, accountName));
                builder.setPositiveButton(R.string.account_sign_out_keep, null);
                builder.setNegativeButton(R.string.account_sign_out, new SettingsClickListener(settingsActivity, 0));
                builder.show();
                return Unit.INSTANCE;
            }
            case 11: {
                // Prefer the owner's default factory, else fall back to the sheet's own.
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.arg).getValue();
                // If the owner from the `Lazy` is not a factory provider, or its factory is null,
                // the sheet's own default factory is returned instead.
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                }
                ViewModelProvider.Factory factory;
                if (factoryOwner != null) {
                    factory = factoryOwner.getDefaultViewModelProviderFactory();
                    if (factory != null) {
                        return factory;
                    }
                }
                factory = ((StockSheet) this.target).getDefaultViewModelProviderFactory();
                return factory;
            }
            case 12: {
                SuppliersActivity suppliersActivity = (SuppliersActivity) this.target;
                int noFlags = SupplierDetailActivity.NO_FLAGS;
                String supplierId = ((SupplierWithTotal) this.arg).supplier.id;
                // Throws `NullPointerException` if the supplier has no id, before any intent is
                // built.
                Intrinsics.checkNotNullParameter(supplierId, "supplierId");
                // The intent explicitly targets supplier detail and passes the id under
                // "supplier_id".
                Intent intentPutExtra = new Intent(suppliersActivity, (Class<?>) SupplierDetailActivity.class).putExtra("supplier_id", supplierId);
                Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
                suppliersActivity.startActivity(intentPutExtra);
                return Unit.INSTANCE;
            }
            default: {
                // This branch is the catch-all. It launches `ShopCoroutine` for the tapped sync
                // row's op id in the sync activity's lifecycle scope.
                SyncActivity syncActivity = (SyncActivity) this.target;
                String opId = ((SyncOpRow) this.arg).getOpId();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(syncActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShopCoroutine(syncActivity, opId, 24));
                return Unit.INSTANCE;
            }
        }
    }
}
