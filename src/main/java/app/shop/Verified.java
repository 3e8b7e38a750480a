/*
 * Ready state after verification, pairing a credential with a number. The credential must be
 * non-null, while the number is not checked. Equality requires both to match, and toString prints
 * both.
 */
package app.shop;

import auth.Credential;
import runtime.Intrinsics;

public final class Verified implements ReadyMarker {
    public final Credential credential;
    public final String number;

    public Verified(Credential credential, String str) {
        Intrinsics.checkNotNullParameter(credential, "credential");
        this.credential = credential;
        this.number = str;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Verified)) {
            return false;
        }
        Verified verified = (Verified) obj;
        if (Intrinsics.areEqual(this.credential, verified.credential) && Intrinsics.areEqual(this.number, verified.number)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The credential hash times 31 plus the number hash, following field order as the other
        // value types here do.
        return this.number.hashCode() + (this.credential.hashCode() * 31);
    }

    public String toString() {
        return "Verified(credential=" + this.credential + ", number=" + this.number + ")";
    }
}
