/*
 * A Verdict variant carrying one number, maxEmployees; two instances are equal exactly when that
 * number matches, and hashCode and toString use it alone.
 */
package app.shop;

import app.common.StringConcat;

public final class AtTheCap implements Verdict {
    /**
     * No range is checked, so zero or negative values are stored as given.
     */
    public final int maxEmployees;

    public AtTheCap(int i) {
        this.maxEmployees = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AtTheCap) && this.maxEmployees == ((AtTheCap) obj).maxEmployees;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.maxEmployees);
    }

    @Override
    public final String toString() {
        return StringConcat.concatInt("AtTheCap(maxEmployees=", this.maxEmployees, ")");
    }
}
