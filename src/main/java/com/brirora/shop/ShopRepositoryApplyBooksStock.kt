package com.brirora.shop

/** Applies shared stock counters ONLY for products already mirrored locally; a counter for a
 *  product not yet here is skipped. */
private suspend fun ShopRepository.applyBooksStock(counters: Map<*, *>, now: Long) {
    for ((key, rawValue) in counters) {
        val id = key as? String ?: continue
        // Non-numeric values are skipped; fractions truncate, so 2.7 becomes 2.
        val stock = (rawValue as? Number)?.toLong() ?: continue
        if (db.products().get(id) != null) {
            db.products().applySharedStock(id, stock, now)
        }
    }
}
