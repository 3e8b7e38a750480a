package com.brirora.shop

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Calendar-day helpers. Day boundaries are computed in the given zone, by default the device's local zone.
 */
object Dates {

    const val DAY_MS = 24L * 60L * 60L * 1000L

    /** Midnight at the start of the calendar day containing [millis], in [zone]. */
    fun startOfDay(millis: Long, zone: TimeZone = TimeZone.getDefault()): Long {
        val cal = Calendar.getInstance(zone)
        cal.timeInMillis = millis
        // Fields are set in the zone's calendar rather than computed as millis modulo DAY_MS, so
        // the result is local midnight, not UTC midnight.
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    /** Start (inclusive) and end (exclusive) of a [Period], relative to [now]. */
    fun range(
        period: Period,
        now: Long = System.currentTimeMillis(),
        zone: TimeZone = TimeZone.getDefault(),
    ): TimeRange {
        val todayStart = startOfDay(now, zone)

        // Calendar arithmetic keeps results on midnight even across 23- or 25-hour days when the
        // clock shifts, which adding DAY_MS would not.
        fun plusDays(start: Long, days: Int): Long =
            Calendar.getInstance(zone).run {
                timeInMillis = start
                add(Calendar.DAY_OF_MONTH, days)
                timeInMillis
            }

        // Moving to day 1 before subtracting months avoids clamping. For example, the 31st minus
        // one month would otherwise land on the last day of a shorter month.
        fun monthStart(monthsBack: Int): Long =
            Calendar.getInstance(zone).run {
                timeInMillis = todayStart
                set(Calendar.DAY_OF_MONTH, 1)
                add(Calendar.MONTH, -monthsBack)
                timeInMillis
            }

        return when (period) {
            Period.TODAY -> TimeRange(todayStart, plusDays(todayStart, 1))
            Period.YESTERDAY -> TimeRange(plusDays(todayStart, -1), todayStart)
            // Six days back plus today gives 7 whole days.
            Period.LAST_7_DAYS -> TimeRange(plusDays(todayStart, -6), plusDays(todayStart, 1))
            Period.THIS_MONTH -> TimeRange(monthStart(0), plusDays(todayStart, 1))
            Period.LAST_MONTH -> TimeRange(monthStart(1), monthStart(0))
            // Spans every non-negative timestamp.
            Period.ALL -> TimeRange(0L, Long.MAX_VALUE)
        }
    }

    /** Whole calendar days from [now]'s day to [dayStart]'s day; 0 = today, negative = in the past. */
    fun daysUntil(
        dayStart: Long,
        now: Long = System.currentTimeMillis(),
        zone: TimeZone = TimeZone.getDefault(),
    ): Int {
        val today = startOfDay(now, zone)
        // Rounding absorbs days that are not 24 hours long. A 23-hour gap is 0.958 days, which
        // rounds to 1.
        return Math.round((startOfDay(dayStart, zone) - today).toDouble() / DAY_MS).toInt()
    }

    /** 'YYYYMMDD' day key. */
    fun formatDay(millis: Long, zone: TimeZone = TimeZone.getDefault()): Int =
        (SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).apply { timeZone = zone }.format(Date(millis))).toInt()

    /**
     * These formatters use the device's default zone.
     */
    fun formatDate(millis: Long): String = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(Date(millis))

    fun formatDateTime(millis: Long): String = SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH).format(Date(millis))

    fun formatTime(millis: Long): String = SimpleDateFormat("h:mm a", Locale.ENGLISH).format(Date(millis))

    /** Day label, e.g. "Tue, 12 Mar". */
    fun formatShortDay(millis: Long): String = SimpleDateFormat("EEE, d MMM", Locale.ENGLISH).format(Date(millis))
}
