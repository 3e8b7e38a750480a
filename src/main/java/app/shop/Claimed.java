/*
 * Immutable claim result that carries only a user id. The constructor rejects a null uid, equality
 * and hashing use the uid alone, and toString renders it inside Claimed(...).
 */
package app.shop;

import format.DateFormatter;
import runtime.Intrinsics;

public final class Claimed implements ClaimResult {
    public final String uid;

    public Claimed(String str) {
        Intrinsics.checkNotNullParameter(str, "uid");
        this.uid = str;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Claimed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uid, ((Claimed) obj).uid)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.uid.hashCode();
    }

    public String toString() {
        return DateFormatter.join("Claimed(uid=", this.uid, ")");
    }
}
