/*
 * Subscription state that carries only the time it ended; equality, hash and text all derive from
 * endedAt.
 */
package app.shop;

public final class StaleTimestamp implements SubscriptionState {
    public final long endedAt;

    public StaleTimestamp(long endedAt) {
        this.endedAt = endedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StaleTimestamp)) {
            return false;
        }
        StaleTimestamp staleTimestamp = (StaleTimestamp) obj;
        return this.endedAt == staleTimestamp.endedAt;
    }

    @Override
    public final int hashCode() {
        long j = this.endedAt;
        // Folds the high 32 bits into the low ones, as Long.hashCode does. For example, endedAt
        // 4294967297 gives 0.
        return (int) (j ^ (j >>> 32));
    }

    @Override
    public final String toString() {
        return "Stale(endedAt=" + this.endedAt + ")";
    }
}
