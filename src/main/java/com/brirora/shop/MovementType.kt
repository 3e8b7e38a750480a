package com.brirora.shop

/** The kinds of stock movement. */
enum class MovementType {
    /** A product's opening stock. */
    OPENING,
    STOCK_IN,
    PURCHASE,
    SALE,
    /** A count correction. */
    ADJUSTMENT,
}
