package com.brirora.shop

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
