/*
 * A SealedDataMarker case holding a phone, a shop id and a uid, with equality over all three and a
 * toString that lists them in that order.
 */
package app.shop;

import app.common.StringConcat;
import app.hashing.HashSteps;
import app.strings.BuilderFinish;

public final class NumberInUse implements SealedDataMarker {
    public final String phone;
    public final String shopId;
    public final String uid;

    /**
     * Only uid is passed to the check; phone and shopId are stored as given.
     */
    public NumberInUse(String str, String str2, String str3) {
        cc.j.e(str3, "uid");
        this.phone = str;
        this.shopId = str2;
        this.uid = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof NumberInUse) && cc.j.a(this.phone, ((NumberInUse) obj).phone) && cc.j.a(this.shopId, ((NumberInUse) obj).shopId) && cc.j.a(this.uid, ((NumberInUse) obj).uid);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes phone, shopId and uid in that order; phone.hashCode is called directly, so hashing
        // requires a non-null phone.
        int hash = HashSteps.withString(this.phone.hashCode() * 31, 31, this.shopId);
        return this.uid.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = StringConcat.builderOf("NumberInUse(phone=", this.phone, ", shopId=", this.shopId, ", uid=");
        return BuilderFinish.finish(sb, this.uid, ")");
    }
}
