/*
 * Holds one product line of a purchase and derives its cost total from unit type, price and
 * quantity.
 */
package com.brirora.shop

/** One line of a purchase. */
data class PurchaseLine(
    @JvmField val productId: String,
    @JvmField val name: String,
    @JvmField val unitType: UnitType,
    @JvmField val quantity: Long,
    @JvmField val costPrice: Double,
) {
    val lineTotal: Double
        get() = unitType.total(costPrice, quantity)
}
