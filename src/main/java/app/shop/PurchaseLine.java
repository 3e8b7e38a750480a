/*
 * Immutable value for one purchase line: product id, name, unit type, quantity and cost price.
 * equals, hashCode and toString all cover these five fields.
 */
package app.shop;

public final class PurchaseLine {
    public final String productId;
    public final String name;
    public final UnitType unitType;
    public final long quantity;
    public final double costPrice;

    /**
     * The three reference arguments are passed to cc.j.e with their field names before being
     * stored. Quantity and cost price are stored as given, with no range check.
     */
    public PurchaseLine(String str, String str2, UnitType unitType, long j, double d) {
        cc.j.e(str, "productId");
        cc.j.e(str2, "name");
        cc.j.e(unitType, "unitType");
        this.productId = str;
        this.name = str2;
        this.unitType = unitType;
        this.quantity = j;
        this.costPrice = d;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseLine)) {
            return false;
        }
        PurchaseLine purchaseLine = (PurchaseLine) obj;
        // The unit type is compared by reference, and quantity by plain long equality.
        if (!cc.j.a(this.productId, purchaseLine.productId) || !cc.j.a(this.name, purchaseLine.name) || this.unitType != purchaseLine.unitType || this.quantity != purchaseLine.quantity) {
            return false;
        }
        // Double.compare makes a NaN cost equal to itself and 0.0 differ from -0.0. This matches
        // Double.hashCode, so lines that compare equal also hash alike.
        return Double.compare(this.costPrice, purchaseLine.costPrice) == 0;
    }

    @Override
    public final int hashCode() {
        int hash = p9.c_2.b((this.unitType.hashCode() + p9.c_2.c(this.productId.hashCode() * 31, 31, this.name)) * 31, 31, this.quantity);
        return Double.hashCode(this.costPrice) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = t.t_2.g("PurchaseLine(productId=", this.productId, ", name=", this.name, ", unitType=");
        builder.append(this.unitType);
        builder.append(", quantity=");
        builder.append(this.quantity);
        builder.append(", costPrice=");
        builder.append(this.costPrice);
        builder.append(")");
        return builder.toString();
    }
}
