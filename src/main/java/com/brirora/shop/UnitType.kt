package com.brirora.shop

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * An item's selling unit. Quantities are stored as whole base units and never as floats:
 * pieces stay whole, weight is thousandths of a kilo.
 */
enum class UnitType(
    val baseUnitsPerUnit: Long,
    val step: Long,
    /** Low-stock threshold, in base units. */
    val lowStockAt: Long,
    val maxQuantity: Long,
) {
    PIECE(baseUnitsPerUnit = 1, step = 1, lowStockAt = 5, maxQuantity = 99_999),
    /**
     * Both units top out at 99,999 whole units. KG moves in half-kilo steps, and its low-stock
     * mark is 2 kg.
     */
    KG(baseUnitsPerUnit = 1000, step = 500, lowStockAt = 2000, maxQuantity = 99_999_000);

    // One whole unit (one piece, one kilo) in base units.
    val defaultQuantity: Long get() = baseUnitsPerUnit

    /** The merchant-facing amount: "1 pc", "3 pcs", "1.25 kg". */
    fun format(base: Long): String = when (this) {
        // Only exactly one is singular, so zero prints "0 pcs".
        PIECE -> if (base == 1L) "1 pc" else "$base pcs"
        KG -> "${toInput(base)} kg"
    }

    /** A signed delta for ledger rows. */
    fun formatDelta(base: Long): String =
        (if (base >= 0) "+" else "-") + format(kotlin.math.abs(base))

    /** The amount as keyed into a quantity box, without chrome. */
    fun toInput(base: Long): String = when (this) {
        PIECE -> base.toString()
        // toPlainString is needed because 10000 strips to 1E+1; 1250 prints 1.25.
        KG -> BigDecimal.valueOf(base, 3).stripTrailingZeros().toPlainString()
    }

    /**
     * Null when the text is not a valid non-negative amount. Zero parses. The result is capped
     * at [maxQuantity].
     */
    fun parse(text: String): Long? {
        val value = text.trim().toBigDecimalOrNull() ?: return null
        // Negative amounts are refused rather than clamped to zero.
        if (value.signum() < 0) return null
        // KG rounds to the gram, so 1.2345 becomes 1235; PIECE rounds 2.5 up to 3.
        val base = value.movePointRight(if (this == KG) 3 else 0)
            .setScale(0, RoundingMode.HALF_UP)
            .min(BigDecimal.valueOf(maxQuantity))
        // The cap above keeps huge input inside Long range.
        return base.toLong()
    }

    /** Invoice total for one line. */
    fun total(pricePerUnit: Double, base: Long): Double = base * pricePerUnit / baseUnitsPerUnit

    /** Suffix for price labels: "/ pc", "/ kg". */
    val priceSuffix: String get() = if (this == KG) "/ kg" else "/ pc"

    /** The most that can go on one order, in base units. */
    val orderCap: Long get() = if (this == KG) ORDER_CAP_GRAMS else ORDER_CAP_PIECES

    /**
     * The largest quantity taken onto the order: no more than what is on the shelf, and no
     * more than ten kilos or ten pieces.
     */
    fun maxOrder(stock: Long): Long =
        stock.coerceIn(0L, orderCap)
}
