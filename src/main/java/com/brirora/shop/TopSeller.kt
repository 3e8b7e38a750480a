package com.brirora.shop

/** One item's quantity sold and revenue. */
data class TopSeller(
    val productId: String?,
    val name: String,
    val unitType: UnitType,
    val quantity: Long,
    val revenue: Double,
)
