/*
 * Value type holding a signed-in user's uid and phone, tagged with SealedDataMarker; equality,
 * hash and text all use both fields.
 */
package app.shop;

public final class SignedIn implements SealedDataMarker {
    public final String uid;
    public final String phone;

    public SignedIn(String uid, String phone) {
        this.uid = uid;
        this.phone = phone;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SignedIn)) {
            return false;
        }
        SignedIn signedIn = (SignedIn) other;
        if (!cc.j.a(this.uid, signedIn.uid)) {
            return false;
        }
        return cc.j.a(this.phone, signedIn.phone);
    }

    @Override
    public int hashCode() {
        // Calls hashCode on both fields directly, so both must be non-null here.
        return (this.uid.hashCode() * 31) + this.phone.hashCode();
    }

    @Override
    public String toString() {
        return "SignedIn(uid=" + this.uid + ", phone=" + this.phone + ")";
    }
}
