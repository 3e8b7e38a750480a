package com.brirora.shop

/** A span of time in epoch millis; nothing checks that [from] is at most [to]. */
data class TimeRange(val from: Long, val to: Long)
