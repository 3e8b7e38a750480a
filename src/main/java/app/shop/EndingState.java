/*
 * Immutable SubscriptionState value that carries endsAt, daysLeft and trial. Two instances are
 * equal only when all three fields match, and toString prints them in the form Ending(endsAt=…,
 * daysLeft=…, trial=…).
 */
package app.shop;

import p9.c_2;

public final class EndingState implements SubscriptionState {
    public final long endsAt;
    public final int daysLeft;
    public final boolean trial;

    public EndingState(long endsAt, int daysLeft, boolean trial) {
        this.endsAt = endsAt;
        this.daysLeft = daysLeft;
        this.trial = trial;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EndingState)) {
            return false;
        }
        EndingState endingState = (EndingState) obj;
        if (this.endsAt != endingState.endsAt) {
            return false;
        }
        if (this.daysLeft != endingState.daysLeft) {
            return false;
        }
        return this.trial == endingState.trial;
    }

    @Override
    public final int hashCode() {
        // Built from the same three fields that equals compares, so equal states always give the
        // same hash.
        return Boolean.hashCode(this.trial) + c_2.a(this.daysLeft, Long.hashCode(this.endsAt) * 31, 31);
    }

    @Override
    public final String toString() {
        return "Ending(endsAt=" + this.endsAt + ", daysLeft=" + this.daysLeft + ", trial=" + this.trial + ")";
    }
}
