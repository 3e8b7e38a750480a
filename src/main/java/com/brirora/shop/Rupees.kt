/*
 * Formats a Double as rupees by rounding half-up to paise, splitting the whole and paise parts,
 * grouping the whole part Indian-style and then adding the sign and symbol.
 */
package com.brirora.shop

import java.math.BigDecimal
import java.math.RoundingMode

/** Indian-rupee money formatting: `₹1,23,456.78`, with no decimals when there are no paise. */
object Rupees {

    const val SYMBOL = "\u20B9" // ₹

    fun format(amount: Double): String {
        val bd = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP)
        val negative = bd.signum() < 0
        val abs = bd.abs()
        val whole = abs.setScale(0, RoundingMode.DOWN).toBigInteger().toString()
        // Paise come from the fraction of the rounded value, e.g. 1234.5 gives whole "1234" and
        // paise 50, which formats as ₹1,234.50.
        val paise = abs.remainder(BigDecimal.ONE).movePointRight(2).toInt()

        val grouped = groupIndian(whole)
        val fraction = if (paise != 0) ".${paise.toString().padStart(2, '0')}" else ""
        return (if (negative) "-" else "") + SYMBOL + grouped + fraction
    }

    /** Groups digits Indian-style: last three, then pairs (e.g. 1,23,456). */
    private fun groupIndian(digits: String): String {
        if (digits.length <= 3) return digits
        val last3 = digits.takeLast(3)
        val rest = digits.dropLast(3)
        val parts = ArrayDeque<String>()
        var remaining = rest
        // Pairs are peeled off the right, e.g. "1234567" gives last3 "567" and rest "1234", and
        // the result is "12,34,567".
        while (remaining.length > 2) {
            parts.addFirst(remaining.takeLast(2))
            remaining = remaining.dropLast(2)
        }
        if (remaining.isNotEmpty()) parts.addFirst(remaining)
        return parts.joinToString(",") + "," + last3
    }
}
