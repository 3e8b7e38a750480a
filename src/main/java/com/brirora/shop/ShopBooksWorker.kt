package com.brirora.shop

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/** Runs one books pass for [ShopBooks]'s sweep and nudges. */
class ShopBooksWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = ShopBooks.runPass(applicationContext).toWorkResult()
}
