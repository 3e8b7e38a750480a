/*
 * Holds a from and to pair of longs with value equality; nothing checks that from is not after to.
 */
package app.shop;

import androidx.annotation.NonNull;

public final class TimeRange {

    public final long from;
    public final long to;

    public TimeRange(long from, long to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimeRange)) {
            return false;
        }
        TimeRange timeRange = (TimeRange) o;
        return this.from == timeRange.from && this.to == timeRange.to;
    }

    @Override
    public final int hashCode() {
        // For from 1 and to 2, this gives 1 * 31 + 2 = 33.
        return Long.hashCode(this.to) + (Long.hashCode(this.from) * 31);
    }

    @NonNull
    @Override
    public final String toString() {
        return "TimeRange(from=" + this.from + ", to=" + this.to + ")";
    }
}
