package com.brirora.shop

/**
 * One line of a bill, as the cart holds it: what is sold, in which unit, how much, at what price.
 */
data class CartLine(
    val productId: String,
    val name: String,
    val unitType: UnitType,
    val quantity: Long,
    val price: Double,
    val costPrice: Double
) {
    /**
     * Computed on each read, and not part of equals or copy.
     */
    val lineTotal: Double get() = unitType.total(price, quantity)
}
