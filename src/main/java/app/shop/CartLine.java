/*
 * Immutable value for one cart line: product id, display name, unit type, quantity, selling price
 * and cost price. Equality, hashing and the text form all cover the same six fields, so two lines
 * that differ only in cost price are not equal.
 */
package app.shop;

import hashing.Hashing;
import runtime.Intrinsics;
import support.StringFormat;
import util.CommonHelpers;

public final class CartLine {
    public final double costPrice;
    public final String name;
    public final double price;
    public final String productId;
    public final long quantity;
    public final UnitType unitType;

    /**
     * Only the three reference fields are null-checked; any long quantity and any double prices
     * are stored as given, including zero or negative values.
     */
    public CartLine(String productId, String name, UnitType unitType, long quantity, double price, double costPrice) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(unitType, "unitType");
        this.productId = productId;
        this.name = name;
        this.unitType = unitType;
        this.quantity = quantity;
        this.price = price;
        this.costPrice = costPrice;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CartLine)) {
            return false;
        }
        CartLine cartLine = (CartLine) obj;
        // Double.compare is used instead of == so that NaN prices count as equal to each other,
        // while 0.0 and -0.0 count as different.
        return Intrinsics.areEqual(this.productId, cartLine.productId) && Intrinsics.areEqual(this.name, cartLine.name) && this.unitType == cartLine.unitType && this.quantity == cartLine.quantity && Double.compare(this.price, cartLine.price) == 0 && Double.compare(this.costPrice, cartLine.costPrice) == 0;
    }

    @Override
    public final int hashCode() {
        // All six fields that equals compares are folded into the hash, so lines that are equal
        // under equals get the same hash code.
        return Double.hashCode(this.costPrice) + CommonHelpers.mixDouble(this.price, Hashing.mixLong((Hashing.mixString(this.productId.hashCode() * 31, 31, this.name) + this.unitType.hashCode()) * 31, 31, this.quantity), 31);
    }

    @Override
    public final String toString() {
        String str = this.productId;
        String str2 = this.name;
        UnitType unitType = this.unitType;
        long j = this.quantity;
        double d = this.price;
        double d2 = this.costPrice;
        // The helper starts the text with productId and name; the lines below append the remaining
        // four fields in declaration order and close the parenthesis.
        StringBuilder sbG = StringFormat.startBuilder("CartLine(productId=", str, ", name=", str2, ", unitType=");
        sbG.append(unitType);
        sbG.append(", quantity=");
        sbG.append(j);
        sbG.append(", price=");
        sbG.append(d);
        sbG.append(", costPrice=");
        sbG.append(d2);
        sbG.append(")");
        return sbG.toString();
    }
}
