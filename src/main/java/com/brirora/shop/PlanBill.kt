package com.brirora.shop

/** A plan bill: the priced [lines] and the rupee total [priceInr]. */
data class PlanBill(val lines: List<PlanLine>, val priceInr: Int)
