/*
 * Represents a refused sync outcome that carries the Verdict behind the refusal. equals compares
 * verdicts with ==, so two instances are equal only when they hold the same Verdict instance.
 * hashCode reads verdict directly, so verdict must not be null there.
 */
package app.shop;

public final class RefusedVerdict implements SyncOutcome {
    public final Verdict verdict;

    public RefusedVerdict(Verdict verdict) {
        this.verdict = verdict;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof RefusedVerdict) && this.verdict == ((RefusedVerdict) obj).verdict;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.verdict.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Refused(verdict=" + this.verdict + ")";
    }
}
