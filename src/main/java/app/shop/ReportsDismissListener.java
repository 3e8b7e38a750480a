/*
 * Finishes the reports activity when its dialog is dismissed, unless the dismissal comes from a
 * configuration change, when the activity is being recreated rather than closed.
 */
package app.shop;

import android.content.DialogInterface;

import com.brirora.shop.ReportsActivity;

public final class ReportsDismissListener implements DialogInterface.OnDismissListener {
    public final ReportsActivity activity;

    public ReportsDismissListener(ReportsActivity reportsActivity) {
        this.activity = reportsActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!this.activity.isChangingConfigurations()) {
            this.activity.finish();
        }
    }
}
