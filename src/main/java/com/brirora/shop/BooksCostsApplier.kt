package com.brirora.shop

/**
 * Applies `costPrice` and `supplierId` from the Books costs documents onto the
 * matching local catalog product. Documents without a local product are
 * skipped. Absent or invalid fields leave the local value untouched.
 */
suspend fun ShopRepository.applyBooksCosts(documents: List<Pair<String, Map<String, Any?>>>) {
    for ((productId, data) in documents) {
        val current = db.products().get(productId) ?: continue
        db.products().upsert(
            current.copy(
                costPrice = asBookMoney(data["costPrice"]) ?: current.costPrice,
                supplierId = data["supplierId"] as? String ?: current.supplierId,
            ),
        )
    }
}
