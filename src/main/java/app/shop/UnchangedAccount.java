/*
 * Carries a uid and a phone as a SealedDataMarker value, with equality on both fields. The
 * constructor does not check for null, though hashCode dereferences both strings.
 */
package app.shop;

import androidx.annotation.NonNull;

import cc.Intrinsics;

public final class UnchangedAccount implements SealedDataMarker {

    @NonNull
    public final String uid;

    @NonNull
    public final String phone;

    public UnchangedAccount(@NonNull String uid, @NonNull String phone) {
        this.uid = uid;
        this.phone = phone;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UnchangedAccount)) {
            return false;
        }
        UnchangedAccount unchangedAccount = (UnchangedAccount) o;
        if (!Intrinsics.areEqual(this.uid, unchangedAccount.uid) || !Intrinsics.areEqual(this.phone, unchangedAccount.phone)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // uid is weighted by 31 and phone is added, so swapping the two values generally changes
        // the hash.
        return this.phone.hashCode() + (this.uid.hashCode() * 31);
    }

    @NonNull
    @Override
    public final String toString() {
        // The text starts with Unchanged rather than the class name.
        return t.t_2.f("Unchanged(uid=", this.uid, ", phone=", this.phone, ")");
    }
}
