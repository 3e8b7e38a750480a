/*
 * Pads three views to the window insets. The app bar gets the system bars' top inset, the root
 * gets their left and right insets, and the bottom view gets the larger of the system-bar and IME
 * bottom insets plus extraBottomPadding. Other padding sides keep their current values.
 */
package app.shop;

import android.view.View;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final View appBar;
    public final View root;
    public final View bottom;
    public final int extraBottomPadding;

    public InsetsPaddingListener(View appBar, View root, View bottom, int extraBottomPadding) {
        this.appBar = appBar;
        this.root = root;
        this.bottom = bottom;
        this.extraBottomPadding = extraBottomPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View appBar = this.appBar;
        View root = this.root;
        View bottom = this.bottom;
        // 7 selects the system bars, 8 the IME
        Insets mSystemBars = insets.getInsets(7);
        Insets mIme = insets.getInsets(8);
        appBar.setPadding(appBar.getPaddingLeft(), mSystemBars.top, appBar.getPaddingRight(), appBar.getPaddingBottom());
        root.setPadding(mSystemBars.left, root.getPaddingTop(), mSystemBars.right, root.getPaddingBottom());
        // Example: navigation bar 48, keyboard 300 and extra 16 give 316; with the keyboard hidden
        // the result is 64.
        bottom.setPadding(bottom.getPaddingLeft(), bottom.getPaddingTop(), bottom.getPaddingRight(), Math.max(mSystemBars.bottom, mIme.bottom) + this.extraBottomPadding);
        // Returning CONSUMED stops these insets from being dispatched to child views.
        return WindowInsetsCompat.CONSUMED;
    }
}
