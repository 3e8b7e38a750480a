/*
 * Immutable record of one online order: identifiers, customer contact, fulfillment mode, status,
 * money amounts and three timestamps. The constructor rejects null for every reference field
 * except saleId. copy derives a new order that always replaces status and updatedAt and can also
 * replace saleId and statusPushedAt. equals, hashCode and toString each cover all sixteen fields.
 */
package app.shop;

import app.callbacks.PriceFormatter;
import app.format.DateFormatter;
import app.hashing.HashUtil;
import kotlin.jvm.internal.Intrinsics;

public final class OnlineOrder {
    public final String orderId;
    /**
     * orderNumber is kept apart from the string orderId, and both take part in equality and
     * hashing.
     */
    public final int orderNumber;
    public final String customerName;
    public final String customerPhone;
    public final String address;
    public final FulfillmentType mode;
    public final OrderStatus status;
    public final String note;
    public final double total;
    /**
     * copy always replaces updatedAt but never placedAt.
     */
    public final long placedAt;
    public final long updatedAt;
    /**
     * saleId is the only reference field that may be null; equals, hashCode and toString each
     * handle a null here.
     */
    public final String saleId;
    public final String customerUid;
    public final String customerToken;
    public final double deliveryFee;
    public final long statusPushedAt;

    public OnlineOrder(
        String id, int orderNumber, String customerName, String customerPhone, String address,
        FulfillmentType mode, OrderStatus status, String note,
        double total, long placedAt, long updatedAt, String saleId, String customerUid,
        String customerToken, double deliveryFee, long statusPushedAt
    ) {
        // Every check runs before any field is set, so a null argument throws with that
        // parameter's name and no object is built.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(customerName, "customerName");
        Intrinsics.checkNotNullParameter(customerPhone, "customerPhone");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(customerUid, "customerUid");
        Intrinsics.checkNotNullParameter(customerToken, "customerToken");
        this.orderId = id;
        this.orderNumber = orderNumber;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.address = address;
        this.mode = mode;
        this.status = status;
        this.note = note;
        this.total = total;
        this.placedAt = placedAt;
        this.updatedAt = updatedAt;
        this.saleId = saleId;
        this.customerUid = customerUid;
        this.customerToken = customerToken;
        this.deliveryFee = deliveryFee;
        this.statusPushedAt = statusPushedAt;
    }

    /**
     * Returns a new order and leaves the original untouched. newStatus and newUpdatedAt are always
     * used. A set bit in mask keeps the old value instead of the new one: bit 0x800 guards saleId
     * and bit 0x8000 guards statusPushedAt. For example, mask 0x8800 changes only status and
     * updatedAt, while mask 0 also takes newSaleId and newStatusPushedAt.
     */
    public static
    OnlineOrder copy(OnlineOrder onlineOrder,
        OrderStatus newStatus,
        long newUpdatedAt,
        String newSaleId,
        long newStatusPushedAt,
        int mask
    ) {
        String id = onlineOrder.orderId;
        int orderNumber = onlineOrder.orderNumber;
        String customerName = onlineOrder.customerName;
        String customerPhone = onlineOrder.customerPhone;
        String address = onlineOrder.address;
        FulfillmentType mode = onlineOrder.mode;
        String note = onlineOrder.note;
        double total = onlineOrder.total;
        long placedAt = onlineOrder.placedAt;
        String saleId = (mask & 0x800) != 0 ? onlineOrder.saleId : newSaleId;
        String customerUid = onlineOrder.customerUid;
        String customerToken = onlineOrder.customerToken;
        double deliveryFee = onlineOrder.deliveryFee;
        long statusPushedAt = (mask & 0x8000) != 0 ? onlineOrder.statusPushedAt : newStatusPushedAt;
        onlineOrder.getClass();
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(customerName, "customerName");
        Intrinsics.checkNotNullParameter(customerPhone, "customerPhone");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(mode, "mode");
        // A null newStatus is reported under the name "status", the field it fills.
        Intrinsics.checkNotNullParameter(newStatus, "status");
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(customerUid, "customerUid");
        Intrinsics.checkNotNullParameter(customerToken, "customerToken");
        return new OnlineOrder(id, orderNumber, customerName, customerPhone, address, mode, newStatus, note, total, placedAt, newUpdatedAt, saleId, customerUid, customerToken, deliveryFee, statusPushedAt);
    }

