/*
 * Represents the ClaimResult case where a shop already exists, carrying its shopId; equality looks
 * only at shopId, and hashCode and toString are built from that single field.
 */
package app.shop;

public final class AlreadyHasAShop implements ClaimResult {
    public final String shopId;

    public AlreadyHasAShop(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlreadyHasAShop)) {
            return false;
        }
        AlreadyHasAShop alreadyHasAShop = (AlreadyHasAShop) obj;
        return cc.j.a(this.shopId, alreadyHasAShop.shopId);
    }

    @Override
    public final int hashCode() {
        return this.shopId.hashCode();
    }

    @Override
    public final String toString() {
        return d4.d_2.i("AlreadyHasAShop(shopId=", this.shopId, ")");
    }
}
