/*
 * Handles taps on two home-screen entries: kind 0 goes to the reports screen, and only when the
 * capability check passes; any other kind goes to the sales screen without a check.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brirora.shop.ReportsActivity;
import com.brirora.shop.SalesActivity;

/** Opens the reports or the sales screen from the home fragment. */
public final class NavClickListener implements View.OnClickListener {

    public final int kind;

    public final HomeFragment fragment;

    public NavClickListener(HomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        switch (kind) {
            case 0: {
                // When ensureReportsCapability returns false, nothing is built or passed to the
                // fragment.
                if (ShopHelpersKt.ensureReportsCapability(this.fragment)) {
                    Context context = this.fragment.R();
                    this.fragment.V(new Intent(context, ReportsActivity.class));
                }
                break;
            }
            default: {
                Context context2 = this.fragment.R();
                // The Intent is built from the fragment's R() context and then handed to the
                // fragment's V method.
                this.fragment.V(new Intent(context2, SalesActivity.class));
                break;
            }
        }
    }
}
