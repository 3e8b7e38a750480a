/*
 * Value object holding a shop id; equality and hash use that id only, so two instances with the
 * same id are interchangeable as map keys, and toString prints the id inside an
 * "Adopt(shopId=...)" wrapper.
 */
package app.shop;

import runtime.Intrinsics;
import strings.DateFormatter;

public final class ShopAdoption {
    public final String shopId;

    public ShopAdoption(String shopId) {
        this.shopId = shopId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShopAdoption)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shopId, ((ShopAdoption) obj).shopId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.shopId.hashCode();
    }

    public final String toString() {
        return DateFormatter.concat("Adopt(shopId=", this.shopId, ")");
    }
}
