/*
 * Holds one customer ledger line as an immutable value: an amount, a sale id that may be null, a
 * note, a creation time and a document id. The constructor that takes a defaults mask sets id to 0
 * and can generate the document id. equals and hashCode cover all seven fields, and toString
 * prints them.
 */
package app.shop;

import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

/** One ledger line for a customer. */
public final class LedgerEntry {

    public final long id;

    public final String customerId;

    public final double amount;

    public final String saleId;

    public final String note;

    public final long createdAt;

    public final String docId;

    /** Bit 0x40 of {@code defaults} means no docId was given, so a random UUID is used. */
    public LedgerEntry(String customerId, double amount, String saleId, String note,
                       long createdAt, String docId, int defaults) {
        // Only bit 0x40 is read: with defaults = 0x40 the given docId is dropped and a fresh
        // random UUID string is used, so two calls with the same arguments get different docIds
        // and are not equal; with defaults = 0 the docId is kept as passed.
        this(0L, customerId, amount, saleId, note, createdAt,
                (defaults & 0x40) != 0 ? UUID.randomUUID().toString() : docId);
    }

    public LedgerEntry(long id, String customerId, double amount, String saleId,
                       String note, long createdAt, String docId) {
        this.id = id;
        this.customerId = customerId;
        this.amount = amount;
        this.saleId = saleId;
        this.note = note;
        this.createdAt = createdAt;
        this.docId = docId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LedgerEntry)) {
            return false;
        }
        LedgerEntry other = (LedgerEntry) o;
        if (id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(customerId, other.customerId)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(amount, other.amount) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(saleId, other.saleId)) {
            return false;
        }
        if (!Intrinsics.areEqual(note, other.note)) {
            return false;
        }
        if (createdAt != other.createdAt) {
            return false;
        }
        if (!Intrinsics.areEqual(docId, other.docId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = p9.c_2.c(Long.hashCode(id) * 31, 31, customerId);
        result = d4.d_2.c(amount, result, 31);
        result = p9.c_2.b(p9.c_2.c((result + (saleId == null ? 0 : saleId.hashCode())) * 31, 31, note), 31, createdAt);
        // docId.hashCode() is called directly, so hashing needs a non-null docId, while a null
        // saleId is counted as 0.
        return docId.hashCode() + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LedgerEntry(id=");
        builder.append(id);
        builder.append(", customerId=");
        builder.append(customerId);
        builder.append(", amount=");
        builder.append(amount);
        builder.append(", saleId=");
        d4.d_2.r(builder, saleId, ", note=", note, ", createdAt=");
        return builder.append(createdAt).append(", docId=").append(docId).append(")").toString();
    }
}
