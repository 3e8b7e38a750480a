/*
 * Holds the outcome of a push as three lists, acked, refused and failed, with value equality,
 * hashing and a readable form over all three. The lists are stored as passed in, not copied, so
 * later changes by the caller show through here.
 */
package app.shop;

import java.util.List;

public final class BooksPushResult {
    public final List acked;
    public final List refused;
    public final List failed;

    public BooksPushResult(List acked, List refused, List failed) {
        cc.j.e(acked, "acked");
        cc.j.e(refused, "refused");
        cc.j.e(failed, "failed");
        this.acked = acked;
        this.refused = refused;
        this.failed = failed;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooksPushResult)) {
            return false;
        }
        BooksPushResult booksPushResult = (BooksPushResult) obj;
        return cc.j.a(this.acked, booksPushResult.acked) && cc.j.a(this.refused, booksPushResult.refused)
                && cc.j.a(this.failed, booksPushResult.failed);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the three list hashes in field order with 31, as (acked*31 + refused)*31 + failed,
        // the same order equals uses.
        int hash = this.acked.hashCode() * 31;
        int hash2 = (this.refused.hashCode() + hash) * 31;
        return this.failed.hashCode() + hash2;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "BooksPushResult(acked=" + this.acked + ", refused=" + this.refused + ", failed=" + this.failed + ")";
    }
}
