package com.brirora.shop

import androidx.room.withTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlin.collections.eachCount

/**
 * The app's single access point to its local data: products, members, the sync outbox, sales and
 * customers.
 */
class ShopRepository(
    val db: ShopDatabase,
    private val scope: CoroutineScope
) {
    suspend fun deleteProduct(productId: String) {
        // Reading the row before the transaction keeps its photo paths available after the delete.
        // An unknown id does nothing, and no photo is touched.
        val existing = db.products().get(productId) ?: return
        // The time and actor are taken once, outside the transaction, so the whole delete is
        // stamped with the same values.
        val now = System.currentTimeMillis()
        val actor = ShopMembers.atTheTill()
        // Photos are deleted only after the transaction returns. If it throws, they stay on disk
        // with the product still present.
        db.withTransaction {
            deleteProductTransaction(this@ShopRepository, productId, now, actor)
        }
        // The product is gone, so its photos are no longer referenced by it.
        deleteIfReplaced(existing.frontPhotoPath, "")
        deleteIfReplaced(existing.ingredientsPhotoPath, "")
    }

    /** A product's stock history. */
    fun movements(productId: String): Flow<List<StockMovement>> =
        db.movements().observeForProduct(productId)

    /** Products the counter oversold. */
    val oversold: Flow<List<InventoryItem>>
        get() = db.products().observeOversold()

    suspend fun repairNegativeStock(): Int = db.products().repairNegativeStock()

    // ---- Member cache ----

    suspend fun member(uid: String): Membership? = db.members().get(uid)?.toMembership()
    suspend fun allMembers(): List<Membership> = db.members().all().map { it.toMembership() }
    val membersLive: Flow<List<Membership>>
        get() = db.members().observeAll().map { rows -> rows.map { it.toMembership() } }

    /**
     * Every row in one call gets the same app version and timestamp.
     */
    suspend fun saveMembers(members: List<Membership>, appVersion: String, now: Long) =
        db.members().upsertAll(members.map { it.toRow(appVersion, now) })

    /** Removes members from the local replica. */
    suspend fun removeMembers(uids: List<String>) = db.members().remove(uids)

    /** Drops every table of the local replica. */
    suspend fun clearShopReplica() = withContext(Dispatchers.IO) {
        // Room's clearAllTables blocks and must not run on the main thread, so it goes to the IO
        // dispatcher.
        db.clearAllTables()
    }

    // ---- Sync outbox ----

    suspend fun queueSyncOps(ops: List<SyncOpRow>) = db.syncOps().queue(ops)

    /** Pending ops, at most [limit] of them. */
    suspend fun pendingSyncOps(limit: Int): List<SyncOpRow> = db.syncOps().pending(limit)

    /** Pending op count per collection. */
    suspend fun pendingByCollection(): Map<String, Int> =
        db.syncOps().pending(Int.MAX_VALUE).groupingBy { it.path.substringBeforeLast('/') }.eachCount()

    /** The most recent sale one member rang up. */
    suspend fun lastSaleBy(uid: String): Sale? = db.sales().lastSaleBy(uid)

    suspend fun countSalesBy(uid: String): Int = db.sales().countSalesBy(uid)

    suspend fun acknowledgeSyncOps(opIds: List<String>) = db.syncOps().acknowledge(opIds)

    /** Marks ops as refused, with the backend's reason and the time. */
    suspend fun refuseSyncOps(opIds: List<String>, reason: String, at: Long) =
        db.syncOps().refuse(opIds, reason, at)

    /** Stamps an attempt on the given ops. */
    suspend fun noteSyncAttempt(opIds: List<String>) = db.syncOps().noteAttempt(opIds)

    /** Puts one refused op up for another try. */
    suspend fun retrySyncOp(opId: String) = db.syncOps().retry(opId)

    val refusedSyncOps: Flow<List<SyncOpRow>>
        get() = db.syncOps().observeRefused()

    val pendingSyncOpCount: Flow<Int>
        get() = db.syncOps().observePendingCount()

    // ---- Cache writes for shared reads ----

    suspend fun applySharedStock(productId: String, counter: Long, readAt: Long) =
        db.products().applySharedStock(productId, counter, readAt)

    /** Records a stock delta the backend accepted. */
    suspend fun acknowledgeStockDelta(productId: String, delta: Long) =
        db.products().acknowledgeDelta(productId, delta)

    /** Writes the import's catalog rows in one transaction. */
    suspend fun applyBooksProducts(documents: List<Pair<String, Map<String, Any?>>>, now: Long) {
        // An empty import opens no transaction.
        if (documents.isEmpty()) return
        db.withTransaction {
            db.products().upsertAll(documents.map { (id, fields) -> fields.toProductRow(id, now) })
        }
    }

    /** Writes the import's stock counters in one transaction. */
    suspend fun applyBooksStock(fields: Map<String, Any?>, now: Long) {
        // If "stock" is missing or is not a map, nothing is written.
        val counters = (fields["stock"] as? Map<*, *>) ?: return
        db.withTransaction {
            db.products().applyCanonicalStock(counters, now)
        }
    }

    /** Writes the import's product tombstones in one transaction. */
    suspend fun applyBooksTombstones(productIds: List<String>) {
        if (productIds.isEmpty()) return
        // All tombstones in one batch share a single timestamp.
        val now = System.currentTimeMillis()
        db.withTransaction {
            db.products().setTombstones(productIds, now)
        }
    }

    /** The import's customer rows. */
    suspend fun applyBooksCustomers(documents: List<Pair<String, Map<String, Any?>>>) {
        // An empty import writes nothing.
        if (documents.isEmpty()) return
        // A missing or non-string name or phone is stored as an empty string. If asBookCount
        // yields null for createdAt, the current time is used.
        db.customers().ingest(
            documents.map { (id, fields) ->
                Customer(
                    id = id,
                    name = fields["name"] as? String ?: "",
                    phone = fields["phone"] as? String ?: "",
                    createdAt = asBookCount(fields["createdAt"]) ?: System.currentTimeMillis()
                )
            }
        )
    }

}
