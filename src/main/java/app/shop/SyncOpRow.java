/*
 * A stored sync operation: its id, kind, target collection and document, payload, creation time,
 * attempt count, and the reason and time it was refused. Equality, hash and toString all cover the
 * same nine fields.
 */
package app.shop;

import app.common.StringConcat;
import app.format.Wrapping;
import app.hashing.HashSteps;

public final class SyncOpRow {
    public final String refusedReason;
    public final String docId;
    public final String payload;
    public final String collection;
    public final String opId;
    public final long refusedAt;
    public final String kind;
    /**
     * Stored as given, with no bound checked.
     */
    public final int attempts;
    public final long createdAt;

    /**
     * Arguments follow opId, kind, collection, docId, payload, createdAt, attempts, refusedReason,
     * refusedAt, not the field order; each of the six strings goes through the same check.
     */
    public SyncOpRow(String str, String str2, String str3, String str4, String str5, long j, int i, String str6, long j2) {
        cc.j.e(str, "opId");
        cc.j.e(str2, "kind");
        cc.j.e(str3, "collection");
        cc.j.e(str4, "docId");
        cc.j.e(str5, "payload");
        cc.j.e(str6, "refusedReason");
        this.opId = str;
        this.kind = str2;
        this.collection = str3;
        this.docId = str4;
        this.payload = str5;
        this.createdAt = j;
        this.attempts = i;
        this.refusedReason = str6;
        this.refusedAt = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SyncOpRow)) {
            return false;
        }
        SyncOpRow syncOpRow = (SyncOpRow) obj;
        return cc.j.a(this.opId, syncOpRow.opId) && cc.j.a(this.kind, syncOpRow.kind) && cc.j.a(this.collection, syncOpRow.collection) && cc.j.a(this.docId, syncOpRow.docId) && cc.j.a(this.payload, syncOpRow.payload) && this.createdAt == syncOpRow.createdAt && this.attempts == syncOpRow.attempts && cc.j.a(this.refusedReason, syncOpRow.refusedReason) && this.refusedAt == syncOpRow.refusedAt;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with factor 31 and adds refusedAt's hash last;
        // withInt takes attempts before the running hash, while withString and withLong take the
        // running hash first.
        return Long.hashCode(this.refusedAt) + HashSteps.withString(HashSteps.withInt(this.attempts, HashSteps.withLong(HashSteps.withString(HashSteps.withString(HashSteps.withString(HashSteps.withString(this.opId.hashCode() * 31, 31, this.kind), 31, this.collection), 31, this.docId), 31, this.payload), 31, this.createdAt), 31), 31, this.refusedReason);
    }

    @Override
    public final String toString() {
        // The first five fields go through the StringConcat and Wrapping helpers and the rest are
        // appended one by one, so the output follows constructor order.
        StringBuilder sbG = StringConcat.builderOf("SyncOpRow(opId=", this.opId, ", kind=", this.kind, ", collection=");
        Wrapping.appendAll(sbG, this.collection, ", docId=", this.docId, ", payload=");
        sbG.append(this.payload);
        sbG.append(", createdAt=");
        sbG.append(this.createdAt);
        sbG.append(", attempts=");
        sbG.append(this.attempts);
        sbG.append(", refusedReason=");
        sbG.append(this.refusedReason);
        sbG.append(", refusedAt=");
        sbG.append(this.refusedAt);
        sbG.append(')');
        return sbG.toString();
    }
}
