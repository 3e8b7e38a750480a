package com.brirora.shop

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/** The photo run that [ShopPhotos.schedule] queues: the logo first, then the product photos. */
class ShopPhotoWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // A new or withdrawn logo changes the shop document, which carries its address.
        if (ShopPhotos.syncLogo(applicationContext)) ShopSync.publishShopSoon(applicationContext)
        // Photos still pending retry the run with the request's backoff.
        return if (ShopPhotos.syncProductPhotos(applicationContext)) Result.success() else Result.retry()
    }
}
