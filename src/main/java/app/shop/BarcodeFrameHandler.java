/*
 * Turns each camera frame into a barcode detection request and handles the camera permission
 * answer. c takes the frame's media image and rotation and builds an InputImage: a JPEG is decoded
 * and rotated into a bitmap, while a YUV image is wrapped as it is. Then, under the scanner's
 * lock, c either queues a detection task or makes a failed one. The success result goes to a
 * ShopCallback on the activity, and the frame proxy is handed to a completion listener. Frames
 * with no media image, or that arrive while the activity's analyzing flag is set, are closed at
 * once.
 */
package app.shop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.shop.R;
import com.brirora.shop.ScannerActivity;
import com.google.android.gms.internal.mlkit_vision_common.zzms;
import com.google.android.gms.internal.mlkit_vision_common.zzmu;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.button.MaterialButton;

import java.nio.ByteBuffer;

import app.ui2.ShopCallback;
import cc.Intrinsics;
import e.ActivityResultCallback;
import fa.MlKitException;
import qa.InputImage;

// Feeds each camera frame to the barcode scanner; a frame that can't be used is closed
// at once. Also handles the camera permission result.
public final class BarcodeFrameHandler implements ActivityResultCallback, a0.i0_2 {

    public final ScannerActivity activity;

    public BarcodeFrameHandler(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(a0.r1_2 imageProxy) {
        ScannerActivity scannerActivity = this.activity;
        int i = ScannerActivity.defaultValue;
        Image mediaImage = imageProxy.b.s();
        // Both conditions must hold for analysis; otherwise control falls through to the close at
        // the end, so a skipped frame is released straight away.
        if (mediaImage != null && !scannerActivity.analyzing.get()) {
            pa.d_2 scanner = scannerActivity.analyzer;
            int rotationDegrees = imageProxy.e.d();
            long frameCaptureTimeMs = SystemClock.elapsedRealtime();
            InputImage.b(rotationDegrees);
            // The condition passed is true only for formats 256 and 35, which its own message
            // names as JPEG and YUV_420_888.
            com.google.android.gms.common.internal.f0_2.a("Only JPEG and YUV_420_888 are supported now",
                    mediaImage.getFormat() == 256 || mediaImage.getFormat() == 35);
            Image.Plane[] planes = mediaImage.getPlanes();
            int byteCount;
            InputImage inputImage;
            if (mediaImage.getFormat() == 256) {
                byteCount = mediaImage.getPlanes()[0].getBuffer().limit();
                com.google.android.gms.common.internal.f0_2.a("Only JPEG is supported now", mediaImage.getFormat() == 256);
                Image.Plane[] jpegPlanes = mediaImage.getPlanes();
                if (jpegPlanes == null || jpegPlanes.length != 1) {
                    throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                }
                ByteBuffer buffer = jpegPlanes[0].getBuffer();
                // Rewinding reads the JPEG from its first byte, wherever earlier reads left the
                // position, so remaining equals the whole encoded size.
                buffer.rewind();
                int remaining = buffer.remaining();
                byte[] bytes = new byte[remaining];
                buffer.get(bytes);
                Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, remaining);
                int width = decoded.getWidth();
                int height = decoded.getHeight();
                Bitmap rotated;
                // A zero rotation copies the bitmap region unchanged. Any other angle draws it
                // through a rotation matrix with filtering, so a 640x480 frame rotated by 90
                // degrees becomes 480x640.
                if (rotationDegrees == 0) {
                    rotated = Bitmap.createBitmap(decoded, 0, 0, width, height);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationDegrees);
                    rotated = Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true);
                }
                inputImage = new InputImage(rotated);
            } else {
                // Each non-null plane buffer is rewound so the image is read from the start of
                // every plane.
                for (Image.Plane plane : planes) {
                    if (plane.getBuffer() != null) {
                        plane.getBuffer().rewind();
                    }
                }
                int width = mediaImage.getWidth();
                int height = mediaImage.getHeight();
                inputImage = new InputImage(mediaImage, width, height, rotationDegrees);
                // The size is plane 0's limit times 3, divided by 2 in integer math: a limit of
                // 307200 gives 460800.
                byteCount = mediaImage.getPlanes()[0].getBuffer().limit() * 3 / 2;
            }
            int format = mediaImage.getFormat();
            int height = mediaImage.getHeight();
            int width = mediaImage.getWidth();
            zzmu.zza(zzms.zzb("vision-common"), format, 5, frameCaptureTimeMs, height, width, byteCount, rotationDegrees);
            Task task;
            // Reading the closed flag and submitting the task happen as one step under the
            // scanner's lock. Images under 32 pixels on either side get a failed task instead:
            // 640x480 is queued, while 16x480 fails with code 3.
            synchronized (scanner) {
                if (scanner.a.get()) {
                    task = Tasks.forException(new MlKitException("This detector is already closed!", 14));
                } else if (inputImage.c >= 32 && inputImage.d >= 32) {
                    task = scanner.b.a(scanner.d, new DetectTask(scanner, inputImage), scanner.c.getToken());
                } else {
                    task = Tasks.forException(new MlKitException("InputImage width and height should be at least 32!", 3));
                }
            }
            int imageWidth = inputImage.c;
            int imageHeight = inputImage.d;
            // The success step is given the width and height read from inputImage, and its result
            // goes on to the ShopCallback. The proxy travels to the completion listener, so this
            // path does not close it here.
            Task successTask = task.onSuccessTask(new m5.i(scanner, imageWidth, imageHeight));
            ShopCallback callback = new ShopCallback(scannerActivity, 10);
            successTask.addOnSuccessListener(new com.google.firebase.storage.n_2(callback, 2))
                    .addOnCompleteListener(new TaskCompleteListener(imageProxy, 0));
            return;
        }
        imageProxy.close();
    }

    @Override
    public void onActivityResult(Object value) {
        // A true answer starts the camera and returns. False shows the permission group, hides the
        // hint and relabels the button.
        Boolean granted = (Boolean) value;
        int i = ScannerActivity.defaultValue;
        ScannerActivity scannerActivity = this.activity;
        Intrinsics.checkNotNullParameter(scannerActivity, "this$0");
        if (granted.booleanValue()) {
            scannerActivity.startCamera();
            return;
        }
        ScannerActivityBinding binding = scannerActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View permissionGroup = (LinearLayout) binding.permissionGroup;
        Intrinsics.checkNotNullExpressionValue(permissionGroup, "permissionGroup");
        permissionGroup.setVisibility(0);
        ScannerActivityBinding binding2 = scannerActivity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View hint = (TextView) binding2.hint;
        Intrinsics.checkNotNullExpressionValue(hint, "hint");
        hint.setVisibility(8);
        ScannerActivityBinding binding3 = scannerActivity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((MaterialButton) binding3.button).setText(scannerActivity.shouldShowRequestPermissionRationale("android.permission.CAMERA") ? R.string.camera_permission_allow : R.string.camera_permission_settings);
    }
}
