@file:JvmName("ShopLocationKt")

package com.brirora.shop

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 6 decimal places, ~0.1m. Plenty; more is noise.
 */
private const val COORDINATE_SCALE = 6

/**
 * A rough rectangle around India. It is DELIBERATELY a box, not the
 * country's borders; a point outside it is still accepted.
 */
private val INDIA_LAT = 6.0..38.0
private val INDIA_LNG = 68.0..98.0

/**
 * What [parseCoordinates] made of a string: "not a number", "not a place",
 * or a real coordinate with whether it lies in the India box.
 */
sealed interface CoordinateResult {
    data class Ok(val lat: Double, val lng: Double, val inIndia: Boolean) : CoordinateResult

    /** It did not read as two finite numbers. */
    data object Unreadable : CoordinateResult

    /** It READ as two numbers, but past the poles or out of longitude's range. */
    data object OffTheEarth : CoordinateResult

    /** 0,0 is the coordinate you get when you were given NO coordinate, so it
     *  is refused. */
    data object NullIsland : CoordinateResult
}

/**
 * Reads "12.9716, 77.5946", and "12.9716 77.5946" too. South and west are
 * negative; `N` and `E` suffixes are not accepted.
 */
fun parseCoordinates(text: String?): CoordinateResult {
    val cleaned = text?.trim() ?: ""
    // A comma wins over spaces, so "12.9716, 77.5946" splits only at the comma; empty input or
    // three values never make two parts.
    val parts = (if (',' in cleaned) cleaned.split(',') else cleaned.split("\\s+".toRegex()))
        .map { it.trim() }
        .filter { it.isNotEmpty() }
    if (parts.size != 2) return CoordinateResult.Unreadable
    val lat = parts[0].toDoubleOrNull() ?: return CoordinateResult.Unreadable
    val lng = parts[1].toDoubleOrNull() ?: return CoordinateResult.Unreadable
    return checkCoordinates(lat, lng)
}

/** The numeric half of [parseCoordinates], for values that arrive as two
 * numbers already. `0,0` is refused: it means "I have no coordinate". */
fun checkCoordinates(lat: Double, lng: Double): CoordinateResult {
    if (lat.isNaN() || lng.isNaN() || lat.isInfinite() || lng.isInfinite())
        return CoordinateResult.Unreadable
    if (lat !in -90.0..90.0 || lng !in -180.0..180.0) return CoordinateResult.OffTheEarth
    // -0.0 equals 0.0 here, so a negative zero is refused too.
    if (lat == 0.0 && lng == 0.0) return CoordinateResult.NullIsland
    return CoordinateResult.Ok(lat, lng, lat in INDIA_LAT && lng in INDIA_LNG)
}

/**
 * HALF_UP to 6 places, then trailing zeros dropped: 12.97160049 gives "12.9716"; toPlainString
 * never uses exponent notation.
 */
fun formatCoordinate(value: Double): String =
    BigDecimal.valueOf(value)
        .setScale(COORDINATE_SCALE, RoundingMode.HALF_UP)
        .stripTrailingZeros()
        .toPlainString()
