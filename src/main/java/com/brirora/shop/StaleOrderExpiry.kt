package com.brirora.shop

import kotlinx.coroutines.delay

/**
 * Waits until the order placed at [placedAt] is two minutes old, then runs the
 * stale-order expiry pass. Returns immediately if [placedAt] is null; runs the
 * pass at once if the order is already older than that.
 */
suspend fun ShopRepository.awaitAndExpireStaleOrders(placedAt: Long?) {
    placedAt ?: return
    // An order placed 30 s ago waits 90_000 ms; an older order gives zero or less, so nothing
    // waits.
    val remainingMs = (placedAt + 120_000L) - System.currentTimeMillis()
    if (remainingMs > 0) delay(remainingMs)
    expireStaleOrders(System.currentTimeMillis())
}
