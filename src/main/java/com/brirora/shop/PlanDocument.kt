package com.brirora.shop

/**
 * The plan's pricing document: the rupee [priceInr], the itemised [lines],
 * and the UPI payment details [payInstructions] and [payVpa].
 */
data class PlanDocument(
    val priceInr: Int,
    val lines: List<PlanLine>,
    val payInstructions: String,
    val payVpa: String,
)
