package com.brirora.shop

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper

/**
 * Runs [block] on a worker thread while the test's main looper keeps turning, as the app's does:
 * Play services tasks hand their results to listeners on the main thread.
 */
fun <T> whileMainLooperRuns(block: suspend CoroutineScope.() -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async(block = block)
    while (!result.isCompleted) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(2)
    }
    ShadowLooper.idleMainLooper()
    return runBlocking { result.await() }
}

/** Runs [block] while another thread holds the database's write transaction, so a save or sync pass started in it cannot end yet. */
fun whileDatabaseHeld(block: () -> Unit) {
    val holder = Executors.newSingleThreadExecutor()
    val database = Shop.repository.db.openHelper.writableDatabase
    holder.submit { database.beginTransaction() }.get()
    try {
        block()
    } finally {
        holder.submit { database.endTransaction() }.get()
        holder.shutdown()
    }
}
