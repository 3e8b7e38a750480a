/*
 * Immutable coupon value with field-by-field equality, hashing and a readable toString over all
 * seven fields.
 */
package app.shop;

import d4.Outlines;
import kotlin.jvm.internal.Intrinsics;
import p9.HashCodes;
import t.StringOutlines;

public final class Coupon {
    public final String code;
    public final String shopId;
    public final int discountInr;
    public final long expiresAt;
    public final boolean redeemed;
    public final boolean active;
    public final String label;

    public Coupon(String code, String shopId, int discountInr, long expiresAt,
                  boolean redeemed, boolean active, String label) {
        this.code = code;
        this.shopId = shopId;
        this.discountInr = discountInr;
        this.expiresAt = expiresAt;
        this.redeemed = redeemed;
        this.active = active;
        this.label = label;
    }

    /**
     * Two coupons are equal only when every field matches; string fields compare through areEqual,
     * so two nulls count as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Coupon)) {
            return false;
        }
        Coupon other = (Coupon) o;
        if (!Intrinsics.areEqual(code, other.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(shopId, other.shopId)) {
            return false;
        }
        if (discountInr != other.discountInr) {
            return false;
        }
        if (expiresAt != other.expiresAt) {
            return false;
        }
        if (redeemed != other.redeemed) {
            return false;
        }
        if (active != other.active) {
            return false;
        }
        if (!Intrinsics.areEqual(label, other.label)) {
            return false;
        }
        return true;
    }

    /**
     * Folds all seven fields in declaration order, starting from the hash of code times 31 and
     * adding the label hash last. code and label are dereferenced directly, so both must be
     * non-null here even though equals accepts nulls.
     */
    @Override
    public final int hashCode() {
        int codeHash = HashCodes.mixString(code.hashCode() * 31, 31, shopId);
        int flagsHash = Outlines.mixBoolean(Outlines.mixBoolean(HashCodes.mixLong(HashCodes.mixInt(this.discountInr, codeHash, 31), 31, this.expiresAt), 31, redeemed), 31, active);
        return label.hashCode() + flagsHash;
    }

    /**
     * Lists the fields in declaration order, from Coupon(code= through label=, closing with a
     * parenthesis.
     */
    @Override
    public final String toString() {
        return StringOutlines.builderOf("Coupon(code=", code, ", shopId=", shopId, ", discountInr=").append(discountInr)
                .append(", expiresAt=").append(expiresAt).append(", redeemed=").append(redeemed).append(", active=")
                .append(active).append(", label=").append(label).append(")").toString();
    }
}
