package com.brirora.shop

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/** The automatic backup that [ShopBackup.scheduleAutoBackup] schedules: one zip into the picked folder. */
class AutoBackupWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result =
        // A folder that takes no file fails this run; the next period tries again.
        if (runCatching { ShopBackup.runAutoBackup(applicationContext) }.isSuccess) Result.success() else Result.failure()
}
