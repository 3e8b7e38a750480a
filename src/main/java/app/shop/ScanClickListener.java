/*
 * Handles three buttons on the scanner screen, chosen by kind: kind 0 closes the activity, kind 1
 * flips the torch, and any other kind requests the camera permission again or opens the app's page
 * in system settings.
 */
package app.shop;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.brirora.shop.ScannerActivity;

public final class ScanClickListener implements View.OnClickListener {
    public final int kind;
    public final ScannerActivity activity;

    public ScanClickListener(ScannerActivity scannerActivity, int i) {
        this.kind = i;
        this.activity = scannerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ScannerActivity scannerActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = ScannerActivity.defaultValue;
                cc.j.e(scannerActivity, "this$0");
                scannerActivity.finish();
                break;
            case 1:
                int i3 = ScannerActivity.defaultValue;
                p0.b_2 cameraProvider = scannerActivity.cameraProvider;
                // Before a camera provider exists, the torch tap does nothing.
                if (cameraProvider != null) {
                    g0.g_2 cameraHandle = cameraProvider.c;
                    Integer torchState = (Integer) cameraHandle.b0.b.f().d();
                    // The new torch value is true unless the current state is exactly 1, so a null
                    // state also gives true. For example, state 0 gives true and state 1 gives
                    // false.
                    boolean z = torchState == null || torchState.intValue() != 1;
                    cameraHandle.a0_3.j(z);
                    ActivityBinding activityBinding = scannerActivity.binding;
                    if (activityBinding != null) {
                        ((ImageButton) activityBinding.torchButton).setSelected(z);
                    } else {
                        cc.j.h("binding");
                        throw null;
                    }
                }
                break;
            default:
                int i4 = ScannerActivity.defaultValue;
                // Android reports a rationale when the user has denied the permission but can
                // still be asked, so the launcher asks again. Otherwise the app's details screen
                // is opened, built from this package name, where the user can grant access by
                // hand.
                if (scannerActivity.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                    scannerActivity.permissionLauncher.a("android.permission.CAMERA");
                } else {
                    scannerActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", scannerActivity.getPackageName(), null)));
                }
                break;
        }
    }
}
