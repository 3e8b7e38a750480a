/*
 * Immutable value wrapping a single shop id, with equality, hashing and text form based on that id
 * alone.
 */
package app.shop;

import format.Format;
import runtime.Intrinsics;

public final class RefuseOther {
    public final String shopId;

    public RefuseOther(final String shopId) {
        this.shopId = shopId;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof RefuseOther)) {
                return false;
            }
            final RefuseOther refuseOther = (RefuseOther)o;
            if (!Intrinsics.areEqual(this.shopId, refuseOther.shopId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode requires a non-null id, while equals compares ids through areEqual, which also
        // accepts null.
        return this.shopId.hashCode();
    }

    @Override
    public final String toString() {
        return Format.join("RefuseOther(shopId=", this.shopId, ")");
    }
}
