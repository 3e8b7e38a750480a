package com.brirora.shop

/**
 * A [CartLine] plus how many of that product are still on the shelf.
 */
data class CartRow(val line: CartLine, val available: Long) {
    /**
     * Only strictly more than the shelf counts; e.g. 6 against 5.
     */
    val overStock get() = line.quantity > available
}
