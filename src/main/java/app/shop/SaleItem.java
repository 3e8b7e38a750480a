/*
 * Holds one sale line as an immutable value: the sale and product it belongs to, the name, unit
 * type, whole-number quantity, and selling and cost prices. The short constructor sets id to 0.
 * equals compares all eight fields, and hashCode mixes the same fields.
 */
package app.shop;

import kotlin.jvm.internal.Intrinsics;

/** One line of a sale. */
public final class SaleItem {

    public final long id;

    public final String saleId;
    public final String productId;
    public final String name;
    public final UnitType unitType;
    public final long quantity;
    public final double price;

    public final double costPrice;

    public SaleItem(String saleId, String productId, String name,
                    UnitType unitType, long quantity, double price, double costPrice) {
        // Passes 0 as the id, so items built this way equal only others whose id is also 0 and
        // whose other fields match.
        this(0, saleId, productId, name, unitType, quantity, price, costPrice);
    }

    public SaleItem(long id, String saleId, String productId, String name,
                    UnitType unitType, long quantity, double price, double costPrice) {
        this.id = id;
        this.saleId = saleId;
        this.productId = productId;
        this.name = name;
        this.unitType = unitType;
        this.quantity = quantity;
        this.price = price;
        this.costPrice = costPrice;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SaleItem)) {
            return false;
        }
        SaleItem other = (SaleItem) o;
        if (id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(saleId, other.saleId)) {
            return false;
        }
        if (!Intrinsics.areEqual(productId, other.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        // unitType is compared with !=, that is by identity, not through equals.
        if (unitType != other.unitType) {
            return false;
        }
        if (quantity != other.quantity) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and keeps 0.0 apart from -0.0, so items priced 0.0
        // and -0.0 are unequal.
        if (Double.compare(price, other.price) != 0) {
            return false;
        }
        return Double.compare(costPrice, other.costPrice) == 0;
    }

    @Override
    public final int hashCode() {
        int result = p9.c_2.c(Long.hashCode(id) * 31, 31, saleId);
        result = p9.c_2.c((result + (productId == null ? 0 : productId.hashCode())) * 31, 31, name);
        // unitType.hashCode() is called directly, so hashing needs a non-null unitType, while a
        // null productId counts as 0.
        result = p9.c_2.b((unitType.hashCode() + result) * 31, 31, quantity);
        result = d4.d_2.c(price, result, 31);
        return Double.hashCode(costPrice) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SaleItem(id=");
        builder.append(id);
        builder.append(", saleId=");
        builder.append(saleId);
        d4.d_2.r(builder, ", productId=", productId, ", name=", name);
        return builder.append(", unitType=").append(unitType).append(", quantity=").append(quantity).append(", price=").append(price)
                .append(", costPrice=").append(costPrice).append(")").toString();
    }
}
