/*
 * Handles the camera's result on the product edit screen. The pending photo path and its target
 * slot are read from the view model's saved state, and if either is absent nothing happens. A
 * failed or empty capture deletes the new file. A good capture replaces the slot's path and
 * deletes the previous file, unless that file is the saved product's photo.
 */
package app.shop;
// The take-photo result body of ProductEditHandler (kind 0) as it was; not built. ProductEditViewModel.onPhotoResult
// (Kotlin) holds this job; ProductEditHandler calls it.

import java.io.File;

import a8.NoWhenBranchMatchedException;

final class ProductEditHandlerLibrary {
    final void onPhotoResult(com.brirora.shop.ProductEditActivity activity, boolean ok) {
        switch (0) {
            case 0:
                int i = ProductEditActivity.defaultValue;
                ProductFormViewModel formModel = activity.getViewModel();
                androidx.lifecycle.a1_2 savedState = formModel.savedState;
                String path = (String) savedState.d("pending_photo_path");
                if (path == null) {
                    return;
                }
                String slotName = (String) savedState.d("pending_photo_target");
                PhotoSlot photoSlot = slotName != null ? PhotoSlot.valueOf(slotName) : null;
                if (photoSlot == null) {
                    return;
                }
                String k = photoSlot.key;
                File file = new File(path);
                // An empty file counts as a failure, so with ok true but a file length of 0 the
                // file is still deleted.
                if (!ok || file.length() == 0) {
                    file.delete();
                    return;
                }
                // The photo this one replaces is deleted, unless it is the product's saved photo.
                String replaced = (String) savedState.b(k);
                if (replaced != null) {
                    InventoryItem current = formModel.product;
                    String owned = null;
                    switch (photoSlot.ordinal()) {
                        case 0 -> { if (current != null) owned = current.frontPhotoPath; }
                        case 1 -> { if (current != null) owned = current.ingredientsPhotoPath; }
                        default -> throw new NoWhenBranchMatchedException();
                    }
                    // Any replaced path other than the product's own stored path is deleted from
                    // disk.
                    if (!replaced.equals(owned)) {
                        new File(replaced).delete();
                    }
                }
                // The new path is stored under the slot's key, so a later capture for the same
                // slot finds it here as the photo to replace.
                savedState.e(path, k);
                return;
        }
    }
}
