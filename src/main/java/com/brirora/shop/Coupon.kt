/*
 * Immutable coupon record; as a data class it compares by value and supports copy().
 */
package com.brirora.shop

data class Coupon(
    val code: String,
    val shopId: String,
    val discountInr: Int,
    val expiresAt: Long,
    val redeemed: Boolean,
    val active: Boolean,
    val label: String,
)
