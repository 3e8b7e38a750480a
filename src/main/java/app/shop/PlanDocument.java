/*
 * Value object for a plan offer: a price, a list of lines, payment instructions and a payment
 * address, with equality, hashing and printing over all four fields.
 */
package app.shop;

import app.util.Hashing;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PlanDocument {
    public final int priceInr;
    public final List lines;
    public final String payInstructions;
    public final String payVpa;

    public PlanDocument(int priceInr, List lines, String payInstructions, String payVpa) {
        this.priceInr = priceInr;
        this.lines = lines;
        this.payInstructions = payInstructions;
        this.payVpa = payVpa;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlanDocument)) {
            return false;
        }
        PlanDocument doc = (PlanDocument) other;
        // The price is a primitive int, so it is compared with != while the other three fields use
        // null-aware equality.
        if (priceInr != doc.priceInr) {
            return false;
        }
        if (!Intrinsics.areEqual(lines, doc.lines)) {
            return false;
        }
        if (!Intrinsics.areEqual(payInstructions, doc.payInstructions)) {
            return false;
        }
        if (!Intrinsics.areEqual(payVpa, doc.payVpa)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Example: priceInr 99 starts the hash at 99 * 31 = 3069; the hash of lines is added to
        // that before the next multiplication by 31.
        int result = Integer.hashCode(priceInr) * 31;
        int hashVal = Hashing.combine((lines.hashCode() + result) * 31, 31, payInstructions);
        return payVpa.hashCode() + hashVal;
    }

    public final String toString() {
        return "PlanDocument(priceInr=" + priceInr + ", lines=" + lines + ", payInstructions=" + payInstructions + ", payVpa=" + payVpa + ")";
    }
}
