/*
 * Relays three MainActivity events: a finished barcode scan, a window insets change and a
 * bottom-navigation tap. The insets handler pads the header, root and bottom bar from the
 * system-bar and keyboard insets, and it hides the bottom bar while the keyboard rises above it.
 * The tap handler moves the pager and refreshes the header and banner. Each handler reads the
 * activity's binding at the moment it runs, so the binding must be set before the first event
 * arrives.
 */
package app.shop;

import android.view.MenuItem;
import android.view.View;

import com.brirora.shop.MainActivity;
import com.brirora.shop.ScanResult;
import com.brirora.shop.databinding.ActivityMainBinding;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import androidx.activity.result.ActivityResultCallback;
import com.google.android.material.navigation.NavigationBarView;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MainActivityCallbacks implements ActivityResultCallback<ScanResult>, OnApplyWindowInsetsListener, NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onActivityResult(ScanResult result) {
        ScanResult scanResult = (ScanResult) result;
        List list = MainActivity.TAB_IDS;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null result leaves the activity untouched; otherwise only the barcode is passed on.
        if (scanResult != null) {
            activity.handleScannedBarcode(scanResult.getBarcode());
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
        List list = MainActivity.TAB_IDS;
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        Insets systemInsets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(systemInsets, "getInsets(...)");
        Insets imeInsets = insetsCompat.getInsets(WindowInsetsCompat.Type.ime());
        Intrinsics.checkNotNullExpressionValue(imeInsets, "getInsets(...)");
        // 1 while the keyboard rises above the system bars
        int bottomInset = imeInsets.bottom > systemInsets.bottom ? 1 : 0;
        ActivityMainBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View appBar = binding.header;
        int topInset = systemInsets.top;
        // Only the top padding changes, to the top system-bar inset; the other sides keep their
        // current values.
        appBar.setPadding(appBar.getPaddingLeft(), topInset, appBar.getPaddingRight(), appBar.getPaddingBottom());
        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View contentContainer = binding.root;
        Intrinsics.checkNotNullExpressionValue(contentContainer, "root");
        // Example: a bottom bar inset of 48 px and a keyboard of 800 px set the flag to 1, giving
        // a root bottom padding of 800 and a hidden bottom bar; with the keyboard closed, the root
        // bottom padding is 0 and the bar shows with 48 px of bottom padding.
        contentContainer.setPadding(systemInsets.left, contentContainer.getPaddingTop(), systemInsets.right, bottomInset == 0 ? 0 : imeInsets.bottom);
        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // GONE also releases the bar's layout space while the keyboard is up.
        binding.bottomNav.setVisibility(bottomInset != 0 ? View.GONE : View.VISIBLE);
        ActivityMainBinding activityMainBinding = activity.binding;
        if (activityMainBinding != null) {
            View bottomBar = activityMainBinding.bottomNav;
            bottomBar.setPadding(bottomBar.getPaddingLeft(), bottomBar.getPaddingTop(), bottomBar.getPaddingRight(), systemInsets.bottom);
            // CONSUMED keeps these insets from reaching child views, since the padding has already
            // been applied here.
            return WindowInsetsCompat.CONSUMED;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // A tapped tab moves the pager to its page and refreshes the header and plan banner.
        int position = MainActivity.TAB_IDS.indexOf(item.getItemId());
        // An id not found in TAB_IDS gives -1 and leaves the page unchanged, but the header and
        // banner still refresh.
        if (position >= 0) {
            activity.binding.pager.setCurrentItem(position);
        }
        activity.updateHeaderSubtitle(item.getItemId());
        activity.updateNoticeBanner();
        // Returning true shows the tapped item as selected.
        return true;
    }
}
