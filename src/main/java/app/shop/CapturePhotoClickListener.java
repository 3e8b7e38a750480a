/*
 * Handles clicks on the photo-capture screen, with action choosing the behavior. Action 0 closes
 * the activity, 1 saves a photo to the activity's lazily provided file, and 2 toggles flash along
 * with the flash button's selected state. Any other value either asks again for camera permission
 * or opens the app's page in system settings. Actions 1 and 2 do nothing while the activity has no
 * ImageCapture set.
 */
package app.shop;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.brirora.shop.CapturePhotoActivity;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;
import com.brirora.shop.databinding.ActivityCapturePhotoBinding;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class CapturePhotoClickListener implements View.OnClickListener {

    public final int action;
    public final CapturePhotoActivity activity;
    public CapturePhotoClickListener(CapturePhotoActivity activity, int action){
        this.action=action;
        this.activity=activity;
    }
    @Override public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                final CapturePhotoActivity activity = this.activity;
                activity.finish();
                return;
            }
            case 1: {
                CapturePhotoActivity activity = this.activity;
                ImageCapture cameraController = activity.cameraController;
                if (cameraController != null) {
                    // Busy is set before the capture starts; ImageSavedCallback receives the
                    // outcome on the main thread through the main executor.
                    activity.setBusy(true);
                    File value = (File) activity.lazyProvider.getValue();
                    cameraController.takePicture(new ImageCapture.OutputFileOptions.Builder(value).build(), ContextCompat.getMainExecutor(activity), new ImageSavedCallback(activity));
                }
                return;
            }
            case 2: {
                final CapturePhotoActivity activity = this.activity;
                ImageCapture camera = activity.cameraController;
                if (camera != null) {
                    // The stored flag is flipped first and the mode is chosen from its old value:
                    // turning flash on passes 1, turning it off passes 2. The button's selected
                    // state then mirrors the new flag.
                    boolean flash = activity.flashEnabled;
                    activity.flashEnabled = !flash;
                    final int flashMode;
                    if (!flash) {
                        flashMode = 1;
                    } else {
                        flashMode = 2;
                    }
                    if (flashMode != 1 && flashMode != 2) {
                        throw new IllegalArgumentException("Invalid flash mode: " + flashMode);
                    } else {
                        camera.setFlashMode(flashMode);
                        ActivityCapturePhotoBinding binding = activity.binding;
                        // A null binding throws Kotlin's uninitialized-property exception, the
                        // same failure as reading an unset lateinit property.
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            ((ImageButton) binding.flashButton).setSelected(activity.flashEnabled);
                            return;
                        }
                    }
                } else {
                    return;
                }
            }
            default: {
                final CapturePhotoActivity activity = this.activity;
                // When the rationale flag is true, the permission request is launched again.
                // Otherwise the app-details screen, addressed by this package name, opens in
                // system settings so camera access can be granted there.
                if (activity.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                    activity.permissionLauncher.launch("android.permission.CAMERA");
                } else {
                    activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null)));
                }
                return;
            }
        }
    }
}
