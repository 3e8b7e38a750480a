package com.brirora.shop

import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration

/** Everything the books layer asks of the backend. */
interface BooksTransport {
    /** Paged read of a collection. */
    @Throws(FirebaseFirestoreException::class)
    suspend fun pull(collection: String, cursor: String?, limit: Int): BooksPage

    /** Paged read of the rows created after [sinceCreatedAt]. */
    @Throws(FirebaseFirestoreException::class)
    suspend fun pullNewer(collection: String, sinceCreatedAt: Long, limit: Int): BooksPage

    /** Pushes a batch and reports which ops were acked, refused or failed. */
    suspend fun push(ops: List<BooksOp>): BooksPushResult

    /** Live listener on one collection. */
    fun listen(collection: String, onDocuments: (List<BooksDoc>) -> Unit): ListenerRegistration

    /** Reads the root doc. */
    suspend fun readRoot(): BooksDoc?

    /** Writes the root doc. Returns whether the write succeeded. */
    suspend fun writeRoot(fields: Map<String, Any?>, merge: Boolean): Boolean

    /**
     * Writes one doc in [collection]. Returns whether the write succeeded.
     */
    suspend fun write(collection: String, docId: String, fields: Map<String, Any?>, merge: Boolean): Boolean

    /**
     * Deletes the invite doc for [code]. Returns whether the delete succeeded.
     */
    suspend fun removeInvite(code: String): Boolean

    /** Redeems an invite and writes the member doc. */
    suspend fun redeemInvite(
        shopId: String,
        code: String,
        memberUid: String,
        memberFields: Map<String, Any?>,
        inviteFields: Map<String, Any?>,
    ): Boolean

    /**
     * Deletes one doc in [collection]. Returns whether the delete succeeded.
     */
    suspend fun remove(collection: String, docId: String): Boolean

    /**
     * Reads the invite doc for [code]; null when none comes back.
     */
    suspend fun readInvite(code: String): BooksDoc?

    suspend fun writeInvite(code: String, fields: Map<String, Any?>): Boolean
}
