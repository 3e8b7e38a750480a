/*
 * Builds the product form around string keys in a saved-state object. The constructor finds the
 * product through the shared repository, binds each field to its key, and copies the product's
 * values in only on first creation. b() deletes the pending camera file and, unless the form was
 * saved, every photo that does not match the product's own paths.
 */
package app.shop;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.j1_2;
import androidx.lifecycle.o0_2;
import java.io.File;

/**
 * Holds the product form fields in the saved state, and deletes photo files that
 * were taken but never saved with the product.
 */
public final class ProductFormViewModel extends j1_2 {

    public final a1_2 savedState;

    public final String productId;

    // May be null when no product with this id exists.
    public final InventoryItem product;

    public final o0_2 frontPhotoPath;
    public final o0_2 ingredientsPhotoPath;
    public final o0_2 expiry;
    public final o0_2 unitType; // UnitType.name()
    public final o0_2 supplier;
    public final o0_2 saving;

    public ProductFormViewModel(a1_2 state) {
        cc.j.e(state, "state");
        this.savedState = state;
        productId = (String) state.b("product_id");
        ShopRepository repository = RepositoryHolder.repository;
        // RepositoryHolder.repository must be set before this view model is created; otherwise the
        // constructor ends by throwing.
        if (repository == null) {
            cc.j.h("repository");
            throw null;
        }
        product = repository.findById(productId);

        PhotoSlot frontSlot = PhotoSlot.FRONT;
        frontPhotoPath = state.c(null, "front_photo_path", false);
        ingredientsPhotoPath = state.c(null, "ingredients_photo_path", false);
        expiry = state.c(null, "expiry", false);
        // Item's unit, else PIECE
        UnitType unit = product != null ? product.unitType : null;
        if (unit == null) {
            unit = UnitType.PIECE;
        }
        // Example: an existing product whose unitType is null, or no product at all, seeds
        // unit_type with "PIECE".
        unitType = state.c(unit.name(), "unit_type", true);
        supplier = state.c(null, "supplier", false);
        saving = state.c(false, "saving", true);

        Object initialisedObj = state.b("initialised");
        boolean alreadyInitialised = cc.j.a(initialisedObj, Boolean.TRUE);
        // The initialised flag lives in the saved state, so after recreation the user's edits are
        // kept and are not overwritten with the product's values again.
        if (!alreadyInitialised) {
            state.e(Boolean.TRUE, "initialised");
            if (product != null) {
                String str = product.frontPhotoPath;
                // A path for which h0 returns true is stored as null, so that slot holds no path.
                state.e(kc.e_2.h0(str) ? null : str, "front_photo_path");
                String str2 = product.ingredientsPhotoPath;
                state.e(!kc.e_2.h0(str2) ? str2 : null, "ingredients_photo_path");
                state.e(product.expiryDate, "expiry");
                state.e(product.supplierId, "supplier");
            }
        }
        // This line sits outside the initialised check, so saving is false again on every
        // creation, including one from restored state.
        state.e(false, "saving");
    }

    public final UnitType getUnitType() {
        String key = (String) savedState.b("unit_type");
        if (key == null) {
            key = UnitType.PIECE.name();
        }

        // valueOf throws IllegalArgumentException if the stored string names no UnitType constant.
        return UnitType.valueOf(key);
    }

    @Override
    public final void b() {
        a1_2 state = savedState;

        // Delete the file of a photo that was still waiting for the camera result.
        String pendingPath = (String) state.d("pending_photo_path");
        if (pendingPath != null) {
            new File(pendingPath).delete();
        }
        state.d("pending_photo_target");

        // If the form was never saved, delete each slot's photo that is not the product's stored one.
        if (!cc.j.a(state.b("saved"), Boolean.TRUE)) {
            vb.b_2 entries = PhotoSlot.entries;
            entries.getClass();
            cc.a_2 iterator = new cc.a_2(entries, 3);
            while (iterator.hasNext()) {
                PhotoSlot target = (PhotoSlot) iterator.next();
                String photoPath = (String) state.b(target.key);
                if (photoPath != null) {
                    int ordinal = target.ordinal();
                    String destinationPath;
                    if (ordinal == 0) {
                        String str = this.product != null ? this.product.frontPhotoPath : null;
                        destinationPath = str;
                    } else if (ordinal == 1) {
                        String str = this.product != null ? this.product.ingredientsPhotoPath : null;
                        destinationPath = str;
                    } else {
                        throw new a8.j();
                    }

                    if (!photoPath.equals(destinationPath)) {
                        new File(photoPath).delete();
                    }
                }
            }
        }
    }
}
