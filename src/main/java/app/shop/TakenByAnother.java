/*
 * ClaimResult value carrying the uid of the owner that holds the claim, with equality, hashing and
 * text form based on that uid alone.
 */
package app.shop;

import format.Format;
import runtime.Intrinsics;

public final class TakenByAnother implements ClaimResult {
    public final String ownerUid;

    public TakenByAnother(final String ownerUid) {
        this.ownerUid = ownerUid;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof TakenByAnother)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.ownerUid, ((TakenByAnother)o).ownerUid)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode needs a non-null uid, while equals compares uids through areEqual, which also
        // accepts null.
        return this.ownerUid.hashCode();
    }

    @Override
    public final String toString() {
        return Format.join("TakenByAnother(ownerUid=", this.ownerUid, ")");
    }
}
