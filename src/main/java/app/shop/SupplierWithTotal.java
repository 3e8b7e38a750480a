/*
 * Pairs a supplier with its purchase total and purchase count as a value type. equals, hashCode
 * and toString all use these three fields.
 */
package app.shop;

public final class SupplierWithTotal {
    public final Supplier supplier;
    public final double totalPurchased;
    public final int purchaseCount;

    public SupplierWithTotal(Supplier supplier, double totalPurchased, int purchaseCount) {
        this.supplier = supplier;
        this.totalPurchased = totalPurchased;
        this.purchaseCount = purchaseCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupplierWithTotal)) {
            return false;
        }
        SupplierWithTotal p = (SupplierWithTotal) obj;
        if (!cc.j.a(this.supplier, p.supplier)) {
            return false;
        }
        // Double.compare treats two NaN totals as equal and keeps 0.0 apart from -0.0.
        if (Double.compare(this.totalPurchased, p.totalPurchased) != 0) {
            return false;
        }
        return this.purchaseCount == p.purchaseCount;
    }

    @Override
    public final int hashCode() {
        // supplier must be non-null here. The total is folded in with factor 31 and the count is
        // added last.
        int iHashCode = this.supplier.hashCode() * 31;
        return Integer.hashCode(this.purchaseCount) + d4.d_2.c(this.totalPurchased, iHashCode, 31);
    }

    @Override
    public final String toString() {
        return "SupplierWithTotal(supplier=" + this.supplier + ", totalPurchased=" + this.totalPurchased + ", purchaseCount=" + this.purchaseCount + ")";
    }
}
