package app.shop;

import android.content.Intent;
import android.net.Uri;

import androidx.core.os.BundleKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.brirora.shop.BackupActivity;
import com.brirora.shop.BillActivity;
import com.brirora.shop.BillDetailActivity;
import com.brirora.shop.CustomerDetailActivity;
import com.brirora.shop.ExpiryActivity;
import com.brirora.shop.MainActivity;
import com.brirora.shop.NotificationsActivity;
import com.brirora.shop.OrderDetailActivity;
import com.brirora.shop.OversoldActivity;
import com.brirora.shop.ProductDetailActivity;
import com.brirora.shop.R;
import com.brirora.shop.ReorderActivity;
import com.brirora.shop.SettingsActivity;
import com.brirora.shop.SupplierDetailActivity;
import com.brirora.shop.SuppliersActivity;
import com.brirora.shop.SyncActivity;

import app.shop.jobs.ShopCoroutine;

import java.io.File;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One no-argument callback shared by many screens. kind selects the action, and target and arg
 * carry what that action needs, cast per case. A kind paired with the wrong target or arg types
 * fails with ClassCastException only when invoked.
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

    @Override
    public final Object invoke() {
        // Every case returns Unit except kind 11, which returns a ViewModelProvider.Factory that
        // the caller must use.
        int kind = this.kind;
        HasDefaultViewModelProviderFactory factoryOwner = null;
        switch (kind) {
            case 0: {
                BackupActivity backupActivity = (BackupActivity) this.target;
                Uri uri = (Uri) this.arg;
                int defaultFlag = BackupActivity.DEFAULT_FLAG;
                // The activity is marked busy before the restore job is launched on its lifecycle
                // scope.
                backupActivity.setBusy(true);
                lc.g0_2.s(LifecycleOwnerKt.getLifecycleScope(backupActivity), null, new BackupRestoreCoroutine(backupActivity, uri, null, 1), 3);
                return Unit.INSTANCE;
            }
            case 1: {
                Pair[] pairs = new Pair[1];
                // Here target is the barcode string and arg is the BillActivity, the reverse of
                // the activity-first order the other cases use.
                String barcode = (String) this.target;
                ProductStockSheet productStockSheet = new ProductStockSheet();
                pairs[0] = new Pair("barcode", barcode);
                productStockSheet.setArguments(BundleKt.bundleOf(pairs));
                productStockSheet.show(((BillActivity) this.arg).getSupportFragmentManager(), "StockSheet");
                return Unit.INSTANCE;
            }
            case 2: {
                CustomerDetailActivity customerDetailActivity = (CustomerDetailActivity) this.target;
                int initialFlag = BillDetailActivity.INITIAL_FLAG;
                customerDetailActivity.startActivity(ShopManager.billDetailIntent(customerDetailActivity, (String) this.arg, false));
                return Unit.INSTANCE;
            }
            case 3: {
                ExpiryActivity expiryActivity = (ExpiryActivity) this.target;
                List printCounts = ProductDetailActivity.printCounts;
                expiryActivity.startActivity(ShopHelpersKt.productDetailIntent(expiryActivity, ((InventoryItem) this.arg).id));
                return Unit.INSTANCE;
            }
            case 4:
                ((MainActivity) this.target).openStockSheet((ProductDraft) this.arg);
                return Unit.INSTANCE;
            case 5: {
                NotificationsActivity notificationsActivity = (NotificationsActivity) this.target;
                int defaultFlags = OrderDetailActivity.DEFAULT_FLAGS;
                notificationsActivity.startActivity(ShopHelpersKt.orderDetailIntent(notificationsActivity, ((OrderWithItems) this.arg).order.id));
                return Unit.INSTANCE;
            }
            case 6:
                ((OrdersFragment) this.target).changeOrderStatus((OrderWithItems) this.arg, OrderStatus.CANCELLED);
                return Unit.INSTANCE;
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
                // The crash file is read and shared before it is deleted, because deleting first
                // would leave nothing to read.
                DialogUtils.shareText(settingsActivity, kc.e_2.x0(4000, zb.j.Y(file)));
                file.delete();
                int noFlags = SettingsActivity.NO_FLAGS;
                // The crash row is refreshed only after the delete, so it reflects the file being
                // gone.
                settingsActivity.updateCrashRow();
                return Unit.INSTANCE;
            }
            case 10: {
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                String accountName = (String) this.arg;
                int noFlags = SettingsActivity.NO_FLAGS;
                e7.b_2 builder = new e7.b_2(settingsActivity);
                String title = settingsActivity.getString(R.string.account_sign_out_title, accountName);
                h.d_2 params = (h.d_2) builder.c;
                params.e = title;
                params.g = settingsActivity.getString(R.string.account_sign_out_body, accountName);
                builder.j(R.string.account_sign_out_keep, null);
                // Only the sign-out action gets a listener. The keep action is given null.
                builder.i(R.string.account_sign_out, new SettingsClickListener(settingsActivity, 0));
                builder.g();
                return Unit.INSTANCE;
            }
            case 11: {
                // Prefer the owner's default factory, else fall back to the sheet's own.
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.arg).getValue();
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
                factory = ((ProductStockSheet) this.target).getDefaultViewModelProviderFactory();
                return factory;
            }
            case 12: {
                SuppliersActivity suppliersActivity = (SuppliersActivity) this.target;
                int noFlags = SupplierDetailActivity.NO_FLAGS;
                String supplierId = ((SupplierWithTotal) this.arg).supplier.id;
                // A null supplier id throws NullPointerException here, before any Intent is built.
                Intrinsics.checkNotNullParameter(supplierId, "supplierId");
                Intent intentPutExtra = new Intent(suppliersActivity, (Class<?>) SupplierDetailActivity.class).putExtra("supplier_id", supplierId);
                Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
                suppliersActivity.startActivity(intentPutExtra);
                return Unit.INSTANCE;
            }
            case 13: {
                SyncActivity syncActivity = (SyncActivity) this.target;
                String opId = ((SyncOpRow) this.arg).opId;
                int defaultValue = SyncActivity.defaultValue;
                lc.g0_2.s(LifecycleOwnerKt.getLifecycleScope(syncActivity), null, new ShopCoroutine(syncActivity, opId, null, 24), 3);
                return Unit.INSTANCE;
            }
            default: {
                // Removes the listener and stops tracking once none are left.
                t3.f_2 tracker = ((s3.c_2) this.target).a;
                s3.b_2 listener = (s3.b_2) this.arg;
                // This throws NullPointerException if the tracker field is null, before the lock
                // is taken.
                tracker.getClass();
                // The removal and the emptiness check share one lock, so a listener added from
                // another thread cannot slip in between them. tracker.d() runs only when this call
                // actually removed the listener, so removing the same listener twice does not stop
                // tracking twice.
                synchronized (tracker.c) {
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
