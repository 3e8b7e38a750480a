/*
 * Pairs a linked account's uid with its phone number as a LinkStatus value; equality and hashing
 * both use the two strings.
 */
package app.shop;

import kotlin.jvm.internal.Intrinsics;

/** A linked account: its uid and phone number. */
public final class LinkedAccount implements LinkStatus {

    public final String uid;
    public final String phone;

    public LinkedAccount(String uid, String phone) {
        this.uid = uid;
        this.phone = phone;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LinkedAccount)) {
            return false;
        }
        LinkedAccount other = (LinkedAccount) o;
        if (!Intrinsics.areEqual(uid, other.uid)) {
            return false;
        }
        if (!Intrinsics.areEqual(phone, other.phone)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both fields have hashCode called on them directly, so hashing needs non-null uid and
        // phone, whereas equals goes through Intrinsics.areEqual and accepts nulls.
        int result = uid.hashCode() * 31;
        return phone.hashCode() + result;
    }

    @Override
    public final String toString() {
        return t.t_2.f("Linked(uid=", uid, ", phone=", phone, ")");
    }
}
