// Stand-in for ML Kit's BarcodeScanning (com.google.mlkit barcode-scanning, not served here): scanners that
// hand the image's luminance to zxing (com.google.zxing:core) and report what it decodes.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BarcodeScanning {
    private static final Map<BarcodeFormat, Integer> FORMATS = new LinkedHashMap<>();

    static {
        FORMATS.put(BarcodeFormat.CODE_128, Barcode.FORMAT_CODE_128);
        FORMATS.put(BarcodeFormat.CODE_39, Barcode.FORMAT_CODE_39);
        FORMATS.put(BarcodeFormat.CODE_93, Barcode.FORMAT_CODE_93);
        FORMATS.put(BarcodeFormat.CODABAR, Barcode.FORMAT_CODABAR);
        FORMATS.put(BarcodeFormat.DATA_MATRIX, Barcode.FORMAT_DATA_MATRIX);
        FORMATS.put(BarcodeFormat.EAN_13, Barcode.FORMAT_EAN_13);
        FORMATS.put(BarcodeFormat.EAN_8, Barcode.FORMAT_EAN_8);
        FORMATS.put(BarcodeFormat.ITF, Barcode.FORMAT_ITF);
        FORMATS.put(BarcodeFormat.QR_CODE, Barcode.FORMAT_QR_CODE);
        FORMATS.put(BarcodeFormat.UPC_A, Barcode.FORMAT_UPC_A);
        FORMATS.put(BarcodeFormat.UPC_E, Barcode.FORMAT_UPC_E);
        FORMATS.put(BarcodeFormat.PDF_417, Barcode.FORMAT_PDF417);
        FORMATS.put(BarcodeFormat.AZTEC, Barcode.FORMAT_AZTEC);
    }

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new ZxingScanner(Barcode.FORMAT_ALL_FORMATS);
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingScanner(options.formats);
    }

    /**
     * Decoding runs on the calling thread with zxing's MultiFormatReader, so process hands back an
     * already finished Task, whereas ML Kit runs its detection model asynchronously.
     */
    private static final class ZxingScanner implements BarcodeScanner {
        private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        private final AtomicBoolean closed = new AtomicBoolean();

        ZxingScanner(int formats) {
            EnumSet<BarcodeFormat> possible = EnumSet.noneOf(BarcodeFormat.class);
            for (Map.Entry<BarcodeFormat, Integer> format : FORMATS.entrySet()) {
                if (formats == Barcode.FORMAT_ALL_FORMATS || (formats & format.getValue()) != 0) {
                    possible.add(format.getKey());
                }
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }

        @Override
        public synchronized Task<List<Barcode>> process(InputImage image) {
            if (closed.get()) {
                return Tasks.forException(new MlKitException("This detector is already closed!",
                        MlKitException.UNAVAILABLE));
            }
            if (image.getWidth() < 32 || image.getHeight() < 32) {
                return Tasks.forException(new MlKitException("InputImage width and height should be at least 32!",
                        MlKitException.INVALID_ARGUMENT));
            }
            try {
                Gray gray = Gray.of(image).rotate(image.getRotationDegrees());
                List<Barcode> found = decode(gray);
                if (found.isEmpty()) {
                    found = decode(gray.rotate(90));
                }
                return Tasks.forResult(found);
            } catch (RuntimeException e) {
                return Tasks.forException(new MlKitException("Failed to run barcode scanner.", MlKitException.INTERNAL, e));
            }
        }

        private List<Barcode> decode(Gray gray) {
            LuminanceSource source = new PlanarYUVLuminanceSource(gray.pixels, gray.width, gray.height, 0, 0,
                    gray.width, gray.height, false);
            List<Barcode> barcodes = new ArrayList<>();
            try {
                Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader())
                        .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
                for (Result result : results) {
                    barcodes.add(barcode(result));
                }
            } catch (NotFoundException e) {
                // no barcode in this image
            }
            return barcodes;
        }

        private static Barcode barcode(Result result) {
            Integer format = FORMATS.get(result.getBarcodeFormat());
            String text = result.getText();
            int type;
            // Only ISBN, PRODUCT, URL or TEXT come out of this stub, chosen from the format and
            // text (an EAN-13 starting 978 or 979 counts as an ISBN), while ML Kit also parses
            // types such as Wi-Fi, email, phone and contact info.
            switch (result.getBarcodeFormat()) {
                case EAN_13:
                    type = text.startsWith("978") || text.startsWith("979") ? Barcode.TYPE_ISBN : Barcode.TYPE_PRODUCT;
                    break;
                case EAN_8:
                case UPC_A:
                case UPC_E:
                    type = Barcode.TYPE_PRODUCT;
                    break;
                default:
                    type = text.matches("(?i)https?://\\S+") ? Barcode.TYPE_URL : Barcode.TYPE_TEXT;
            }
            return new Barcode(format == null ? Barcode.FORMAT_UNKNOWN : format, type, text);
        }

        @Override
        public void close() {
            closed.set(true);
        }
    }

    /** The luminance of an image, one byte a pixel, row by row. */
    private static final class Gray {
        final byte[] pixels;
        final int width;
        final int height;

        Gray(byte[] pixels, int width, int height) {
            this.pixels = pixels;
            this.width = width;
            this.height = height;
        }

        static Gray of(InputImage image) {
            if (image.getBitmapInternal() != null) {
                return of(image.getBitmapInternal());
            }
            if (image.getByteArrayInternal() != null) {
                byte[] y = new byte[image.getWidth() * image.getHeight()];
                System.arraycopy(image.getByteArrayInternal(), 0, y, 0, y.length);
                return new Gray(y, image.getWidth(), image.getHeight());
            }
            Image media = image.getMediaImage();
            Image.Plane plane = media.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer().duplicate();
            buffer.rewind();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            if (media.getFormat() == 256) {
                return of(android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length));
            }
            int width = media.getWidth();
            int height = media.getHeight();
            byte[] y = new byte[width * height];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    y[row * width + col] = data[row * plane.getRowStride() + col * plane.getPixelStride()];
                }
            }
            return new Gray(y, width, height);
        }

        static Gray of(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] argb = new int[width * height];
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] y = new byte[argb.length];
            for (int i = 0; i < argb.length; i++) {
                int p = argb[i];
                y[i] = (byte) (((p >> 16 & 0xFF) * 306 + (p >> 8 & 0xFF) * 601 + (p & 0xFF) * 117) >> 10);
            }
            return new Gray(y, width, height);
        }

        /** This image turned clockwise by [degrees] (0, 90, 180 or 270). */
        Gray rotate(int degrees) {
            Gray turned = this;
            for (int quarter = 0; quarter < degrees / 90; quarter++) {
                byte[] out = new byte[turned.pixels.length];
                int w = turned.width;
                int h = turned.height;
                for (int row = 0; row < h; row++) {
                    for (int col = 0; col < w; col++) {
                        out[col * h + (h - 1 - row)] = turned.pixels[row * w + col];
                    }
                }
                turned = new Gray(out, h, w);
            }
            return turned;
        }
    }
}
