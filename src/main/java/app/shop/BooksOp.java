/*
 * Holds one queued change as an immutable value: op id, kind, collection, document id, field map
 * and creation time. Equality, hashing and `toString` are all built from those same six fields, so
 * two ops with identical values are interchangeable in sets and maps. The constructor rejects a
 * null `opId`, `collection` or `docId` with a `NullPointerException`.
 */
package app.shop;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class BooksOp {
    public final String opId;
    public final OpKind kind;
    public final String collection;
    public final String docId;
    public final Map<String, Object> fields;
    public final long createdAt;

    public BooksOp(String opId, OpKind kind, String collection, String docId, Map<String, Object> fields, long createdAt) {
        Intrinsics.checkNotNullParameter(opId, "opId");
        Intrinsics.checkNotNullParameter(collection, "collection");
        Intrinsics.checkNotNullParameter(docId, "docId");
        this.opId = opId;
        this.kind = kind;
        this.collection = collection;
        this.docId = docId;
        this.fields = fields;
        this.createdAt = createdAt;
    }

    /**
     * `kind` is compared by identity because it is an enum constant. `createdAt` is compared
     * numerically.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooksOp)) {
            return false;
        }
        BooksOp booksOp = (BooksOp) obj;
        return Intrinsics.areEqual(this.opId, booksOp.opId) && this.kind == booksOp.kind && Intrinsics.areEqual(this.collection, booksOp.collection) && Intrinsics.areEqual(this.docId, booksOp.docId) && Intrinsics.areEqual(this.fields, booksOp.fields) && this.createdAt == booksOp.createdAt;
    }

    /**
     * Folds the six fields that `equals` compares, in declaration order, with multiplier 31, so
     * equal ops always produce equal hashes.
     */
    @Override
    public final int hashCode() {
        return Long.hashCode(this.createdAt) + ((this.fields.hashCode() + p9.c_2.c(p9.c_2.c((this.kind.hashCode() + (this.opId.hashCode() * 31)) * 31, 31, this.collection), 31, this.docId)) * 31);
    }

    /**
     * Produces text of the form "BooksOp(opId=…, kind=…, collection=…, docId=…, fields=…,
     * createdAt=…)".
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("BooksOp(opId=");
        builder.append(this.opId);
        builder.append(", kind=");
        builder.append(this.kind);
        builder.append(", collection=");
        d4.d_2.r(builder, this.collection, ", docId=", this.docId, ", fields=");
        builder.append(this.fields);
        builder.append(", createdAt=");
        return builder.append(this.createdAt).append(")").toString();
    }
}
