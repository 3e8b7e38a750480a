package app.shop;

import com.brirora.shop.ProductEditActivity;

import com.brirora.shop.ScanResult;
import com.brirora.shop.databinding.ActivityProductEditBinding;

import androidx.activity.result.ActivityResultCallback;
import kotlin.jvm.internal.Intrinsics;

// Result callbacks of the product edit screen, told apart by `kind`.
public final class ProductEditHandler implements ActivityResultCallback {

    /**
     * 0 is the take-photo result; every other kind is handled as the barcode scan result.
     */
    public final int kind;
    public final ProductEditActivity activity;

    public ProductEditHandler(ProductEditActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object p) {
        int kind = this.kind;
        ProductEditActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Take a photo: the camera reports success as a boolean; the view model reads the
                // pending file and its slot from the saved state.
                boolean ok = (boolean) p;
                activity.getViewModel().onPhotoResult(ok);
                return;
            default:
                // Scan barcode: the scan result carries the barcode.
                ScanResult lookup = (ScanResult) p;
                // A null result leaves the barcode field as it is.
                if (lookup != null) {
                    ActivityProductEditBinding pb = activity.binding;
                    // The binding is set later than this callback exists, so reading it too early
                    // throws.
                    if (pb == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    pb.barcodeInput.setText(lookup.getBarcode());
                    return;
                }
                return;
        }
    }
}
