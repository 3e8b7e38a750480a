// Part of the CameraX stand-in (no camera device here): the picture the stand-in camera sees, read from the
// image file the system property shop.camera.image names (PNG or JPEG), else a plain grey placeholder.
package androidx.camera.core;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class StandInCamera {
    /** The setting: path of the image file the camera sees. */
    public static final String IMAGE_PROPERTY = "shop.camera.image";

    private static Picture cached;
    private static String cachedKey;

    private StandInCamera() {
    }

    /** What the camera sees now; the file is read again when the setting or the file changes. */
    public static synchronized Picture picture() {
        String path = System.getProperty(IMAGE_PROPERTY);
        File file = path == null || path.isEmpty() ? null : new File(path);
        String key = file == null ? "" : file.getAbsolutePath() + "@" + file.lastModified();
        if (cached == null || !key.equals(cachedKey)) {
            cached = file == null ? placeholder() : read(file);
            cachedKey = key;
        }
        return cached;
    }

    private static Picture read(File file) {
        try {
            BufferedImage image = ImageIO.read(file);
            if (image == null) {
                throw new IllegalStateException("Not an image the camera stand-in can read: " + file);
            }
            int width = image.getWidth();
            int height = image.getHeight();
            return new Picture(width, height, image.getRGB(0, 0, width, height, null, 0, width));
        } catch (IOException e) {
            throw new IllegalStateException("The camera stand-in cannot read " + file, e);
        }
    }

    private static Picture placeholder() {
        int width = 1024;
        int height = 768;
        int[] argb = new int[width * height];
        java.util.Arrays.fill(argb, 0xFF9E9E9E);
        return new Picture(width, height, argb);
    }

    /** An upright picture: ARGB pixels row by row. */
    public static final class Picture {
        public final int width;
        public final int height;
        private final int[] argb;

        Picture(int width, int height, int[] argb) {
            this.width = width;
            this.height = height;
            this.argb = argb;
        }

        public Bitmap toBitmap() {
            return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        }

        /** The luminance (the Y plane of a YUV frame), one byte a pixel. */
        public byte[] luminance() {
            byte[] y = new byte[width * height];
            for (int i = 0; i < y.length; i++) {
                int p = argb[i];
                int r = (p >> 16) & 0xFF;
                int g = (p >> 8) & 0xFF;
                int b = p & 0xFF;
                y[i] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
            }
            return y;
        }

        public byte[] toJpeg() throws IOException {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, width, height, argb, 0, width);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!ImageIO.write(image, "jpg", out)) {
                throw new IOException("No JPEG writer");
            }
            return out.toByteArray();
        }
    }
}
