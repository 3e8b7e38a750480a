package com.brirora.shop

import androidx.room.withTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

class ShopRepository(
    private val db: ShopDatabase,
    private val products: StateFlow<List<InventoryItem>>,
) {
    /** Close out every request that has waited out its two-minute accept
     * window while still NEW. */
    suspend fun expireStaleOrders(now: Long): Int {
        // The cutoff is two minutes (120_000 ms) before now. With now = 1_000_000, orders still
        // NEW at or before about 880_000 are picked up, depending on how newOlderThan compares.
        val stale = db.orders().newOlderThan(now - 120_000L)
        // Each order gets its own update with no shared transaction, so a failure partway leaves
        // earlier orders already EXPIRED.
        stale.forEach { o ->
            db.orders().update(o.copy(status = OrderStatus.EXPIRED, updatedAt = now))
        }
        // Counts the rows selected, not confirmed writes.
        return stale.size
    }

    suspend fun setOrderStatus(orderId: String, status: OrderStatus) {
        // An unknown id is ignored silently.
        val o = db.orders().get(orderId) ?: return
        // Tapping Accept after the accept window closed would resurrect an
        // order that has already timed out, so it expires instead.
        val effective = if (status == OrderStatus.ACCEPTED &&
            o.status == OrderStatus.NEW &&
            o.acceptMillisLeft() == 0L
        ) OrderStatus.EXPIRED else status
        val updated = o.copy(status = effective, updatedAt = System.currentTimeMillis())
        db.orders().update(updated)
    }

    // ---- Online orders: customer-cancellation application ----

    /** Apply a customer cancellation to the local order in one transaction.
     * Only orders still [OrderStatus.NEW] are cancelled; anything the seller
     * has already moved on is left alone. The persisted status becomes
     * [OrderStatus.CANCELLED], stamped with the customer's [updatedAt]. */
    suspend fun applyCustomerCancellation(orderId: String, updatedAt: Long): Unit =
        db.withTransaction {
        // A cancellation for an order not stored locally does nothing.
        val existing = db.orders().get(orderId) ?: return@withTransaction
        if (existing.status != OrderStatus.NEW) return@withTransaction
        // settledAt takes the customer's timestamp as well, so both fields carry the same value.
        db.orders().update(
            existing.copy(
                status = OrderStatus.CANCELLED,
                updatedAt = updatedAt,
                settledAt = updatedAt,
            ),
        )
    }

    /** Orders whose local [OnlineOrder.status] has moved since last push.
     * Reactive. */
    fun pendingStatusPushes(): Flow<List<OnlineOrder>> =
        db.orders().observePendingStatus()

    /**
     * first() returns the current result of the reactive query once and stops collecting.
     */
    suspend fun pendingStatusPushesOnce(): List<OnlineOrder> =
        db.orders().observePendingStatus().first()

    suspend fun orderOnce(id: String): OnlineOrder? = db.orders().get(id)

    /** Records that the order's status was pushed at [pushedAt]. */
    suspend fun markStatusPushed(orderId: String, pushedAt: Long) {
        db.orders().markStatusPushed(orderId, pushedAt)
    }

    // ---- Product publish / retract (tombstones) ----
    suspend fun dirtyProducts(limit: Int): List<InventoryItem> =
        db.products().dirty(limit)

    suspend fun markProductsSynced(ids: List<String>, readAt: Long) {
        // An empty list skips the DAO call entirely.
        if (ids.isNotEmpty()) db.products().markSynced(ids, readAt)
    }

    fun dirtyProductCount(): Flow<Int> = db.products().observeDirtyCount()

    /** Manual "re-publish everything" escape hatch. */
    suspend fun forgetPublishedProducts() {
        db.products().forgetSynced()
    }

    // ---- Product tombstones (retraction) ----
    suspend fun pendingTombstones(limit: Int): List<DeletedProduct> =
        db.tombstones().pending(limit)

    suspend fun clearTombstones(ids: List<String>) {
        // An empty list skips the DAO call entirely.
        if (ids.isNotEmpty()) db.tombstones().clear(ids)
    }

    // ---- Product photos (rendered-bitmap mirror) ----

    /** Products whose primary photo bytes haven't reached the cloud yet. */
    suspend fun productsNeedingPhotoUpload(limit: Int): List<InventoryItem> =
        db.productPhotos().pendingUploads(limit)

    /** True iff some product photo work is queued — pending bytes to
     * upload or stale rows to clean up. */
    suspend fun photoWorkPending(): Boolean =
        db.productPhotos().pendingUploadCount() > 0 ||
            db.productPhotos().stale(1).isNotEmpty()

    /** Store [photo]'s mirror row and mark its product unsynced in one
     * transaction, so both writes land together. */
    suspend fun rememberProductPhoto(photo: ProductPhoto): Unit = db.withTransaction {
        db.productPhotos().upsert(photo)
        db.products().markUnsynced(photo.productId)
    }

    /** Stale photo mirror rows, at most [limit]. */
    suspend fun stalePhotos(limit: Int): List<ProductPhoto> =
        db.productPhotos().stale(limit)

    /** Revoke knowledge of the listed products' uploaded photos in one
     * transaction and mark those products unsynced. */
    suspend fun forgetProductPhotos(ids: List<String>) {
        // Returns before opening a transaction when there is nothing to clear.
        if (ids.isEmpty()) return
        db.withTransaction {
            db.productPhotos().clear(ids)
            // This issues one markUnsynced call per id, inside the same transaction as the clear.
            ids.forEach { db.products().markUnsynced(it) }
        }
    }

}
