package com.brirora.shop

/**
 * Opening hours for one weekday, as minutes from midnight.
 */
data class DayHours(
    @JvmField
    val day: Int,
    @JvmField
    val open: Int = DEFAULT_OPEN,
    @JvmField
    val close: Int = DEFAULT_CLOSE,
    @JvmField
    val closed: Boolean = false,
) {
    companion object {
        /**
         * 540 minutes is 9:00 and 1260 minutes is 21:00.
         */
        const val DEFAULT_OPEN = 9 * 60
        const val DEFAULT_CLOSE = 21 * 60
    }
}
