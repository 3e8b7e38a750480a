package com.brirora.shop

import android.content.Context

/** When the shop was last backed up, in prefs "backup". */
object BackupPrefs {
    private const val PREFS = "backup"
    private const val KEY_LAST_BACKUP = "last_backup"

    /** Epoch millis of the last finished backup; null when there never was one (stored 0). */
    fun lastBackup(context: Context): Long? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_LAST_BACKUP, 0L)
            .takeIf { it > 0L }

    fun markBackedUp(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putLong(KEY_LAST_BACKUP, System.currentTimeMillis()).apply()
    }
}
