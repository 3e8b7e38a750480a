package com.brirora.shop

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * The order poll that [OrderInbox.applyPolling] schedules: reads orders that arrived while no
 * listener was running, then pushes the status changes still waiting to go upstream.
 */
class OrderPollWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val polled = OrderInbox.poll(applicationContext)
        val pushed = OrderInbox.pushPendingStatuses(applicationContext)
        // Either pass asking to try again retries the run.
        return if (polled == PassResult.DONE) pushed.toWorkResult() else polled.toWorkResult()
    }
}
