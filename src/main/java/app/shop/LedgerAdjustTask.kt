/*
 * Applies a signed adjustment to one product's stock. It reads the product, floors the new count
 * at zero and saves it. It then records an ADJUSTMENT movement and queues the change for sync. The
 * product missing, or the count not changing, ends run() before any write.
 */
package app.shop

class LedgerAdjustTask(repo: ShopRepository, productId: String, offsetMillis: Long, timestamp: Long) {
    private val offsetMillis: Long
    private val productId: String
    private val repo: ShopRepository
    private val timestamp: Long
    init {
        this.repo = repo
        this.productId = productId
        this.offsetMillis = offsetMillis
        this.timestamp = timestamp
    }

    suspend fun run(): Product? {
        val database = repo.database
        val existing = database.productDao().getProduct(productId) ?: return null
        val current = existing.stock
        // offsetMillis is the stock delta: stock 3 with offset -5 gives -2, floored to 0 below, so
        // the movement recorded is -3.
        var next = offsetMillis + current
        // Stock never goes below zero.
        if (next < 0L) {
            next = 0L
        }
        if (next == current) {
            return existing
        }
        // This change is added to any delta still pending: pending 2 plus a change of -3 stores
        // -1.
        val diff = next - current + existing.pendingDelta
        val updated = Product.copyWith(existing, null, 0.0, next, timestamp, null, null, null, null, null, null, 0.0, 0.0, 0L, null, null, 0L, diff, 0L, 6291359)
        database.productDao().updateProduct(updated)
        val me = ShopStore.getShop()
        val movement = StockMovement(productId, MovementType.ADJUSTMENT, next - existing.stock, timestamp, null, null, null, me.uid, 225)
        database.saleDao().insert(movement)
        val update = repo.buildProductChangeOps(existing, updated, movement, me, timestamp)
        repo.pushPendingOps(update)
        return updated
    }

}
