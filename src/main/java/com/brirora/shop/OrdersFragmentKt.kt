/*
 * Maps each `OrderStatus` to a display string and to a pair of color resource ids, ink first and
 * tint second. Neither `when` has an `else` branch, so any new status value needs a case in both.
 */
@file:JvmName("OrdersFragmentKt")

package com.brirora.shop

import android.content.Context

/** Display label for a status. */
fun OrderStatus.label(context: Context): String = context.getString(
    when (this) {
        OrderStatus.NEW -> R.string.order_status_new
        OrderStatus.ACCEPTED -> R.string.order_status_accepted
        OrderStatus.READY -> R.string.order_status_ready
        OrderStatus.DELIVERED -> R.string.order_status_delivered
        OrderStatus.CANCELLED -> R.string.order_status_cancelled
        OrderStatus.EXPIRED -> R.string.order_status_expired
    },
)

/** (ink, tint) colors for a status. */
fun OrderStatus.colors(): Pair<Int, Int> = when (this) {
    // These are resource ids, so callers still resolve them through a `Context`.
    OrderStatus.NEW -> R.color.danger to R.color.danger_tint
    OrderStatus.ACCEPTED -> R.color.brand_dark to R.color.brand_tint
    OrderStatus.READY -> R.color.warning to R.color.warning_tint
    OrderStatus.DELIVERED -> R.color.success to R.color.success_tint
    OrderStatus.CANCELLED -> R.color.ink_secondary to R.color.surface_variant
    // EXPIRED shares NEW's colors and differs only by its label.
    OrderStatus.EXPIRED -> R.color.danger to R.color.danger_tint
}
