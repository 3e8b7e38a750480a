/*
 * Formats minutes since midnight as 12-hour clock text, wrapping past 24 hours; for example, 780
 * gives "1:00 pm".
 */
@file:JvmName("OnlineSettingsKt")

package com.brirora.shop

fun formatMinutesOfDay(minutes: Int): String {
    val hour24 = (minutes / 60) % 24
    val minute = minutes % 60
    val hour12 = when (val raw = hour24 % 12) { 0 -> 12; else -> raw }
    val period = if (hour24 < 12) "am" else "pm"
    return "%d:%02d %s".format(hour12, minute, period)
}
