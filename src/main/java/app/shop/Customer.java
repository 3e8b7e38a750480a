/*
 * Immutable customer record whose equality, hash and text form all cover the same four fields: id,
 * name, phone and createdAt.
 */
package app.shop;

public final class Customer {
    public final String id;
    public final String name;
    public final String phone;
    public final long createdAt;

    /**
     * The constructor takes createdAt first, before the three strings, which differs from the
     * order the fields are declared in.
     */
    public Customer(final long createdAt, final String id, final String name,
                    final String phone) {
        cc.Intrinsics.e(id, "id");
        cc.Intrinsics.e(name, "name");
        cc.Intrinsics.e(phone, "phone");
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Customer)) {
            return false;
        }
        Customer another = (Customer) other;
        // Fields are checked in declaration order and the first difference returns false;
        // createdAt, a long, is compared with == last.
        if (!cc.Intrinsics.a(this.id, another.id)) {
            return false;
        }
        if (!cc.Intrinsics.a(this.name, another.name)) {
            return false;
        }
        if (!cc.Intrinsics.a(this.phone, another.phone)) {
            return false;
        }
        return this.createdAt == another.createdAt;
    }

    @Override
    public final int hashCode() {
        // Folds id, name and phone through mixString with factor 31, then adds
        // Long.hashCode(createdAt), so records that are equal under equals hash alike.
        return Long.hashCode(this.createdAt) + p9.Hashing.mixString(p9.Hashing.mixString(this.id.hashCode() * 31,
                31, this.name), 31, this.phone);
    }

    @Override
    public final String toString() {
        return t.StringFormat.startBuilder("Customer(id=", this.id, ", name=", this.name, ", phone=").append(
                this.phone).append(", createdAt=").append(this.createdAt).append(")").toString();
    }

}
