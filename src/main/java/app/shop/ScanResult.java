/*
 * Pairs a scan mode with a barcode. equals compares the modes by reference and the barcodes by
 * value, and hashCode is the barcode hash plus 31 times the mode hash. toString prints both
 * fields.
 */
package app.shop;

import runtime.Intrinsics;

public final class ScanResult {
    public final ScanMode mode;
    public final String barcode;

    public ScanResult(ScanMode mode, String barcode) {
        this.mode = mode;
        this.barcode = barcode;
    }

    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof ScanResult)) {
            return false;
        }
        if(this.mode != ((ScanResult)obj).mode) {
            return false;
        }
        return Intrinsics.areEqual(this.barcode, ((ScanResult)obj).barcode);
    }

    @Override
    public int hashCode() {
        return this.barcode.hashCode() + this.mode.hashCode() * 0x1F;
    }

    public String toString() {
        return "ScanResult(mode=" + this.mode + ", barcode=" + this.barcode + ")";
    }
}
