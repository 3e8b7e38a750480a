/*
 * Describes one order received from a customer. It holds who placed the order and how to reach
 * them, the fulfilment mode and status, a note, the total and delivery fee, two timestamps, a
 * customer token and the order lines. Every field is final, and equals, hashCode and toString each
 * cover every field. Adding a field therefore means updating all three together.
 */
package app.shop;

import java.util.ArrayList;

public final class IncomingOrder {
    public final String id;
    public final String customerUid;
    public final String customerName;
    public final String customerPhone;
    public final String address;
    public final FulfillmentType mode;
    public final OrderStatus status;
    public final String note;
    /**
     * The amounts are doubles, which equals compares with Double.compare rather than ==. For
     * example, a total of 0.1 + 0.2 is not equal to one of 0.3.
     */
    public final double total;
    public final double deliveryFee;
    public final long placedAt;
    public final long updatedAt;
    public final String customerToken;
    /**
     * Kept as the list passed in; equals and hashCode call it directly, so it must not be null for
     * those methods.
     */
    public final ArrayList lines;

    public IncomingOrder(String id, String customerUid, String customerName, String customerPhone, String address,
            FulfillmentType mode, OrderStatus status, String note, double total, double deliveryFee, long placedAt,
            long updatedAt, String customerToken, ArrayList lines) {
        // Only id is passed to cc.j.e; every other reference field is stored exactly as given,
        // null included.
        cc.j.e(id, "id");
        this.id = id;
        this.customerUid = customerUid;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.address = address;
        this.mode = mode;
        this.status = status;
        this.note = note;
        this.total = total;
        this.deliveryFee = deliveryFee;
        this.placedAt = placedAt;
        this.updatedAt = updatedAt;
        this.customerToken = customerToken;
        this.lines = lines;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IncomingOrder)) {
            return false;
        }
        IncomingOrder incomingOrder = (IncomingOrder) obj;
        // Every String field is compared with cc.j.a, so a null customerUid, name, phone,
        // address, note or token compares without throwing. Double.compare counts NaN equal to itself and 0.0
        // and -0.0 as different. lines are equal only with the same elements in the same order.
        return cc.j.a(this.id, incomingOrder.id) && cc.j.a(this.customerUid, incomingOrder.customerUid)
                && cc.j.a(this.customerName, incomingOrder.customerName)
                && cc.j.a(this.customerPhone, incomingOrder.customerPhone) && cc.j.a(this.address, incomingOrder.address)
                && this.mode == incomingOrder.mode && this.status == incomingOrder.status
                && cc.j.a(this.note, incomingOrder.note) && Double.compare(this.total, incomingOrder.total) == 0
                && Double.compare(this.deliveryFee, incomingOrder.deliveryFee) == 0
                && this.placedAt == incomingOrder.placedAt && this.updatedAt == incomingOrder.updatedAt
                && cc.j.a(this.customerToken, incomingOrder.customerToken) && this.lines.equals(incomingOrder.lines);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields in declaration order, multiplying by 31 between steps. id, mode, status
        // and lines are read through hashCode() directly, so each must be non-null here; the other
        // strings are passed to p9.c_2.c instead.
        int hash = p9.c_2.c(p9.c_2.c(p9.c_2.c(p9.c_2.c(this.id.hashCode() * 31, 31, this.customerUid), 31,
                this.customerName), 31, this.customerPhone), 31, this.address);
        int hash2 = (this.mode.hashCode() + hash) * 31;
        int hash3 = p9.c_2.c((this.status.hashCode() + hash2) * 31, 31, this.note);
        // total and deliveryFee are combined through d4.d_2.c, while placedAt and updatedAt go
        // through p9.c_2.b, matching their double and long types.
        int hash4 = d4.d_2.c(this.total, hash3, 31);
        int hash5 = p9.c_2.c(p9.c_2.b(p9.c_2.b(d4.d_2.c(this.deliveryFee, hash4, 31), 31, this.placedAt), 31,
                this.updatedAt), 31, this.customerToken);
        return this.lines.hashCode() + hash5;
    }

    @Override // java.lang.Object
    public final String toString() {
        // StringBuilder.append writes "null" for a null string or enum, so printing does not throw
        // on those fields. Doubles print in Java's default form, for example 12.5 or 0.0.
        StringBuilder builder = new StringBuilder("IncomingOrder(id=");
        builder.append(this.id);
        builder.append(", customerUid=");
        builder.append(this.customerUid);
        builder.append(", customerName=");
        builder.append(this.customerName);
        builder.append(", customerPhone=");
        builder.append(this.customerPhone);
        builder.append(", address=");
        builder.append(this.address);
        builder.append(", mode=");
        builder.append(this.mode);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", note=");
        builder.append(this.note);
        builder.append(", total=");
        builder.append(this.total);
        builder.append(", deliveryFee=");
        builder.append(this.deliveryFee);
        builder.append(", placedAt=");
        builder.append(this.placedAt);
        builder.append(", updatedAt=");
        builder.append(this.updatedAt);
        builder.append(", customerToken=");
        builder.append(this.customerToken);
        builder.append(", lines=");
        builder.append(this.lines);
        builder.append(")");
        return builder.toString();
    }
}
