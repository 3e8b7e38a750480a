/*
 * Marker state carrying the verdict behind a refusal. Equality and hash follow the verdict alone,
 * toString prints it inside Refused(...), and the constructor does not null-check the verdict.
 */
package app.shop;

import runtime.Intrinsics;

public final class Refused implements StateMarker {
    public final Verdict verdict;

    public Refused(Verdict verdict) {
        this.verdict = verdict;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Refused)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verdict, ((Refused) obj).verdict)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.verdict.hashCode();
    }

    public String toString() {
        return "Refused(verdict=" + this.verdict + ")";
    }
}
