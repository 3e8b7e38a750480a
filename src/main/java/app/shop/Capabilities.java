/*
 * Immutable pair of visibility flags with value-based equality, so instances compare by their two
 * flags rather than by identity. FULL and NONE are shared constants for the all-true and all-false
 * cases.
 */
package app.shop;

/** What the current user is allowed to see. */
public final class Capabilities {
    public final boolean canSeeCost;
    public final boolean canSeeReports;

    public Capabilities(boolean canSeeCost, boolean canSeeReports) {
        this.canSeeCost = canSeeCost;
        this.canSeeReports = canSeeReports;
    }

    public static final Capabilities FULL = new Capabilities(true, true);

    public static final Capabilities NONE = new Capabilities(false, false);

    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof Capabilities)) return false;
            Capabilities this_ = (Capabilities) o;
            if (this.canSeeCost != this_.canSeeCost) return false;
            if (this.canSeeReports != this_.canSeeReports) return false;
        }
        return true;
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so FULL hashes to 1231*31+1231
        // = 39392 and NONE to 1237*31+1237 = 39584.
        int result = Boolean.hashCode(this.canSeeCost);
        result = result * 31 + Boolean.hashCode(this.canSeeReports);
        return result;
    }

    public String toString() {
        return "Capabilities(canSeeCost=" + this.canSeeCost + ", canSeeReports=" + this.canSeeReports + ")";
    }
}
