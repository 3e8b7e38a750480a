/*
 * Immutable discount entry holding a code, a label and an int discountInr, compared, hashed and
 * printed by all three fields.
 */
package app.shop;

import app.callbacks.PriceFormatter;

public final class ShownDiscount {
    public final String code;
    public final String label;
    public final int discountInr;

    public ShownDiscount(final String code, final String label, final int discountInr) {
        this.code = code;
        this.label = label;
        this.discountInr = discountInr;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShownDiscount)) {
            return false;
        }
        ShownDiscount another = (ShownDiscount) other;
        if (!cc.Intrinsics.a(this.code, another.code)) {
            return false;
        }
        if (!cc.Intrinsics.a(this.label, another.label)) {
            return false;
        }
        // discountInr is compared as a plain int after both strings have matched.
        return this.discountInr == another.discountInr;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns discountInr itself, so a discount of 50 adds exactly 50 to the
        // mixed hash of code and label.
        return Integer.hashCode(this.discountInr) + p9.Hashing.mixString(this.code.hashCode() * 31,
                31, this.label);
    }

    @Override
    public final String toString() {
        // Gives text such as ShownDiscount(code=C, label=L, discountInr=50).
        return PriceFormatter.appendIntAndFinish(t.StringFormat.startBuilder("ShownDiscount(code=", this.code, ", label=",
                this.label, ", discountInr="), this.discountInr, ")");
    }
}
