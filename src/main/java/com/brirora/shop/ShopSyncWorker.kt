package com.brirora.shop

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/** Runs one sync pass for [ShopSync]'s periodic and nudged work. */
class ShopSyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = ShopSync.runPass(applicationContext).toWorkResult()
}

/**
 * TRY_AGAIN retries with the request's backoff; BLOCKED ends this run, and periodic work comes
 * back at its next period.
 */
internal fun PassResult.toWorkResult(): ListenableWorker.Result = when (this) {
    PassResult.DONE -> ListenableWorker.Result.success()
    PassResult.TRY_AGAIN -> ListenableWorker.Result.retry()
    PassResult.BLOCKED -> ListenableWorker.Result.failure()
}
