package com.brirora.shop

/**
 * Deletes a product locally, stores a tombstone for it, and records the deletion in the books.
 */
suspend fun ShopRepository.deleteProduct(productId: String, now: Long, soldBy: TillIdentity) {
    // The tombstone and both books ops share the same deletedAt, taken from now.
    db.products().delete(productId)
    db.tombstones().insert(DeletedProduct(productId = productId, deletedAt = now))
    // Both ops use productId as their document id, one in "products" and one in "deletedProducts".
    recordBooks(
        listOf(
            BooksOp.diff(
                "products",
                productId,
                Books.productTombstone(recordedBy = soldBy.uid, deletedAt = now, now = now),
                now,
            ),
            BooksOp.create(
                "deletedProducts",
                productId,
                Books.deletedProductDocument(DeletedProduct(productId = productId, deletedAt = now), soldBy.uid, now),
                now,
            ),
        )
    )
}
