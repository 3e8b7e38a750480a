package com.brirora.shop

/**
 * One priced line of a plan: its [key], display [label], rupee [amountInr],
 * whether it is [free], and its position in the list ([sortOrder]).
 */
data class PlanLine(val key: String, val label: String, val amountInr: Int, val free: Boolean, val sortOrder: Int)
