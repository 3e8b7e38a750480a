/*
 * Saves a product, records an opening or adjustment stock movement when its stock is new or
 * changed, then queues the product's change ops for pushing.
 */
package app.shop

internal suspend fun ShopRepository.saveProductWithStock(
    product: InventoryItem,
    previous: InventoryItem?,
    current: InventoryItem,
    now: Long,
    shop: ShopInfo,
    delta: Long
) {
    database.draftDao().upsert(product)
    val adjustment =
        when {
            // A new product with stock 5 gets an opening movement of 5; zero stock records
            // nothing.
            previous == null && current.stock > 0 ->
                invStock(current.id, StockMovementType.OPENING, current.stock, now, shopUid = shop.uid)
            // Uses the caller's delta as given, not previous minus current.
            previous != null && previous.stock != current.stock ->
                invStock(current.id, StockMovementType.ADJUSTMENT, delta, now, shopUid = shop.uid)
            else -> null
        }
    adjustment?.let { database.saleDao().insert(it) }
    val ops = buildProductChangeOps(previous, product, adjustment, tenant = shop, now = now)
    pushPendingOps(ops)
}
