package com.brirora.shop

/**
 * Doubles truncate toward zero (2.9 becomes 2), and other types give null.
 */
private fun Any?.asBookCount(): Long? = when (this) {
    is Long -> this
    is Int -> toLong()
    is Double -> toLong()
    else -> null
}

private fun Any?.asBookMoney(): Double? = when (this) {
    is Double -> this
    is Long -> toDouble()
    is Int -> toDouble()
    else -> null
}
