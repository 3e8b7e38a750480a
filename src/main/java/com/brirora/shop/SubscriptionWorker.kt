package com.brirora.shop

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/** Refreshes the subscription verdict; ShopApp runs it every 6 hours while subscribed. */
class SubscriptionWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // A check that could not be made keeps the last verdict; the next period tries again.
        Subscription.remoteFlagCheck(applicationContext)
        return Result.success()
    }
}
