package com.brirora.shop

/**
 * One line of a bill, as the cart holds it: what is sold, in which unit, how much, at what price.
 */
data class CartLine(
    @JvmField val productId: String,
    @JvmField val name: String,
    @JvmField val unitType: UnitType,
    @JvmField val quantity: Long,
    @JvmField val price: Double,
    @JvmField val costPrice: Double
) {
    /**
     * Computed on each read, and not part of equals or copy.
     */
    val lineTotal: Double get() = unitType.total(price, quantity)
}
