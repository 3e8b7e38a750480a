/*
 * Routes activity results and window-inset events from several screens through one class. The
 * object is built with a screen object and an int kind, and onActivityResult uses that kind to
 * pick which screen to cast to and how to read the result. For kind 11 or 16 a scanned barcode is
 * looked up in the shared Shop repository, for kind 14 a map of permission grants is checked, and
 * every other kind reads a single Boolean. Inset handling always treats target as a
 * ConsentActivity and applies padding to its bound views.
 */
package app.callbacks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.brirora.shop.BillActivity;
import com.brirora.shop.ConsentActivity;
import com.brirora.shop.InventoryItem;
import com.brirora.shop.OnlineOrderingActivity;
import com.brirora.shop.PurchaseActivity;
import com.brirora.shop.R;
import com.brirora.shop.ScanResult;
import com.brirora.shop.Shop;
import com.brirora.shop.ShopRepository;
import com.brirora.shop.SupportActivity;
import com.brirora.shop.databinding.ActivityConsentBinding;

import java.util.Collection;
import java.util.Map;

import app.shop.ActivityActionRunner;
import app.shop.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

/** Callback shared by several call sites; {@link #kind} selects what each callback method does. */
public final class CallbackDispatcher implements ActivityResultCallback, OnApplyWindowInsetsListener {
    /**
     * Only onActivityResult switches on kind. onApplyWindowInsets ignores it and casts target
     * straight to the one type it expects, so a mismatched target fails with ClassCastException on
     * first use.
     */
    public final int kind;
    /**
     * The screen this callback acts on. Its runtime type must match kind, or must be a
     * ConsentActivity when the object is used as an inset listener.
     */
    public final Object target;

    /**
     * Stores both values unchanged and does no checks, so a mismatch with target only shows up as
     * a cast failure when a callback runs.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Casts target and obj to the types that the selected case expects. A result of the wrong type
     * throws ClassCastException.
     */
    @Override
    public void onActivityResult(Object obj) {
        Object result = null;
        Object owner = this.target;
        switch (kind) {
            // A null ScanResult skips the whole case, so nothing is added and no dialog appears.
            case 11: {
                BillActivity billActivity = (BillActivity) owner;
                ScanResult scanResult = (ScanResult) obj;
                int defaultIndex = BillActivity.DEFAULT_INDEX;
                if (scanResult != null) {
                    String barcode = scanResult.getBarcode();
                    ShopRepository shopRepository = Shop.repository;
                    // Fails with an uninitialized-property exception if the shared repository was
                    // never set. The throw null after it is never reached.
                    if (shopRepository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repository");
                        throw null;
                    }
                    InventoryItem item = shopRepository.findByBarcode(barcode);
                    // A barcode that is found goes straight onto the bill. An unknown barcode
                    // instead opens a confirm dialog whose action gets the barcode and the screen.
                    if (item != null) {
                        billActivity.addProduct(item);
                    } else {
                        String title = billActivity.getString(R.string.bill_unknown_barcode_title);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                        String body = billActivity.getString(R.string.bill_unknown_barcode_body, barcode);
                        Intrinsics.checkNotNullExpressionValue(body, "getString(...)");
                        String actionLabel = billActivity.getString(R.string.add_product);
                        Intrinsics.checkNotNullExpressionValue(actionLabel, "getString(...)");
                        DialogUtils.showConfirmDialog(billActivity, title, body, actionLabel, new ActivityActionRunner(1, barcode, billActivity));
                    }
                }
                break;
            }
            case 14: {
                OnlineOrderingActivity onlineOrderingActivity = (OnlineOrderingActivity) owner;
                Map grants = (Map) obj;
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                Intrinsics.checkNotNullParameter(grants, "granted");
                Iterable<Boolean> values = grants.values();
                // An empty map skips the loop and falls through to the error. For example, values
                // {false, true} call findLocation on the second entry, while {false, false} shows
                // the error.
                if (!(values instanceof Collection) || !((Collection) values).isEmpty()) {
                    for (Boolean granted : values) {
                        // One granted permission is enough. The return leaves at once and skips
                        // the error.
                        if (granted) {
                            onlineOrderingActivity.findLocation();
                            return;
                        }
                    }
                }
                // Reached only when no value in the map is true.
                String message = onlineOrderingActivity.getString(R.string.online_location_permission);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                onlineOrderingActivity.showError(message, false);
                break;
            }
            case 16: {
                PurchaseActivity purchaseActivity = (PurchaseActivity) owner;
                ScanResult scanResult = (ScanResult) obj;
                int defaultFlag = PurchaseActivity.defaultFlag;
                InventoryItem item = null;
                if (scanResult != null) {
                    ShopRepository shopRepository = Shop.repository;
                    if (shopRepository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repository");
                        throw null;
                    }
                    item = shopRepository.findByBarcode(scanResult.getBarcode());
                    result = item;
                }
                // result is set only when a repository lookup ran and found an item. So a null
                // here covers both a null scan and an unknown barcode.
                if (result != null) {
                    purchaseActivity.getViewModel().put(purchaseActivity.toLine(item));
                } else if (scanResult != null) {
                    Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.bill_unknown_barcode_body, scanResult.getBarcode()), Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Handles every kind other than 11, 14 and 16.
            default: {
                SupportActivity supportActivity = (SupportActivity) owner;
                // obj must be a non-null Boolean, because it is unboxed directly.
                boolean micGranted = ((Boolean) obj).booleanValue();
                int defaultValue = SupportActivity.defaultValue;
                if (micGranted) {
                    supportActivity.startRecording();
                } else {
                    Toast.makeText(supportActivity, R.string.support_mic_needed, Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    /**
     * Ignores kind and uses target as a ConsentActivity whose binding must already be set.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        ConsentActivity consentActivity = (ConsentActivity) this.target;
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        Insets insets = windowInsets.getInsets(7);
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        ActivityConsentBinding binding = consentActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ScrollView scrollView = (ScrollView) binding.scroll;
        // Only the top padding of the scroll view is replaced, with the top inset. Its left, right
        // and bottom padding keep their current values.
        scrollView.setPadding(scrollView.getPaddingLeft(), insets.top, scrollView.getPaddingRight(), scrollView.getPaddingBottom());
        ActivityConsentBinding rootBinding = consentActivity.binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LinearLayout linearLayout = (LinearLayout) rootBinding.getRoot();
        // The bottom inset goes on the root layout rather than the scroll view, so the top and
        // bottom edges are padded on two different views.
        linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), linearLayout.getPaddingRight(), insets.bottom);
        // Returning CONSUMED stops these insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED;
    }
}
