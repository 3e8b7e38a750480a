package app.shop

import android.util.Log
import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import java.util.Date

class ShopRepository2(val db: FirebaseFirestore, val shopId: String) : BooksRemote {
    /** A subcollection of this shop's `shopData` document. */
    fun shopCollection(name: String): CollectionReference = db.collection("shopData").document(shopId).collection(name)

    /** One page of a shop collection, read from the server and resuming
     *  after `after`. Time-bounded collections are narrowed to a recent
     *  `createdAt` window and read newest-first, with the cursor being the
     *  last document's `createdAt`; the others are read in document-id
     *  order, with the cursor being the last document's id. */
    suspend fun queryPage(collection: String, after: String?, limit: Int): BooksPage {
        var query: Query = shopCollection(collection)
        // Timed collections are narrowed to a recent window before the
        // limit; the rest order by doc id.
        val timed = collection in TIMED
        if (timed) {
            val windowMs = when (collection) {
                "sales" -> 45 * 86_400_000L
                "movements" -> 45 * 86_400_000L
                "ledger" -> Long.MAX_VALUE / 2    // money: effectively unbounded
                "edits" -> 30 * 86_400_000L
                else -> 45 * 86_400_000L
            }
            // A 45-day window is 3_888_000_000 ms; the ledger's huge window makes the cutoff
            // negative, which every real createdAt exceeds.
            val cutoff = System.currentTimeMillis() - windowMs
            query = query
                .whereGreaterThan("createdAt", cutoff)
                .orderBy("createdAt", Query.Direction.DESCENDING)
            if (after != null) query = query.startAfter(after.toLong())
        } else {
            // Document ids are unique, so the id cursor never skips or repeats a document.
            query = query.orderBy(FieldPath.documentId())
            if (after != null) query = query.startAfter(after)
        }
        // Source.SERVER makes the read fail offline instead of answering from the local cache.
        val snap = awaitWithTimeout(query.limit(limit.toLong()).get(Source.SERVER), 30_000L) as QuerySnapshot
        val docs = snap.documents.map {
            BookDocument(it.id, it.data ?: emptyMap())
        }
        val cursor = snap.documents.lastOrNull()
            ?.let { if (timed) it.getLong("createdAt")?.toString() else it.id }
        // The page counts as the last one only when it comes back short: with limit 50, a full
        // page of 50 means one more read, which may return nothing.
        return BooksPage(docs, cursor, docs.size < limit)
    }

    /** One page of a collection's docs strictly after `afterCreatedAt`,
     *  oldest-first on `createdAt`, read from the server. Unlike
     *  [queryPage] there is no recency window. */
    suspend fun queryCreatedAfter(
        collection: String,
        afterCreatedAt: Long,
        limit: Int,
    ): BooksPage {
        val query = shopCollection(collection)
            .whereGreaterThan("createdAt", afterCreatedAt)
            .orderBy("createdAt")
            .limit(limit.toLong())
        val snap = awaitWithTimeout(query.get(Source.SERVER), 30_000L) as QuerySnapshot
        val docs = snap.documents.map {
            BookDocument(it.id, it.data ?: emptyMap())
        }
        // The cursor is the last document's `createdAt`, the same field the
        // page is ordered by.
        val cursor = snap.documents.lastOrNull()
            ?.let { it.getLong("createdAt")?.toString() }
        return BooksPage(docs, cursor, docs.size < limit)
    }

    /** Pushes a device's pending ops one at a time. Per-op rejection
     *  (rules) comes back partitioned, never thrown, so one refused op
     *  never sinks its neighbours; the first other failure stops the
     *  run, leaving the remaining ops unsent. */
    override suspend fun writeBatch(ops: List<BooksOp>): BooksPushResult {
        val ack = ArrayList<String>()
        val rej = ArrayList<Pair<String, String>>()
        val failed = ArrayList<String>()
        for (op in ops) {
            val ref = shopCollection(op.collection).document(op.docId)
            val outcome = runCatching {
                when (op.kind) {
                    // set replaces any existing document with the op's fields plus the optional
                    // expireAt.
                    BooksOpKind.CREATE -> awaitWithTimeout(ref.set(withExpiry(op)), 30_000L)
                    // Firestore's update fails when the document does not exist, and that error is
                    // not PERMISSION_DENIED, so it lands in failed and halts the rest of the run.
                    BooksOpKind.UPDATE -> awaitWithTimeout(ref.update(op.fields), 30_000L)
                    // Merge the stock increment into the target document.
                    BooksOpKind.DELTA -> awaitWithTimeout(ref.set(nestStockFields(buildStockFields(op)), SetOptions.merge()), 30_000L)
                }
            }
            when {
                outcome.isSuccess -> ack += op.opId
                // A rules denial is a rejection. Any OTHER failure (offline,
                // network, etc.) is treated as transient.
                (outcome.exceptionOrNull() as? FirebaseFirestoreException)
                    ?.code == FirebaseFirestoreException.Code.PERMISSION_DENIED ->
                    rej += op.opId to (outcome.exceptionOrNull()?.message ?: "refused")
                else -> failed += op.opId
            }
            // Only a transient failure stops the loop; rejected ops keep going. Ops after the
            // stopping one appear in none of the three lists, so the caller must treat them as
            // still pending.
            if (failed.isNotEmpty()) break
        }
        return BooksPushResult(ack, rej, failed)
    }

