package com.brirora.shop

import java.util.UUID

/** Record of a stock change for a product. */
data class StockMovement(
    val id: Long = 0,
    val productId: String,
    val type: MovementType,
    val quantity: Long,
    val createdAt: Long,
    val refId: String? = null,
    val note: String = "",
    /** Sync identity; defaults to a random UUID. */
    val docId: String = UUID.randomUUID().toString(),
    val byUid: String = ""
)
