// Stand-in for CameraX's ImageCaptureException (androidx.camera camera-core; no camera device here): a
// picture that was not taken or not saved.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    private final int imageCaptureError;

    public ImageCaptureException(int imageError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageError;
    }

    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
