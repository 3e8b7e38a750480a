/*
 * Places a supplier order built from cart lines, then brings stock in line with it. submit inserts
 * the Order first, then its PurchaseItem rows keyed by the order's id, then updates each matching
 * product's stock.
 */
package app.shop

import java.util.UUID

/** Places a supplier order from the current purchase cart and adds its lines to stock. */
class OrderSubmitter(
    private val title: String?,
    private val description: String,
    private val timestamp: Long,
    private val cartItems: List<PurchaseLine>,
    private val shopRepository: ShopRepository
) {
    suspend fun submit(): Order {
        // The id is a fresh random UUID, the note is trimmed, and the total is each line's
        // unitType.lineTotal summed.
        val order = Order(
            id = UUID.randomUUID().toString(),
            supplierName = title,
            note = description.trim(),
            orderDate = timestamp,
            totalAmount = cartItems.sumOf { it.unitType.lineTotal(it.costPrice, it.quantity) },
            itemCount = cartItems.size
        )
        shopRepository.database.productDao().insertOrder(order)

        val items = cartItems.map { line ->
            PurchaseItem(
                orderId = order.id,
                productId = line.productId,
                name = line.name,
                unitType = line.unitType,
                quantity = line.quantity,
                costPrice = line.costPrice
            )
        }
        shopRepository.database.productDao().insertPurchaseItems(items)

        // A line whose productId has no record from fetchById is skipped, with no stock change and
        // no movement.
        cartItems.forEach { line ->
            shopRepository.database.draftDao().fetchById(line.productId)?.let { existing ->
                val newCost = if (line.costPrice > 0) line.costPrice else existing.costPrice
                // Stock 4 plus quantity 3 gives 7. A cost of 0 or less keeps the old cost, and a
                // null title keeps the old supplierId.
                shopRepository.database.draftDao().update(
                    existing.copy(
                        stock = existing.stock + line.quantity,
                        updatedAt = timestamp,
                        costPrice = newCost,
                        supplierId = title ?: existing.supplierId
                    )
                )
                // Passes fetchWithLimit a PURCHASE movement tied to this order's id.
                shopRepository.database.saleDao().fetchWithLimit(
                    StockMovement(
                        productId = existing.id,
                        type = StockMovementType.PURCHASE,
                        quantity = line.quantity,
                        createdAt = timestamp,
                        refId = order.id
                    )
                )
            }
        }
        return order
    }
}
