package app.shop

import androidx.annotation.StringRes
import com.brirora.shop.R

/** How often the automatic backup runs, in the order the Backup screen offers them. */
enum class BackupFrequency(val hours: Long, @StringRes val label: Int) {
    HOURLY(1, R.string.backup_freq_hourly),
    DAILY(24, R.string.backup_freq_daily),
    WEEKLY(24 * 7, R.string.backup_freq_weekly),
}
