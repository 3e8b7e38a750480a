package com.brirora.shop

import androidx.room.Embedded

/** A customer together with their running balance: > 0 = they owe us, < 0 = we owe them. */
data class CustomerWithBalance(
    @Embedded @JvmField val customer: Customer,
    @JvmField val balance: Double,
)
