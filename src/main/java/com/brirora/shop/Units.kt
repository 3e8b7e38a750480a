package com.brirora.shop

/** An order stands at ten pieces or ten kilos. */
const val ORDER_CAP_PIECES = 10L
/**
 * In KG base units, thousandths of a kilo, so 10,000 is ten kilos.
 */
const val ORDER_CAP_GRAMS = 10_000L
