/*
 * Subscription state for a running trial, holding when it ends and how many days remain; two
 * trials are equal only when both values match.
 */
package app.shop;

public final class Trial implements SubscriptionState {
    public final long endsAt;
    public final int daysLeft;

    /**
     * The days left come first and the end time second, the reverse of the field order and of
     * toString.
     */
    public Trial(int i, long j) {
        this.endsAt = j;
        this.daysLeft = i;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Trial)) {
            return false;
        }
        Trial trial = (Trial) obj;
        if (this.endsAt != trial.endsAt || this.daysLeft != trial.daysLeft) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Takes the end time hash times 31 plus the days left; for example, endsAt 1 and daysLeft
        // 3 give 31 + 3 = 34.
        return Integer.hashCode(this.daysLeft) + Long.hashCode(this.endsAt) * 31;
    }

    public String toString() {
        return "Trial(endsAt=" + this.endsAt + ", daysLeft=" + this.daysLeft + ")";
    }
}
