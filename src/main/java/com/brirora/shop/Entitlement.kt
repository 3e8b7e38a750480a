package com.brirora.shop

data class Entitlement(
    val status: String,                          // e.g. SUSPENDED / NOT_PURCHASED / ...
    val plan: String,
    val priceInr: Int?,
    val currentPeriodStart: Long?,
    val currentPeriodEnd: Long?,
    val entitlementEndsAt: Long?,                // deadline used by endsAt
    val warnDays: Int,
    val note: String,
    val lastPaymentAt: Long,
    val lastPaymentRef: String,
    val couponCode: String,
    val couponDiscountInr: Int,
    val amountDueInr: Int?,
    val maxEmployees: Int?,                      // seat cap
    val checkedAt: Long,
) {
    /**
     * A null deadline means the entitlement never lapses, so time comparisons against endsAt need
     * no null check.
     */
    val endsAt: Long get() = entitlementEndsAt ?: 4_102_444_800_000L   // 2100-01-01 — far-future sentinel
    /**
     * Exact, case-sensitive match; any other status counts as neither suspended nor not purchased.
     */
    val suspended: Boolean get() = status == "SUSPENDED"
    val notPurchased: Boolean get() = status == "NOT_PURCHASED"
    /** True when the current time is before the start of the purchased period. */
    fun beforePlanBegan(now: Long): Boolean =
        currentPeriodStart != null && now < currentPeriodStart
}
