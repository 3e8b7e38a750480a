package com.brirora.shop

import java.util.UUID

/**
 * Stores a purchase bill with its items and adds the received quantities
 * to the products' stock.
 */
internal class SavePurchaseAction(
    private val supplierId: String?, private val billNumber: String, private val now: Long, private val lines: List<PurchaseLine>, private val repository: ShopRepository,
) {
    suspend operator fun invoke(): Purchase {
        // The total adds the line totals, so lines of 120.0 and 30.5 give a total of 150.5 with
        // itemCount 2. With no lines, both are zero and nothing else is written.
        val purchase = Purchase(
            id = UUID.randomUUID().toString(),
            supplierId = supplierId, billNumber = billNumber.trim(), createdAt = now,
            total = lines.sumOf { it.lineTotal }, itemCount = lines.size,
        )
        // The purchase row goes first because each item refers to its id.
        repository.db.suppliers().insertPurchase(purchase)
        // Items keep the name and cost from the bill, and are written even for lines whose product
        // is skipped below.
        repository.db.suppliers().insertPurchaseItems(lines.map {
            PurchaseItem(
                purchaseId = purchase.id, productId = it.productId,
                name = it.name, unitType = it.unitType,
                quantity = it.quantity, costPrice = it.costPrice,
            )
        })
        // Each received line adds to the product's stock and writes a
        // PURCHASE movement stamped with the bill that brought it in.
        // Lines whose product is not found are skipped.
        lines.forEach { line ->
            val product = repository.db.products().get(line.productId) ?: return@forEach
            // The product's cost follows the latest bill when the line
            // carries a cost price.
            repository.db.products().upsert(
                product.copy(
                    stock = product.stock + line.quantity,
                    updatedAt = now,
                    costPrice = if (line.costPrice > 0) line.costPrice else product.costPrice,
                    supplierId = supplierId ?: product.supplierId,
                ),
            )
            // The quantity is added to stock as it is, so a negative line quantity lowers stock.
            repository.db.movements().insert(
                StockMovement(
                    productId = product.id, type = MovementType.PURCHASE,
                    quantity = line.quantity, createdAt = now, refId = purchase.id,
                ),
            )
        }
        return purchase
    }
}
