/*
 * Immutable name and phone pair whose constructor throws if either value is null.
 */
package app.shop;

import kotlin.jvm.internal.Intrinsics;

public final class PickedContact {
    public final String name;
    public final String phone;

    public PickedContact(String name, String phone) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.name = name;
        this.phone = phone;
    }

    /**
     * Two contacts are equal only when both name and phone match, which keeps equals consistent
     * with hashCode, since hashCode is built from the same two fields.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PickedContact)) {
            return false;
        }
        PickedContact pickedContact = (PickedContact) other;
        if (!Intrinsics.areEqual((Object) this.name, (Object) pickedContact.name)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.phone, (Object) pickedContact.phone)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: a name hash of 10 and a phone hash of 3 give 10*31+3 = 313; larger values
        // simply wrap on int overflow.
        return (this.name.hashCode() * 31) + this.phone.hashCode();
    }

    public String toString() {
        return "PickedContact(name=" + this.name + ", phone=" + this.phone + ')';
    }
}