    /** Turns `map.key` entries into nested maps, which a merge set deep-merges. */
    private fun nestStockFields(fields: Map<String, Any?>): Map<String, Any?> {
        val out = LinkedHashMap<String, Any?>()
        for ((k, v) in fields) {
            if ('.' !in k) { out[k] = v; continue }
            @Suppress("UNCHECKED_CAST")
            val inner = out.getOrPut(k.substringBefore('.')) { LinkedHashMap<String, Any?>() } as MutableMap<String, Any?>
            inner[k.substringAfter('.')] = v
        }
        return out
    }

    /** Fetch an invite by its code, from the server. Null when it does
     *  not exist or cannot be read. */
    override suspend fun getInvite(code: String): BookDocument? = runCatching {
        val snap = awaitWithTimeout(
            db.collection("shopInvites").document(code)
                .get(Source.SERVER),
            30_000L,
        ) as DocumentSnapshot
        if (snap.exists()) BookDocument(snap.id, snap.data ?: emptyMap()) else null
    }.getOrNull()

    /** The shop document itself, read from the server. Null when it does
     *  not exist or the read fails; a failure is logged. */
    override suspend fun getShop(): BookDocument? {
        val shopRef = db.collection("shopData").document(shopId)
        val r = runCatching {
            val snap = awaitWithTimeout(shopRef.get(Source.SERVER), 30_000L) as DocumentSnapshot
            if (snap.exists()) BookDocument(snap.id, snap.data ?: emptyMap()) else null
        }.onFailure { Log.i("ShopBooks", "roster: could not read the shop document — ${it.message}") }
        return r.getOrNull()
    }

    /** Redeems an invite in one atomic commit: the member row under
     *  `shopData/{shopId}/members/{memberId}` is written and the invite
     *  is updated with [stamp]. Either both land or neither does.
     *  Returns whether the commit succeeded; a failure is logged. */
    override suspend fun joinShop(
        targetShopId: String,
        code: String,
        memberId: String,
        me: Map<String, Any?>,
        stamp: Map<String, Any?>,
    ): Boolean = runCatching {
        val batch = db.batch()
        // The member row goes under targetShopId, not this repository's shopId.
        batch.set(db.collection("shopData").document(targetShopId).collection("members").document(memberId), me)
        // update fails if the invite is missing, and the batch is atomic, so the member row is
        // then not written either.
        batch.update(db.collection("shopInvites").document(code), stamp)
        awaitWithTimeout(batch.commit(), 30_000L)
        true
    }.onFailure {
        Log.i("ShopBooks", "join: the code could not be redeemed — ${it.message}")
    }.getOrDefault(false)

    /** Deletes one document from a shop collection. Returns whether the
     *  delete was applied; deleting a missing document also succeeds. */
    override suspend fun removeMember(collection: String, uid: String): Boolean =
        runCatching {
            awaitWithTimeout(shopCollection(collection).document(uid).delete(), 30_000L)
        }.isSuccess

    /** Deletes an invite by its code. Returns whether the delete was applied. */
    suspend fun deleteInvite(code: String): Boolean =
        runCatching {
            awaitWithTimeout(db.collection("shopInvites")
                .document(code).delete(), 30_000L)
        }.isSuccess

    /** Writes [fields] to [doc], merged into the existing document when
     *  [merge] is set, otherwise replacing it. Returns whether the write
     *  succeeded; a failure is logged. */
    override suspend fun saveDocument(
        doc: DocumentReference,
        fields: Map<String, Any?>,
        merge: Boolean,
    ): Boolean = runCatching {
        if (merge) {
            awaitWithTimeout(doc.set(fields, SetOptions.merge()), 30_000L)
        } else {
            // Without merge, fields absent from the map are removed from the stored document.
            awaitWithTimeout(doc.set(fields), 30_000L)
        }
        true
    }.onFailure {
        Log.i("ShopBooks", "roster: refused — ${it.message}")
    }.getOrDefault(false)

    companion object {
        // Membership here picks both the createdAt ordering and the numeric cursor in queryPage; a
        // name added here but not to the window table gets 45 days.
        val TIMED = setOf("sales", "movements", "ledger", "edits")

        /** The op's fields plus an `expireAt` timestamp when the collection
         *  has a retention period and the op carries a positive `createdAt`. */
        fun withExpiry(op: BooksOp): Map<String, Any?> {
            val f = op.fields
            val createdAt = (f["createdAt"] as? Number)?.toLong()
            val days = BooksRetention.ttlDays[op.collection]
            // No expiry unless the collection has a ttl entry and createdAt is a positive number;
            // a non-numeric createdAt is treated as absent.
            if (days == null || createdAt == null || createdAt <= 0L) return f
            // With 30 days and createdAt 1_000_000_000_000, expireAt is 1_000_000_000_000 +
            // 2_592_000_000 = 1_002_592_000_000 ms.
            val epochMs = days * 86_400_000L + createdAt
            return f + ("expireAt" to Timestamp(Date(epochMs)))
        }

        /** Turns a stock delta op into merge fields: `stock.<productId>`
         *  incremented by the delta, `lastOpId.<productId>` set to the op
         *  id, and `updatedAtMs` touched. Empty when the op names no
         *  product. */
        fun buildStockFields(op: BooksOp): Map<String, Any?> {
            val f = op.fields
            val pid = f["productId"] as? String ?: return emptyMap()
            // The delta is 0 when it is not a Long or the op is not a DELTA; the op id and
            // updatedAtMs are still written.
            val delta = (f["delta"] as? Long)?.takeIf { op.kind == BooksOpKind.DELTA } ?: 0L
            return mapOf(
                "stock.$pid" to FieldValue.increment(delta),
                "lastOpId.$pid" to op.opId,
                "updatedAtMs" to System.currentTimeMillis(),
            )
        }
    }
}
