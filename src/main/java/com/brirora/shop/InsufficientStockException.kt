/*
 * Exception carrying the product, its available stock and its unit type.
 */
package com.brirora.shop

class InsufficientStockException(
    val productName: String,
    val available: Long,
    val unitType: UnitType
) : IllegalStateException("Not enough stock for $productName")
