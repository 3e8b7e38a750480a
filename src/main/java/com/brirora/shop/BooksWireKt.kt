@file:JvmName("BooksWireKt")

package com.brirora.shop

/** Firestore hands over a number whose width was chosen by whoever wrote it; this reads any
 *  of them as a [Double]. */
internal fun Any?.asMoney(): Double? = when (this) {
    is Double -> this
    is Long -> toDouble()
    is Int -> toDouble()
    else -> null
}

/** Used where fractional parts do not exist. Not for money — money uses [asMoney]. */
internal fun Any?.asCount(): Long? = when (this) {
    is Long -> this
    is Int -> toLong()
    is Double -> toLong()
    else -> null
}
