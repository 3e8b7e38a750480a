/*
 * Adjusts the capture activity's top and bottom bars whenever window insets arrive. It also
 * switches the screen between camera and permission-prompt states when the camera permission
 * request returns. Both callbacks reach the views through the activity's binding field, which must
 * be assigned before either runs; while it is null, every read throws an uninitialized-property
 * exception. A granted permission hands control to the activity's startCamera. A refusal leaves
 * the camera alone and only changes which views are shown.
 */
package app.shop;

import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.brirora.shop.databinding.ActivityCapturePhotoBinding;
import kotlin.jvm.internal.Intrinsics;
import com.brirora.shop.CapturePhotoActivity;
import com.brirora.shop.R;

/**
 * Pads the capture screen for the system bars, and reacts to the camera
 * permission result.
 */
public final class CapturePhotoListener implements OnApplyWindowInsetsListener, ActivityResultCallback {

    public final CapturePhotoActivity activity;

    public CapturePhotoListener(CapturePhotoActivity capturePhotoActivity) {
        this.activity = capturePhotoActivity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, WindowInsetsCompat windowInsetsCompat) {
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        CapturePhotoActivity capturePhotoActivity = activity;
        ActivityCapturePhotoBinding binding = capturePhotoActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View topBar = binding.topBar;
        // Only the top padding is replaced, and it is set rather than added to, so repeated inset
        // passes never stack up.
        topBar.setPadding(topBar.getPaddingLeft(), insets.top, topBar.getPaddingRight(), topBar.getPaddingBottom());
        ActivityCapturePhotoBinding binding2 = capturePhotoActivity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View bottomBar = binding2.bottomBar;
        int bottomInset = insets.bottom;
        // 28dp is converted to pixels and truncated before the inset is added: at density 2.625
        // that is 73 px, so a 48 px bottom inset gives 121 px. Whatever bottom padding the layout
        // gave the bar is overwritten.
        int bottomPadding = ((int) (capturePhotoActivity.getResources().getDisplayMetrics().density * 28.0f)) + bottomInset;
        bottomBar.setPadding(bottomBar.getPaddingLeft(), bottomBar.getPaddingTop(), bottomBar.getPaddingRight(), bottomPadding);
        // The insets are handed back exactly as received, not consumed.
        return windowInsetsCompat;
    }

    @Override
    public void onActivityResult(Object result) {
        // The result must be a Boolean; anything else fails this cast.
        boolean booleanValue = ((Boolean) result).booleanValue();
        CapturePhotoActivity capturePhotoActivity = activity;
        Intrinsics.checkNotNullParameter(capturePhotoActivity, "this$0");
        if (booleanValue) {
            capturePhotoActivity.startCamera();
            return;
        }
        ActivityCapturePhotoBinding binding = capturePhotoActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LinearLayout linearLayout = (LinearLayout) binding.permissionGroup;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "permissionGroup");
        linearLayout.setVisibility(View.VISIBLE);
        ActivityCapturePhotoBinding binding2 = capturePhotoActivity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View bottomBar = binding2.bottomBar;
        Intrinsics.checkNotNullExpressionValue(bottomBar, "bottomBar");
        // GONE rather than INVISIBLE, so the bottom bar takes no space while the permission group
        // is showing.
        bottomBar.setVisibility(View.GONE);
        ActivityCapturePhotoBinding binding3 = capturePhotoActivity.binding;
        if (binding3 != null) {
            // When shouldShowRequestPermissionRationale returns true the button gets the allow
            // label; otherwise it gets the settings label.
            binding3.permissionButton.setText(capturePhotoActivity.shouldShowRequestPermissionRationale("android.permission.CAMERA") ? R.string.camera_permission_allow : R.string.camera_permission_settings);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
