/*
 * Immutable record of one sale with value semantics. equals and hashCode cover all eleven fields,
 * and toString prints them in declaration order. Two sales are equal only when every field
 * matches, including the seller, bill prefix and optional customer.
 */
package app.shop;

import format.DateFormatter;
import hashing.HashCodes;
import runtime.Intrinsics;

/** A recorded sale (bill). */
public final class Sale {
    /**
     * Compared null-tolerantly in equals, but it must be non-null for hashCode, which calls
     * id.hashCode() directly.
     */
    public final String id;
    public final long billNumber;
    public final long createdAt;
    public final double total;
    public final double costTotal;
    public final PaymentMode paymentMode;
    /** May be null. */
    public final String customerId;
    public final int itemCount;
    public final String soldByUid;
    public final String soldByName;
    public final String billPrefix;

    public Sale(String id, long billNumber, long createdAt, double total, double costTotal, PaymentMode paymentMode,
            String customerId, int itemCount, String soldByUid, String soldByName, String billPrefix) {
        this.id = id;
        this.billNumber = billNumber;
        this.createdAt = createdAt;
        this.total = total;
        this.costTotal = costTotal;
        this.paymentMode = paymentMode;
        this.customerId = customerId;
        this.itemCount = itemCount;
        this.soldByUid = soldByUid;
        this.soldByName = soldByName;
        this.billPrefix = billPrefix;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Sale)) {
            return false;
        }
        Sale other = (Sale) o;
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        if (billNumber != other.billNumber) {
            return false;
        }
        if (createdAt != other.createdAt) {
            return false;
        }
        // Double.compare, unlike ==, treats two NaN values as equal and 0.0 as unequal to -0.0,
        // for both total and costTotal.
        if (Double.compare(total, other.total) != 0) {
            return false;
        }
        if (Double.compare(costTotal, other.costTotal) != 0) {
            return false;
        }
        if (paymentMode != other.paymentMode) {
            return false;
        }
        if (!Intrinsics.areEqual(customerId, other.customerId)) {
            return false;
        }
        if (itemCount != other.itemCount) {
            return false;
        }
        if (!Intrinsics.areEqual(soldByUid, other.soldByUid)) {
            return false;
        }
        if (!Intrinsics.areEqual(soldByName, other.soldByName)) {
            return false;
        }
        if (!Intrinsics.areEqual(billPrefix, other.billPrefix)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from id's hash times 31, then folds in each field in declaration order with
        // multiplier 31. A null customerId adds 0, while paymentMode and billPrefix are
        // dereferenced directly and must be non-null. The last field is added without a final
        // multiply.
        int withTimes = HashCodes.mixLong(HashCodes.mixLong(id.hashCode() * 31, 31, billNumber), 31, createdAt);
        int withTotal = DateFormatter.mixDouble(total, withTimes, 31);
        int withCost = DateFormatter.mixDouble(costTotal, withTotal, 31);
        int withMode = (paymentMode.hashCode() + withCost) * 31;
        String customerId = this.customerId;
        int withCustomer = (withMode + (customerId == null ? 0 : customerId.hashCode())) * 31;
        int withSeller = HashCodes.mixString(HashCodes.mixString(HashCodes.mixInt(itemCount, withCustomer, 31), 31, soldByUid), 31, soldByName);
        return billPrefix.hashCode() + withSeller;
    }

    @Override
    public final String toString() {
        // Prints every field; a null customerId appears as the text "null".
        return "Sale(id=" + id + ", billNumber=" + billNumber + ", createdAt=" + createdAt + ", total=" + total
                + ", costTotal=" + costTotal + ", paymentMode=" + paymentMode + ", customerId=" + customerId
                + ", itemCount=" + itemCount + ", soldByUid=" + soldByUid + ", soldByName=" + soldByName
                + ", billPrefix=" + billPrefix + ")";
    }
}
