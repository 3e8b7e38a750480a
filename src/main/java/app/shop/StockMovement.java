/*
 * Immutable stock movement record with value equality over all nine fields. The second constructor
 * fills defaults chosen by a bit mask and always sets id to 0. Because equality includes id and
 * docId, two movements for the same product and quantity still differ when either of those
 * differs.
 */
package app.shop;

import java.util.UUID;

import d4.Outlines;
import kotlin.jvm.internal.Intrinsics;
import p9.HashCodes;

/** Stock ledger entry. */
public final class StockMovement {
    public final long id;
    public final String productId;
    public final MovementType type;
    public final long quantity;
    public final long createdAt;
    public final String refId;
    public final String note;
    public final String docId;
    public final String byUid;

    public StockMovement(long id, String productId, MovementType type, long quantity,
                         long createdAt, String refId, String note,
                         String docId, String byUid) {
        this.id = id;
        this.productId = productId;
        this.type = type;
        this.quantity = quantity;
        this.createdAt = createdAt;
        this.refId = refId;
        this.note = note;
        this.docId = docId;
        this.byUid = byUid;
    }

    /**
     * Bits 0x20, 0x40, 0x80 and 0x100 of {@code defaults} replace refId, note, docId and byUid
     * with null, "", a random UUID and "" respectively.
     */
    public StockMovement(String productId, MovementType type, long quantity, long createdAt,
                         String refId, String note, String docId, String byUid, int defaults) {
        // Bits other than the four listed are ignored. For example, defaults 0xA0 sets refId to
        // null and docId to a fresh UUID while note and byUid pass through. Each call with bit
        // 0x80 draws a new UUID, so two such movements differ in docId.
        this(0L, productId, type, quantity, createdAt,
                (defaults & 0x20) != 0 ? null : refId,
                (defaults & 0x40) != 0 ? "" : note,
                (defaults & 0x80) != 0 ? UUID.randomUUID().toString() : docId,
                (defaults & 0x100) != 0 ? "" : byUid);
    }

    /**
     * Every field is compared, including id; type is compared by reference with != while the
     * strings go through areEqual.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StockMovement)) {
            return false;
        }
        StockMovement other = (StockMovement) o;
        if (id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(productId, other.productId)) {
            return false;
        }
        if (type != other.type) {
            return false;
        }
        if (quantity != other.quantity) {
            return false;
        }
        if (createdAt != other.createdAt) {
            return false;
        }
        if (!Intrinsics.areEqual(refId, other.refId)) {
            return false;
        }
        if (!Intrinsics.areEqual(note, other.note)) {
            return false;
        }
        if (!Intrinsics.areEqual(docId, other.docId)) {
            return false;
        }
        if (!Intrinsics.areEqual(byUid, other.byUid)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the fields in declaration order. Only refId is null-checked, contributing 0 when
     * absent; type and byUid are dereferenced directly and must be non-null.
     */
    @Override
    public final int hashCode() {
        int productHash = HashCodes.mixString(Long.hashCode(id) * 31, 31, this.productId);
        int timesHash = HashCodes.mixLong(HashCodes.mixLong((this.type.hashCode() + productHash) * 31, 31, quantity), 31, createdAt);
        String refId = this.refId;
        int docHash = HashCodes.mixString(HashCodes.mixString((timesHash + (refId == null ? 0 : refId.hashCode())) * 31, 31, note), 31, docId);
        return byUid.hashCode() + docHash;
    }

    /**
     * refId and note are handed to Outlines.appendFields together with the labels around them;
     * docId and byUid are appended afterward, ending with a closing parenthesis.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("StockMovement(id=");
        builder.append(id);
        builder.append(", productId=");
        builder.append(productId);
        builder.append(", type=");
        builder.append(type);
        builder.append(", quantity=");
        builder.append(quantity);
        builder.append(", createdAt=");
        builder.append(createdAt);
        builder.append(", refId=");
        Outlines.appendFields(builder, refId, ", note=", note, ", docId=");
        return builder.append(docId).append(", byUid=").append(byUid).append(")").toString();
    }
}
