/*
 * Value pairing a list of plan lines with a whole-rupee price; equals, hashCode and toString all
 * use both fields.
 */
package app.shop;

import java.util.List;

import runtime.Intrinsics;

public final class PlanBill {
    public final List lines;
    public final int priceInr;

    /**
     * The price comes first in the parameters even though lines is declared first; swapping the
     * arguments at call sites will not compile because the types differ.
     */
    public PlanBill(int i, List list) {
        this.lines = list;
        this.priceInr = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlanBill)) {
            return false;
        }
        PlanBill planBill = (PlanBill) obj;
        return Intrinsics.areEqual(this.lines, planBill.lines) && this.priceInr == planBill.priceInr;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 times the list hash plus the price, so an empty list with price 99 hashes
        // to 31 * 1 + 99 = 130.
        return Integer.hashCode(this.priceInr) + (this.lines.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PlanBill(lines=" + this.lines + ", priceInr=" + this.priceInr + ")";
    }
}
