// Stand-in for ML Kit's Barcode (com.google.mlkit barcode-scanning, not served here): one barcode found in
// an image, as zxing decoded it.
package com.google.mlkit.vision.barcode.common;

/**
 * Holds only the format, value type and raw text handed to its constructor; ML Kit's Barcode also
 * gives corner points, a bounding box and parsed contents such as URLs.
 */
public class Barcode {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 2;
    public static final int FORMAT_CODE_93 = 4;
    public static final int FORMAT_CODABAR = 8;
    public static final int FORMAT_DATA_MATRIX = 16;
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;
    public static final int FORMAT_ITF = 128;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_UPC_A = 512;
    public static final int FORMAT_UPC_E = 1024;
    public static final int FORMAT_PDF417 = 2048;
    public static final int FORMAT_AZTEC = 4096;

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_ISBN = 3;
    public static final int TYPE_PRODUCT = 5;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;

    private final int format;
    private final int valueType;
    private final String rawValue;

    public Barcode(int format, int valueType, String rawValue) {
        this.format = format;
        this.valueType = valueType;
        this.rawValue = rawValue;
    }

    public int getFormat() {
        return format;
    }

    public int getValueType() {
        return valueType;
    }

    public String getRawValue() {
        return rawValue;
    }

    /**
     * Always returns the raw value in this stub, whereas ML Kit's display value can be a more
     * readable form that differs from it.
     */
    public String getDisplayValue() {
        return rawValue;
    }
}
