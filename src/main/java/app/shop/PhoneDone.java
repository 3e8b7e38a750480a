/*
 * Marker value carrying a phone number. Two instances are equal exactly when their phone strings
 * are equal, and the hash is the phone's hash, which matches that equality.
 */
package app.shop;

import cc.Intrinsics;
import d4.DateFormatter;

public final class PhoneDone implements Marker {
    public final String phone;

    public PhoneDone(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.phone = phone;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PhoneDone)) {
            return false;
        }
        PhoneDone phoneDone = (PhoneDone) other;
        if (!Intrinsics.areEqual(this.phone, phoneDone.phone)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.phone.hashCode();
    }

    public String toString() {
        // Prints as Done(phone=...), without the class name.
        return DateFormatter.join("Done(phone=", this.phone, ")");
    }
}
