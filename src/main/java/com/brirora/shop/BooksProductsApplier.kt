package com.brirora.shop

/**
 * Applies Books product documents. A deleted tombstone removes the local row
 * if there is one; otherwise the catalog fields are applied. New products
 * (no local row) start from the document's `sharedStock`; for existing rows a
 * present `sharedStock` is applied separately through the DAO.
 */
suspend fun ShopRepository.applyBooksProducts(
    documents: List<Pair<String, Map<String, Any?>>>,
    nowMillis: Long,
) {
    for ((productId, data) in documents) {
        val local = db.products().get(productId)
        // A tombstone for an unknown product is dropped; no row is created.
        if (Books.isDeleted(data)) {
            if (local != null) db.products().delete(productId)
            continue
        }
        val sharedStock = Books.sharedStock(data)
        val base = local ?: blankProduct(productId, nowMillis)
        var applied = Books.applyProductDiff(base, data)
        // A new row takes both stock and sharedStock from the document, defaulting to 0.
        if (local == null) {
            applied = applied.copy(
                stock = sharedStock ?: 0,
                sharedStock = sharedStock ?: 0,
                updatedAt = nowMillis,
            )
        }
        db.products().upsert(applied)
        // This runs after the upsert so that it acts on the stored row.
        if (local != null && sharedStock != null) {
            db.products().applySharedStock(productId, sharedStock, nowMillis)
        }
    }
}
