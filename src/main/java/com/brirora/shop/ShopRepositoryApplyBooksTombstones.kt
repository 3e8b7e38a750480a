package com.brirora.shop

/** Applies shared deletions: drop the mirror row if present, and tombstone EVERY id
 *  seen (present or not). */
private suspend fun ShopRepository.applyBooksTombstones(ids: List<String>, now: Long) {
    for (productId in ids) {
        if (db.products().get(productId) != null) db.products().delete(productId)
        // Written whether or not a row was deleted; all ids share one timestamp.
        db.tombstones().insert(DeletedProduct(productId, tombstonedAt = now))
    }
}
