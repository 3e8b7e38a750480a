package com.brirora.shop

/** Subscription state of the shop. */
enum class SubscriptionStatus {
    ACTIVE,

    EXPIRED,

    NOT_PURCHASED,

    /**
     * Not ACTIVE, so awaitActivation keeps polling while the status stays UNKNOWN.
     */
    UNKNOWN,
}