    /**
     * Compares field by field in declaration order and returns false at the first difference.
     * Strings use Intrinsics.areEqual, which treats two nulls as equal, and enums are compared by
     * identity.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof OnlineOrder)) {
            return false;
        }
        object = (OnlineOrder)object;
        if (!Intrinsics.areEqual(this.orderId, ((OnlineOrder)object).orderId)) {
            return false;
        }
        if (this.orderNumber != ((OnlineOrder)object).orderNumber) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customerName, ((OnlineOrder)object).customerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customerPhone, ((OnlineOrder)object).customerPhone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, ((OnlineOrder)object).address)) {
            return false;
        }
        if (this.mode != ((OnlineOrder)object).mode) {
            return false;
        }
        if (this.status != ((OnlineOrder)object).status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.note, ((OnlineOrder)object).note)) {
            return false;
        }
        // Unlike ==, Double.compare treats NaN as equal to itself and treats 0.0 as different from
        // -0.0, and both amounts follow that rule.
        if (Double.compare(this.total, ((OnlineOrder)object).total) != 0) return false;
        if (this.placedAt != ((OnlineOrder)object).placedAt) return false;
        if (this.updatedAt != ((OnlineOrder)object).updatedAt) return false;
        if (!Intrinsics.areEqual(this.saleId, ((OnlineOrder)object).saleId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customerUid, ((OnlineOrder)object).customerUid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customerToken, ((OnlineOrder)object).customerToken)) {
            return false;
        }
        if (Double.compare(this.deliveryFee, ((OnlineOrder)object).deliveryFee) != 0) return false;
        return this.statusPushedAt == ((OnlineOrder)object).statusPushedAt;
    }

    /**
     * Folds the fields in the same order that equals compares them, handing each helper the
     * running result and the multiplier 31.
     */
    @Override
    public final int hashCode() {
        int result = this.orderId.hashCode() * 31;
        result = HashUtil.addString(HashUtil.addString(HashUtil.addString(HashUtil.addInt(this.orderNumber, result, 31), 31, this.customerName), 31, this.customerPhone), 31, this.address);
        result = (this.mode.hashCode() + result) * 31;
        result = HashUtil.addString((this.status.hashCode() + result) * 31, 31, this.note);
        result = HashUtil.addLong(HashUtil.addLong(DateFormatter.addDouble(this.total, result, 31), 31, this.placedAt), 31, this.updatedAt);
        String sid = this.saleId;
        // A null saleId contributes 0 before the multiply, matching the null-tolerant comparison
        // in equals.
        result = HashUtil.addString(HashUtil.addString((result + (sid == null ? 0 : sid.hashCode())) * 31, 31, this.customerUid), 31, this.customerToken);
        result = DateFormatter.addDouble(this.deliveryFee, result, 31);
        // statusPushedAt is added last, without a further multiply by 31.
        return Long.hashCode(this.statusPushedAt) + result;
    }

    /**
     * Produces "OnlineOrder(id=..., orderNumber=..., ...)" with every field in declaration order;
     * a null saleId prints as null.
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("OnlineOrder(id=");
        stringBuilder.append(this.orderId);
        stringBuilder.append(", orderNumber=");
        stringBuilder.append(this.orderNumber);
        stringBuilder.append(", customerName=");
        // appendAll receives the builder followed by the pieces in output order: the name, the
        // phone label, the phone and the address label.
        DateFormatter.appendAll(stringBuilder, this.customerName, ", customerPhone=", this.customerPhone, ", address=");
        stringBuilder.append(this.address);
        stringBuilder.append(", mode=");
        stringBuilder.append(this.mode);
        stringBuilder.append(", status=");
        stringBuilder.append(this.status);
        stringBuilder.append(", note=");
        stringBuilder.append(this.note);
        stringBuilder.append(", total=");
        stringBuilder.append(this.total);
        stringBuilder.append(", placedAt=");
        stringBuilder.append(this.placedAt);
        stringBuilder.append(", updatedAt=");
        stringBuilder.append(this.updatedAt);
        stringBuilder.append(", saleId=");
        stringBuilder.append(this.saleId);
        DateFormatter.appendAll(stringBuilder, ", customerUid=", this.customerUid, ", customerToken=", this.customerToken);
        // The builder, statusPushedAt and the closing parenthesis go to
        // PriceFormatter.appendAndBuild, whose result is the returned string.
        return PriceFormatter.appendAndBuild(stringBuilder.append(", deliveryFee=").append(this.deliveryFee).append(", statusPushedAt="), this.statusPushedAt, ")");
    }
}
