/*
 * Immutable value for one line of a plan: a key, a display label, an integer amountInr, a free
 * flag and a sortOrder position. Equality and hashing cover all five fields.
 */
package app.shop;

public final class PlanLine {
    public final String key;
    public final String label;
    public final int amountInr;
    public final boolean free;
    public final int sortOrder;

    public PlanLine(String key, String label, int amountInr, boolean free, int sortOrder) {
        this.key = key;
        this.label = label;
        this.amountInr = amountInr;
        this.free = free;
        this.sortOrder = sortOrder;
    }

    /**
     * Fields are checked in declaration order: key and label through cc.j.a, and the int and
     * boolean fields directly. Every field must match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlanLine)) {
            return false;
        }
        PlanLine other = (PlanLine) o;
        if (!cc.j.a(key, other.key)) {
            return false;
        }
        if (!cc.j.a(label, other.label)) {
            return false;
        }
        if (amountInr != other.amountInr) {
            return false;
        }
        if (free != other.free) {
            return false;
        }
        return sortOrder == other.sortOrder;
    }

    /**
     * The hash starts from key.hashCode() * 31, passes label, amountInr and free through helper
     * steps that are each given 31, and adds sortOrder's hash last.
     */
    @Override
    public final int hashCode() {
        int keyPart = p9.c_2.c(key.hashCode() * 31, 31, label);
        int freePart = d4.d_2.d(p9.c_2.a(amountInr, keyPart, 31), 31, free);
        return Integer.hashCode(sortOrder) + freePart;
    }

    @Override
    public final String toString() {
        return a0.u_2.l(t.t_2.g("PlanLine(key=", key, ", label=", label, ", amountInr=").append(amountInr).append(", free=").append(free)
                .append(", sortOrder="), sortOrder, ")");
    }
}
