package com.brirora.shop

/** One line of a purchase. */
data class PurchaseLine(
    val productId: String,
    val name: String,
    val unitType: UnitType,
    val quantity: Long,
    val costPrice: Double,
) {
    /**
     * Recomputed on every read, so it tracks quantity and cost price.
     */
    val lineTotal: Double
        get() = unitType.total(costPrice, quantity)
}
