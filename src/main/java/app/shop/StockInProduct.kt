package app.shop

/**
 * Stock-in: adds [quantity] to a product, records a STOCK_IN movement and queues the
 * resulting sync ops through [repository].
 */
internal class StockInProduct(
    private val repository: ShopRepository,
    private val productId: String,
    private val quantity: Long,
    private val price: Double?,
    private val costPrice: Double?,
    private val department: String?,
    private val category: String?,
    private val expiryDate: Long?,
    private val now: Long,
) {
    /**
     * Applies the stock-in and returns the updated product. `price`, `costPrice` (only when
     * positive) and `expiryDate` replace the product's values when given; `department` and
     * `category` replace them when not blank. Throws [IllegalStateException] when the product
     * doesn't exist.
     */
    suspend fun run(): InventoryItem {
        val db = repository.database
        val draft = db.draftDao()
        val product = draft.findById(productId)
            ?: throw IllegalStateException("Unknown product $productId")
        // For example, stock 10, pendingDelta 2 and quantity 5 give stock 15 and pendingDelta 7. A
        // price of 0 still replaces the old price, but a costPrice of 0 or less keeps the old one.
        val updated = product.copy(
            price = price ?: product.price,
            stock = product.stock + quantity,
            updatedAt = now,
            costPrice = costPrice?.takeIf { it > 0 } ?: product.costPrice,
            department = department.orEmpty().ifBlank { product.department },
            category = category.orEmpty().ifBlank { product.category },
            expiryDate = expiryDate ?: product.expiryDate,
            pendingDelta = product.pendingDelta + quantity,
        )
        draft.upsert(updated)
        val shop = ShopStore.getShop()
        // The movement records the requested quantity, not the new stock.
        val movement = StockMovement(
            productId = productId,
            type = StockMovementType.STOCK_IN,
            quantity = quantity,
            createdAt = now,
            shopId = shop.uid,
        )
        db.saleDao().insert(movement)
        // The ops are built from both the pre-update product and the updated one, so the original
        // copy must be kept until here.
        repository.pushPendingOps(repository.buildProductChangeOps(product, updated, movement, shop, now))
        return updated
    }
}
