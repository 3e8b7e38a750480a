package com.brirora.shop

/**
 * Stores a counted product, writes the stock movement for the change and
 * records it in the books.
 */
private class SaveProductAction(
    private val repository: ShopRepository,
    private val counted: InventoryItem,
    private val previous: InventoryItem?,
    private val item: InventoryItem,
    private val now: Long,
    private val soldBy: TillIdentity,
    private val delta: Long,
) {
    /**
     * Order matters: the product is stored first, then its movement, then the books entry that
     * gets both.
     */
    suspend operator fun invoke() {
        repository.db.products().upsert(counted)
        // A new product with stock writes a single OPENING movement; a count
        // for an existing product whose stock changed writes the difference
        // as one ADJUSTMENT movement.
        val movement = when {
            // A new product with zero stock writes no movement.
            previous == null && item.stock > 0 ->
                StockMovement(
                    productId = item.id, type = MovementType.OPENING,
                    quantity = item.stock, at = now,
                    changedBy = soldBy.uid,
                )
            // The quantity is the delta passed in, not worked out here.
            previous != null && previous.stock != item.stock ->
                StockMovement(
                    productId = item.id, type = MovementType.ADJUSTMENT,
                    quantity = delta, at = now,
                    changedBy = soldBy.uid,
                )
            else -> null
        }
        movement?.let { repository.db.movements().insert(it) }
        // The movement passed to the books is null when the stock did not change.
        repository.recordBooks(repository.productOps(previous, counted, movement, soldBy, now))
    }
}
