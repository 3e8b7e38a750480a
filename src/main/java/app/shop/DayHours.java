/*
 * Holds one day's opening hours as an immutable value: a day number, open and close times in
 * minutes past midnight, and a closed flag. The one-argument constructor fills in default hours.
 * copy builds a new value, taking each field either from a source or from its own arguments as a
 * bit mask says.
 */
package app.shop;

/** Opening hours for one day, in minutes past midnight. */
public final class DayHours {

    public final int day;
    /** Minutes past midnight. */
    public final int open;
    public final int close;
    public final boolean closed;

    public DayHours(int day) {
        // Defaults to 9 * 60 = 540 and 21 * 60 = 1260, that is 09:00 to 21:00, with the day not
        // closed.
        this(day, 9 * 60, 21 * 60, false);
    }

    public DayHours(int day, int open, int close, boolean closed) {
        this.day = day;
        this.open = open;
        this.close = close;
        this.closed = closed;
    }

    /**
     * Copies {@code source}; each value whose bit is set in {@code defaults}
     * (1 day, 2 open, 4 close, 8 closed) is taken from the source instead.
     */
    public static DayHours copy(DayHours source, int day, int open, int close, boolean closed, int defaults) {
        // Each bit is tested on its own, so defaults = 6 (2 + 4) keeps open and close from source
        // and takes day and closed from the arguments, while 0 uses only the arguments.
        int newDay = (defaults & 1) != 0 ? source.day : day;
        int newOpen = (defaults & 2) != 0 ? source.open : open;
        int newClose = (defaults & 4) != 0 ? source.close : close;
        boolean newClosed = (defaults & 8) != 0 ? source.closed : closed;
        return new DayHours(newDay, newOpen, newClose, newClosed);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DayHours)) {
            return false;
        }
        DayHours other = (DayHours) o;
        if (day != other.day) {
            return false;
        }
        if (open != other.open) {
            return false;
        }
        if (close != other.close) {
            return false;
        }
        return closed == other.closed;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(day) * 31;
        result = p9.c_2.a(open, result, 31);
        result = p9.c_2.a(close, result, 31);
        return Boolean.hashCode(closed) + result;
    }

    @Override
    public final String toString() {
        return "DayHours(day=" + day + ", open=" + open + ", close=" + close + ", closed=" + closed + ")";
    }
}
