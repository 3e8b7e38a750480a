/*
 * Immutable record of one payment: an integer amount, a receipt time, a method string and a
 * reference string. Equality, hashing and the text form each cover all four fields.
 */
package app.shop;

public final class Payment {
    public final int amountInr;
    public final long receivedAt;
    public final String method;
    public final String ref;

    public Payment(int amountInr, long receivedAt, String method, String ref) {
        this.amountInr = amountInr;
        this.receivedAt = receivedAt;
        this.method = method;
        this.ref = ref;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Payment)) {
            return false;
        }
        Payment payment = (Payment) obj;
        // The two primitive fields are compared first with !=, and the two strings then go through
        // cc.j.a.
        if (this.amountInr != payment.amountInr) {
            return false;
        }
        if (this.receivedAt != payment.receivedAt) {
            return false;
        }
        if (!cc.j.a(this.method, payment.method)) {
            return false;
        }
        return cc.j.a(this.ref, payment.ref);
    }

    @Override
    public final int hashCode() {
        // ref is added outside the helper chain and dereferenced directly, so it must be non-null
        // here. The other three fields go through the p9.c_2 helpers with 31.
        return this.ref.hashCode() + p9.c_2.c(p9.c_2.b(Integer.hashCode(this.amountInr) * 31, 31, this.receivedAt), 31, this.method);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Payment(amountInr=");
        sb.append(this.amountInr);
        sb.append(", receivedAt=");
        sb.append(this.receivedAt);
        d4.d_2.r(sb, ", method=", this.method, ", ref=", this.ref);
        return sb.append(")").toString();
    }
}
