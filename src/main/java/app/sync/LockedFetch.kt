/*
 * Lets only as many `source.fetch` calls run at once as `mutex` has permits, and releases the
 * permit even when the fetch throws or is cancelled.
 */
package app.sync

import app.request.FetchSource
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

class LockedFetch(
    val cache: FetchCache,
    val source: FetchSource,
    val mutex: Semaphore,
    val listener: FetchListener
) {
    suspend fun fetchLocked(): FetchResult {
        mutex.acquire()
        return try {
            // Runs the blocking fetch so that coroutine cancellation interrupts its thread.
            runInterruptible {
                source.fetch(this@LockedFetch)
            }
        } finally {
            mutex.release()
        }
    }
}
