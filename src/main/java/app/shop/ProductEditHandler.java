package app.shop;

import com.brirora.shop.ProductEditActivity;

import java.io.File;

import a8.NoWhenBranchMatchedException;
import cc.Intrinsics;
import e.ActivityResultCallback;
import p4.ProductEditBinding;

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
                // Take a photo: the camera reports success as a boolean; the pending
                // file and its slot are read from the saved state.
                boolean ok = (boolean) p;
                int i = ProductEditActivity.defaultValue;
                ProductFormViewModel formModel = activity.getViewModel();
                androidx.lifecycle.a1_2 savedState = formModel.savedState;
                String path = (String) savedState.d("pending_photo_path");
                // No pending path means no capture is waiting, so there is nothing to store or
                // delete.
                if (path == null) {
                    return;
                }
                String slotName = (String) savedState.d("pending_photo_target");
                // valueOf throws IllegalArgumentException if the saved name matches no PhotoSlot
                // constant.
                PhotoSlot photoSlot = slotName != null ? PhotoSlot.valueOf(slotName) : null;
                if (photoSlot == null) {
                    return;
                }
                String k = photoSlot.key;
                File file = new File(path);
                // A failed capture or an empty file leaves nothing usable. The new file is removed
                // and the slot keeps its old photo.
                if (!ok || file.length() == 0) {
                    file.delete();
                    return;
                }
                // The photo this one replaces is deleted, unless it is the product's saved photo.
                String replaced = (String) savedState.b(k);
                if (replaced != null) {
                    InventoryItem current = formModel.product;
                    String owned = null;
                    // Only slots 0 and 1 map to a product photo; any other slot throws.
                    switch (photoSlot.ordinal()) {
                        case 0 -> { if (current != null) owned = current.frontPhotoPath; }
                        case 1 -> { if (current != null) owned = current.ingredientsPhotoPath; }
                        default -> throw new NoWhenBranchMatchedException();
                    }
                    // With no product loaded, owned stays null, so any replaced photo is deleted.
                    if (!replaced.equals(owned)) {
                        new File(replaced).delete();
                    }
                }
                savedState.e(path, k);
                return;
            default:
                // Scan barcode: the scan result carries the barcode.
                ScanResult lookup = (ScanResult) p;
                int i2 = ProductEditActivity.defaultValue;
                // A null result leaves the barcode field as it is.
                if (lookup != null) {
                    ProductEditBinding pb = activity.binding;
                    // The binding is set later than this callback exists, so reading it too early
                    // throws.
                    if (pb == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    pb.barcodeText.setText(lookup.barcode);
                    return;
                }
                return;
        }
    }
}
