package com.brirora.shop

// A queued write: plain data, persisted as a SyncOpRow with its fields encoded as JSON.
data class BooksOp(
    val opId: String,
    val kind: SyncOpKind,
    val collection: String,
    val docId: String,
    val fields: Map<String, Any?>,
    val createdAt: Long,
) {

    /**
     * The kind is stored by enum name; a renamed SyncOpKind entry would read back as CREATE.
     */
    fun toRow(): SyncOpRow = SyncOpRow(opId, kind.name, collection, docId, BooksJson.encode(fields), createdAt)

    companion object {
        // A stock movement for one product, written to live/stock and keyed by opId.
        fun stockDelta(opId: String, productId: String, delta: Long, at: Long): BooksOp = BooksOp(
            opId = opId,
            kind = SyncOpKind.DELTA,
            collection = "live",
            docId = "stock",
            fields = mapOf(
                "productId" to productId,
                "delta" to delta,
                "opId" to opId,
                // The write time also travels inside the fields.
                "updatedAtMs" to at,
            ),
            createdAt = at,
        )

        // Unknown kinds fall back to CREATE.
        fun fromRow(row: SyncOpRow): BooksOp = BooksOp(
            opId = row.opId,
            kind = SyncOpKind.entries.firstOrNull { it.name == row.kind } ?: SyncOpKind.CREATE,
            collection = row.collection,
            docId = row.docId,
            fields = BooksJson.decode(row.payload),
            createdAt = row.createdAt,
        )

        // The op id is the document path, so creates of the same document share an id.
        fun create(collection: String, docId: String, fields: Map<String, Any?>, at: Long): BooksOp = BooksOp(
            opId = "$collection/$docId",
            kind = SyncOpKind.CREATE,
            collection = collection,
            docId = docId,
            fields = fields,
            createdAt = at,
        )

        // The op id carries createdAt, so each diff of a document gets its own id.
        fun diff(collection: String, docId: String, fields: Map<String, Any?>, at: Long): BooksOp = BooksOp(
            opId = "$collection/$docId@$at",
            kind = SyncOpKind.DIFF,
            collection = collection,
            docId = docId,
            fields = fields,
            createdAt = at,
        )
    }

    /**
     * This is null for any kind but DELTA. A delta read back from a row is a Long because
     * BooksJson widens whole numbers. A value that decoded to some other type also gives null.
     */
    val delta: Long? get() = if (kind == SyncOpKind.DELTA) (fields["delta"] as? Long) else null

    /**
     * Like delta, this is null for non-DELTA ops or when the field is not a String.
     */
    val productId: String? get() = if (kind == SyncOpKind.DELTA) (fields["productId"] as? String) else null
}
