package com.brirora.shop

/**
 * The decision on whether an employee may be added, kept a pure value.
 */
sealed interface AddVerdict {
    /** An employee may be added. */
    data object Allowed : AddVerdict

    /** The shop has used all of the plan's employee seats. */
    data class AtTheCap(val maxEmployees: Int) : AddVerdict

    /** The plan has ended, so no employee can be added. */
    data object PlanEnded : AddVerdict

    /** Only the owner may add an employee. */
    data object NotTheOwner : AddVerdict
}
