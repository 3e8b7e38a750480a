/*
 * Immutable value with a product id, name, unit type, quantity and revenue, compared, hashed and
 * printed by all five fields. name and unitType are checked for null at construction; productId
 * may be null.
 */
package app.shop;

import cc.Intrinsics;
import p9.Hashing;
import t.StringFormat;

public final class TopSeller {

    public final String productId;
    public final String name;
    public final UnitType unitType;
    public final long quantity;
    public final double revenue;

    public TopSeller(String productId, String name, UnitType unitType, long quantity, double revenue) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(unitType, "unitType");
        this.productId = productId;
        this.name = name;
        this.unitType = unitType;
        this.quantity = quantity;
        this.revenue = revenue;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TopSeller)) {
            return false;
        }
        TopSeller topSeller = (TopSeller) other;
        if (!Intrinsics.areEqual(this.productId, topSeller.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, topSeller.name)) {
            return false;
        }
        if (this.unitType != topSeller.unitType) {
            return false;
        }
        if (this.quantity != topSeller.quantity) {
            return false;
        }
        // Earlier fields return false at the first difference. Revenue uses Double.compare, so NaN
        // equals NaN and 0.0 differs from -0.0.
        return Double.compare(this.revenue, topSeller.revenue) == 0;
    }

    public int hashCode() {
        String str = this.productId;
        // Starts from productId's hash, or 0 when it is null, then chains name, unitType and
        // quantity with a factor of 31. Revenue's hash is added last, so equal values hash alike.
        return Double.hashCode(this.revenue) + Hashing.combineLong((this.unitType.hashCode() + Hashing.combineString((str == null ? 0 : str.hashCode()) * 31, 31, this.name)) * 31, 31, this.quantity);
    }

    public String toString() {
        // StringFormat.concatStart begins the text with productId and name; the other fields are
        // appended after them, ending with a closing parenthesis.
        StringBuilder sbConcatStart = StringFormat.concatStart("TopSeller(productId=", this.productId, ", name=", this.name, ", unitType=");
        sbConcatStart.append(this.unitType);
        sbConcatStart.append(", quantity=");
        sbConcatStart.append(this.quantity);
        sbConcatStart.append(", revenue=");
        sbConcatStart.append(this.revenue);
        sbConcatStart.append(')');
        return sbConcatStart.toString();
    }
}
