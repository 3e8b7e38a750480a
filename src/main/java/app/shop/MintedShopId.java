/*
 * Immutable result holding a shop id together with a created flag, with equality, hashing and text
 * form over both fields.
 */
package app.shop;

public final class MintedShopId {
    public final String shopId;

    public final boolean created;

    public MintedShopId(String shopId, boolean created) {
        this.shopId = shopId;
        this.created = created;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MintedShopId) {
            MintedShopId other = (MintedShopId) obj;
            if (this.shopId.equals(other.shopId) && this.created == other.created) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // Example: shopId "a" (hash 97) with created true (1231) gives 97 * 31 + 1231 = 4238.
        return Boolean.hashCode(this.created) + (this.shopId.hashCode() * 31);
    }

    public final String toString() {
        return "MintedShopId(shopId=" + this.shopId + ", created=" + this.created + ")";
    }
}
