package app.shop;

import android.app.Activity;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import com.brirora.shop.CapturePhotoActivity;

/**
 * Capture result of the photo screen: a saved picture ends the screen with RESULT_OK; a failed one
 * clears the busy state so the shutter can be pressed again.
 */
public final class ImageSavedCallback implements ImageCapture.OnImageSavedCallback {
    public final CapturePhotoActivity activity;

    public ImageSavedCallback(CapturePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    @Override
    public final void onError(ImageCaptureException exception) {
        this.activity.setBusy(false);
    }
}
