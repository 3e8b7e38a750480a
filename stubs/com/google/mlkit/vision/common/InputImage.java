// Stand-in for ML Kit's InputImage (com.google.mlkit vision-common, not served here): a camera frame,
// bitmap or byte array with its rotation, as the barcode scanner stand-in reads it.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

/**
 * Keeps the bitmap, media image or byte array it was made from, together with its size, rotation
 * and format; unlike ML Kit, it offers no byte-buffer or file-path factories.
 */
public class InputImage {
    public static final int IMAGE_FORMAT_BITMAP = -1;
    public static final int IMAGE_FORMAT_NV21 = 17;
    public static final int IMAGE_FORMAT_YV12 = 842094169;
    public static final int IMAGE_FORMAT_YUV_420_888 = 35;

    private final Bitmap bitmap;
    private final Image mediaImage;
    private final byte[] bytes;
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final int format;

    private InputImage(Bitmap bitmap, Image mediaImage, byte[] bytes, int width, int height, int rotationDegrees,
            int format) {
        if (rotationDegrees % 90 != 0 || rotationDegrees < 0 || rotationDegrees > 270) {
            throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180 or 270 is supported. Current "
                    + "rotation is " + rotationDegrees);
        }
        this.bitmap = bitmap;
        this.mediaImage = mediaImage;
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.format = format;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, null, null, bitmap.getWidth(), bitmap.getHeight(), rotationDegrees,
                IMAGE_FORMAT_BITMAP);
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        if (image.getFormat() != 256 && image.getFormat() != IMAGE_FORMAT_YUV_420_888) {
            throw new IllegalArgumentException("Only JPEG and YUV_420_888 are supported now");
        }
        return new InputImage(null, image, null, image.getWidth(), image.getHeight(), rotationDegrees,
                image.getFormat());
    }

    public static InputImage fromByteArray(byte[] byteArray, int width, int height, int rotationDegrees, int format) {
        if (format != IMAGE_FORMAT_NV21 && format != IMAGE_FORMAT_YV12) {
            throw new IllegalArgumentException("Only NV21 and YV12 are supported now");
        }
        return new InputImage(null, null, byteArray, width, height, rotationDegrees, format);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public int getFormat() {
        return format;
    }

    public Image getMediaImage() {
        return mediaImage;
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public byte[] getByteArrayInternal() {
        return bytes;
    }
}
