/*
 * Immutable JoinResult carrying a shop's id and name, with equality and hashing over both fields.
 * Both must be non-null, which the constructor enforces and hashCode relies on.
 */
package app.shop;

import runtime.Intrinsics;
import text.Concat;

public final class ShopJoined implements JoinResult {
    public final String shopId;
    public final String shopName;

    public ShopJoined(final String shopId, final String shopName) {
        Intrinsics.checkNotNullParameter(shopId, "shopId");
        Intrinsics.checkNotNullParameter(shopName, "shopName");
        this.shopId = shopId;
        this.shopName = shopName;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof ShopJoined)) {
                return false;
            }
            final ShopJoined joined = (ShopJoined)o;
            if (!Intrinsics.areEqual(this.shopId, joined.shopId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.shopName, joined.shopName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes shopId*31 + shopName; for example, string hashes 2 and 3 give 2*31 + 3 = 65.
        return this.shopName.hashCode() + this.shopId.hashCode() * 31;
    }

    @Override
    public final String toString() {
        // The text form begins with "Joined(" rather than the full class name.
        return Concat.join("Joined(shopId=", this.shopId, ", shopName=", this.shopName, ")");
    }
}
