package com.brirora.shop

/**
 * Imports legacy inventory rows: upserts the products and writes one OPENING movement per row
 * that has stock.
 */
suspend fun ShopRepository.importLegacyInventoryIfNeeded(items: List<InventoryItem>) {
    db.products().upsertAll(items)
    // Rows with zero or negative stock get no movement. Movements are dated at the row's
    // updatedAt.
    db.movements().insertAll(
        items
            .filter { it.stock > 0 }
            .map { item ->
                StockMovement(
                    productId = item.id,
                    type = MovementType.OPENING,
                    delta = item.stock,
                    at = item.updatedAt,
                )
            }
    )
}
