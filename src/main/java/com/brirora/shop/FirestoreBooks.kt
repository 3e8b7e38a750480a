package com.brirora.shop

import android.util.Log
import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import java.util.Date
import kotlinx.coroutines.tasks.await

/**
 * The cloud side of the shop books: one Firestore
 * `shopData/{shopId}/{collection}/{docId}` path per local collection, plus the
 * `shopInvites/{code}` documents used to join a shop.
 *
 * Reads go to the server (`pull`, `pullNewer`, `listen`), writes go through `push`,
 * which applies each op on its own and reports it as acked, refused or failed:
 *  - a CREATE sets the whole body, stamped with an `expireAt` when `Books.expiryFor`
 *    gives one for the op's collection and `createdAt`;
 *  - a DIFF updates only the keys it carries;
 *  - a DELTA is a `set(merge)` that increments `stock.{productId}` and records the op.
 */
internal class FirestoreBooks(
    private val firestore: FirebaseFirestore,
    private val shopId: String,
) : BooksTransport {

    private fun collection(name: String): CollectionReference =
        firestore.collection("shopData").document(shopId).collection(name)

    // — read —

    /**
     * Everything after [sinceCreatedAt], oldest-first so the cursor advances with the page;
     * a short page (fewer than [limit]) is the last one.
     */
    override suspend fun pullNewer(
        collection: String,
        sinceCreatedAt: Long,
        limit: Int,
    ): BooksPage {
        val snapshot = collection(collection)
            .whereGreaterThan("createdAt", sinceCreatedAt)
            .orderBy("createdAt", Query.Direction.ASCENDING)
            .limit(limit.toLong())
            .get(Source.SERVER)
            .await()
        val docs = snapshot.documents.map { BooksDoc(it.id, it.data.orEmpty()) }
        // The cursor is null on an empty page, or when the last document has no numeric
        // `createdAt`.
        val nextCursor = snapshot.documents.lastOrNull()?.getLong("createdAt")?.toString()
        // A full final page reports not exhausted, so the following call returns an empty page
        // with a null cursor.
        return BooksPage(docs, nextCursor, done = docs.size < limit)
    }

    /**
     * One page of a collection, newest-first by `createdAt` or by doc id.
     * [cursor] is the string returned with the previous page.
     * For `sales`, `movements`, `ledger`, `edits` the history window applies.
     */
    override suspend fun pull(collection: String, cursor: String?, limit: Int): BooksPage {
        val isHistory = collection in FirestoreBooks.HISTORY_COLLECTIONS

        val query: Query =
            if (isHistory) {
                // The window is measured back from now. Sales and movements use 45 × 86,400,000 =
                // 3,888,000,000 ms. The ledger's Long.MAX_VALUE / 2 keeps the subtraction from
                // overflowing and gives a negative lower bound, which every `createdAt` passes.
                val since = System.currentTimeMillis() - historyWindowMillis(collection)
                val base = collection(collection)
                    .whereGreaterThan("createdAt", since)
                    .orderBy("createdAt", Query.Direction.DESCENDING)
                    .orderBy(FieldPath.documentId(), Query.Direction.DESCENDING)
                // The cursor is the previous page's last `createdAt` in millis, followed by `|` and
                // its document id; a cursor holding only the millis is still accepted.
                if (cursor != null) {
                    val at = cursor.substringBefore('|').toLong()
                    val id = cursor.substringAfter('|', "")
                    if (id.isEmpty()) base.startAfter(at) else base.startAfter(at, id)
                } else {
                    base
                }
            } else {
                val base = collection(collection).orderBy(FieldPath.documentId())
                // Non-history collections page ascending by document id, with the last id as
                // cursor.
                if (cursor != null) base.startAfter(cursor) else base
            }

        val snapshot = query.limit(limit.toLong()).get(Source.SERVER).await()
        val docs = snapshot.documents.map { BooksDoc(it.id, it.data.orEmpty()) }
        val last = snapshot.documents.lastOrNull()
        val nextCursor =
            last?.let {
                if (isHistory) {
                    it.getLong("createdAt")?.let { ms -> "$ms|${it.id}" }
                } else {
                    it.id
                }
            }
        return BooksPage(docs, nextCursor, done = docs.size < limit)
    }

    override fun listen(
        collection: String,
        onDocuments: (List<BooksDoc>) -> Unit,
    ): ListenerRegistration =
        collection(collection).addSnapshotListener { snapshot, error ->
            if (error != null || snapshot == null) return@addSnapshotListener
            // Only documents added or modified since the previous snapshot are passed on; a removed
            // one carries its last fields and would land again. The first snapshot lists every
            // document as added. Errors and null snapshots are dropped without calling onDocuments.
            val docs = snapshot.documentChanges.filter { it.type != DocumentChange.Type.REMOVED }.map { BooksDoc(it.document.id, it.document.data) }
            if (docs.isNotEmpty()) onDocuments(docs)
        }

    // — shop roster —

    private val root get() = firestore.collection("shopData").document(shopId)

    private val invites get() = firestore.collection("shopInvites")

    /** The shop's root document, null when it doesn't exist or can't be read. */
    override suspend fun readRoot(): BooksDoc? =
        runCatching {
            // Source.SERVER never falls back to the cache. An offline read throws and also ends as
            // null, just like a missing document.
            val snapshot = root.get(Source.SERVER).await()
            if (snapshot.exists()) {
                BooksDoc(snapshot.id, snapshot.data.orEmpty())
            } else {
                null
            }
        }
            .getOrElse {
                Log.i("ShopBooks", "roster: could not read the shop document — ${it.message}")
                null
            }

    override suspend fun writeRoot(fields: Map<String, Any?>, merge: Boolean): Boolean =
        write(root, fields, merge)

    override suspend fun write(
        collection: String,
        docId: String,
        fields: Map<String, Any?>,
        merge: Boolean,
    ): Boolean {
        val ref = collection(collection).document(docId)
        return write(ref, fields, merge)
    }

    private suspend fun write(
        ref: DocumentReference,
        fields: Map<String, Any?>,
        merge: Boolean,
    ): Boolean {
        val ok =
            runCatching {
                if (merge) {
                    ref.set(fields, SetOptions.merge()).await()
                } else {
                    // Without merge the document is replaced, and fields absent from [fields] are
                    // removed.
                    ref.set(fields).await()
                }
            }

        ok.exceptionOrNull()?.let {
            Log.i("ShopBooks", "roster: refused — ${it.message}")
        }
        return ok.isSuccess
    }

    override suspend fun remove(collection: String, docId: String): Boolean =
        runCatching { collection(collection).document(docId).delete().await() }.isSuccess

    override suspend fun readInvite(code: String): BooksDoc? =
        runCatching {
            // A failed read returns null without logging, the same result as an unknown code.
            val snapshot = invites.document(code).get(Source.SERVER).await()
            if (snapshot.exists()) {
                BooksDoc(snapshot.id, snapshot.data.orEmpty())
            } else {
                null
            }
        }.getOrNull()

    override suspend fun writeInvite(code: String, fields: Map<String, Any?>): Boolean =
        write(invites.document(code), fields, merge = false)

    override suspend fun removeInvite(code: String): Boolean =
        runCatching { invites.document(code).delete().await() }.isSuccess

    override suspend fun redeemInvite(
        shopId: String,
        code: String,
        memberUid: String,
        memberFields: Map<String, Any?>,
        inviteFields: Map<String, Any?>,
    ): Boolean =
        runCatching {
            // The batch commits the member write and the invite update together or not at all.
            firestore.batch().let { batch ->
                batch.set(
                    firestore.collection("shopData")
                        .document(shopId)
                        .collection("members")
                        .document(memberUid),
                    memberFields,
                )
                // update() needs the invite document to exist. If it is missing, the whole batch
                // fails and no member is added.
                batch.update(invites.document(code), inviteFields)
                batch.commit().await()
            }
        }
            .onFailure {
                Log.i("ShopBooks", "join: the code could not be redeemed — ${it.message}")
            }
            .isSuccess

    private fun historyWindowMillis(collection: String): Long =
        when (collection) {
            "edits" -> 2_592_000_000L // 30 days
            "ledger" -> Long.MAX_VALUE / 2 // practically unlimited; rely on pagination
            else -> 3_888_000_000L // 45 days
        }

    private companion object {
        /**
         * Collections pulled through a time window, newest-first by `createdAt`, rather
         * than whole. Edits reach back 30 days, the ledger without a practical limit, and
         * sales and movements 45 days.
         *
         * All other collections still get unbounded full pulls.
         */
        val HISTORY_COLLECTIONS = setOf("sales", "movements", "ledger", "edits")
    }

    // — the write index: ordered ops → one write each → per-op result —

    override suspend fun push(ops: List<BooksOp>): BooksPushResult {
        val acked = mutableListOf<String>()
        val refused = mutableListOf<Pair<String, String>>()
        val failed = mutableListOf<String>()
        // Ops go out in list order, one write each. A permission refusal is recorded and the loop
        // moves on, but any other failure ends the push, so ops after it appear in none of the
        // three lists.
        for (op in ops) {
            val document = collection(op.collection).document(op.docId)
            val outcome =
                runCatching {
                    when (op.kind) {
                        SyncOpKind.CREATE -> document.set(withExpiry(op)).await()
                        // update() fails when the document doesn't exist. That counts as a
                        // failure, not a refusal, and stops the push.
                        SyncOpKind.DIFF -> document.update(op.fields).await()
                        SyncOpKind.DELTA -> document.set(increment(op), SetOptions.merge()).await()
                    }
                }
            when {
                outcome.isSuccess -> acked += op.opId
                // Only PERMISSION_DENIED counts as a refusal. Every other Firestore code, and any
                // non-Firestore exception, lands in `failed`.
                outcome.isPermissionDenied() ->
                    refused += op.opId to (outcome.exceptionOrNull()?.message ?: "refused")
                else -> failed += op.opId
            }
            // stop at the first failure that isn't a refusal
            if (failed.isNotEmpty()) break
        }
        return BooksPushResult(acked, refused, failed)
    }

    /**
     * Adds [op]'s `expireAt`, derived from its own `createdAt`, when its collection has
     * an expiry; otherwise the fields go out unchanged.
     */
    private fun withExpiry(op: BooksOp): Map<String, Any?> {
        // Any Number is accepted. A missing or non-numeric `createdAt` reaches expiryFor as null.
        val createdAt = (op.fields["createdAt"] as? Number)?.toLong()
        val expiry = Books.expiryFor(op.collection, createdAt)
        // The expiry is epoch millis, stored as a Firestore Timestamp under `expireAt`.
        return if (expiry != null) op.fields + ("expireAt" to Timestamp(Date(expiry))) else op.fields
    }

    /** A movement's stock change as a set(merge): an increment of `stock.{productId}`
     *  plus the op stamps; an op without a `productId` yields an empty map. */
    private fun increment(op: BooksOp): Map<String, Any?> {
        // With no `productId` the merge carries no fields, so a successful set acks the op without
        // touching stock. A null `delta` increments by 0.
        val productId = op.fields["productId"] as? String ?: return emptyMap()
        return mapOf(
            // Nested maps: set() does not split dotted keys, and a merge keeps the other products'
            // counters.
            "stock" to mapOf(productId to FieldValue.increment(op.delta ?: 0L)),
            "lastOpId" to mapOf(productId to op.opId),
            "updatedAtMs" to System.currentTimeMillis(),
        )
    }

    private fun Result<*>.isPermissionDenied(): Boolean =
        (exceptionOrNull() as? FirebaseFirestoreException)?.code ==
            FirebaseFirestoreException.Code.PERMISSION_DENIED
}
