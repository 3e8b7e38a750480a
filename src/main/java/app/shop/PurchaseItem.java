/*
 * Immutable line of a purchase: product reference, name, unit type, quantity and cost price, with
 * value equality over all seven fields. purchaseId, name and unitType are checked for null at
 * construction; productId may be null, and equals and hashCode allow for that.
 */
package app.shop;

import cc.Intrinsics;
import d4.DateFormatter;
import p9.Hashing;

// One line of a purchase.
public final class PurchaseItem {

    public final long id;
    public final String purchaseId;
    public final String productId;
    public final String name;
    public final UnitType unitType;
    public final long quantity;
    public final double costPrice;

    public PurchaseItem(long id, String purchaseId, String productId, String name, UnitType unitType, long quantity, double costPrice) {
        Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(unitType, "unitType");
        this.id = id;
        this.purchaseId = purchaseId;
        this.productId = productId;
        this.name = name;
        this.unitType = unitType;
        this.quantity = quantity;
        this.costPrice = costPrice;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchaseItem)) {
            return false;
        }
        PurchaseItem purchaseItem = (PurchaseItem) other;
        // Fields are compared in declaration order, and the first difference returns false.
        if (this.id != purchaseItem.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchaseId, purchaseItem.purchaseId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productId, purchaseItem.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, purchaseItem.name)) {
            return false;
        }
        if (this.unitType != purchaseItem.unitType) {
            return false;
        }
        if (this.quantity != purchaseItem.quantity) {
            return false;
        }
        // Cost price is a double compared with Double.compare, so NaN equals NaN, while 0.0 and
        // -0.0 differ.
        return Double.compare(this.costPrice, purchaseItem.costPrice) == 0;
    }

    @Override
    public int hashCode() {
        // The hash chains each field with a factor of 31 in declaration order, using Hashing
        // helpers for the strings and the long quantity. A null productId contributes 0, and
        // costPrice's hash is added last.
        int purchaseIdHash = Hashing.combineString(Long.hashCode(this.id) * 31, 31, this.purchaseId);
        String productId = this.productId;
        int nameHash = Hashing.combineString((purchaseIdHash + (productId == null ? 0 : productId.hashCode())) * 31, 31, this.name);
        int quantityHash = Hashing.combineLong((this.unitType.hashCode() + nameHash) * 31, 31, this.quantity);
        return Double.hashCode(this.costPrice) + quantityHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PurchaseItem(id=");
        builder.append(this.id);
        builder.append(", purchaseId=");
        builder.append(this.purchaseId);
        // The middle fields are appended by DateFormatter.appendAll and the rest are chained,
        // giving PurchaseItem(id=..., purchaseId=..., productId=..., name=..., unitType=...,
        // quantity=..., costPrice=...).
        DateFormatter.appendAll(builder, ", productId=", this.productId, ", name=", this.name);
        return builder.append(", unitType=").append(this.unitType).append(", quantity=").append(this.quantity)
                .append(", costPrice=").append(this.costPrice).append(")").toString();
    }
}
