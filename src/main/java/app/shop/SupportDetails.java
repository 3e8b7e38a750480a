/*
 * Immutable value holding a support request's subject, shop id, uid and number, with equality,
 * hashing and a text form over all four fields. Only uid is checked for null at construction.
 */
package app.shop;

import kotlin.jvm.internal.Intrinsics;

public final class SupportDetails {
    public final int subject;
    public final String shopId;
    public final String uid;
    public final String number;

    public SupportDetails(int subject, String shopId, String uid, String number) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        this.shopId = shopId;
        this.uid = uid;
        this.number = number;
        this.subject = subject;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares all four fields, the strings by value and subject as an int, so objects that
        // are equal always get the same hashCode.
        return (obj instanceof SupportDetails) && Intrinsics.areEqual(this.shopId, ((SupportDetails) obj).shopId) && Intrinsics.areEqual(this.uid, ((SupportDetails) obj).uid) && Intrinsics.areEqual(this.number, ((SupportDetails) obj).number) && this.subject == ((SupportDetails) obj).subject;
    }

    @Override
    public final int hashCode() {
        // Folds shopId, uid and number in that order, multiplying by 31 at each step and once more
        // at the end, then adds Integer.hashCode(subject), which is subject itself, for example 2.
        // Any int overflow wraps around.
        return Integer.hashCode(this.subject) + (((this.shopId.hashCode() * 31 + this.uid.hashCode()) * 31 + this.number.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        String str = this.shopId;
        String str2 = this.uid;
        String str3 = this.number;
        int i = this.subject;
        // Gives text like SupportDetails(shopId=s1, uid=u1, number=n1, subject=2). subject comes
        // last even though it is declared first.
        StringBuilder start = new StringBuilder("SupportDetails(shopId=").append(str).append(", uid=").append(str2).append(", number=");
        start.append(str3);
        start.append(", subject=");
        start.append(i);
        start.append(")");
        return start.toString();
    }
}
