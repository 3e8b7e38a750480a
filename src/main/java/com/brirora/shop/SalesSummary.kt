package com.brirora.shop

/** What a list of bills adds up to. */
data class SalesSummary(
    /** Everything customers paid. */
    val revenue: Double,
    /** What those sales cost the shop. */
    val cost: Double,
    val billCount: Int,
    /** Revenue split by how it was paid. */
    val byPayment: Map<PaymentMode, Double>,
    /** True when some sales could not be costed, so [profit] is not a true figure. */
    val missingCost: Boolean,
) {
    /** Revenue minus cost. */
    val profit: Double get() = revenue - cost

    /** Average bill size; zero with no sales rather than a division by zero. */
    val averageBill: Double get() = if (billCount == 0) 0.0 else revenue / billCount
}
