/*
 * Closed set of plan states: because the interface is sealed, an exhaustive when must handle all
 * nine variants, and only the data classes carry timestamps or day counts.
 */
package com.brirora.shop

sealed interface PlanState {
    data object Unknown : PlanState

    data object NotPurchased : PlanState

    data class Trial(val endsAt: Long, val daysLeft: Int) : PlanState
    data class Active(val endsAt: Long, val daysLeft: Int) : PlanState

    data class Ending(val endsAt: Long, val daysLeft: Int, val trial: Boolean) : PlanState

    data class Ended(val endedAt: Long) : PlanState

    data class Unchecked(val endedAt: Long, val until: Long) : PlanState

    data class Stale(val endedAt: Long) : PlanState

    data object Suspended : PlanState
}
