/*
 * Checks what ShopApp's onCreate leaves behind when Robolectric starts the app from the manifest
 * before each test. That means an open database behind Shop.repository, a CrashLogHandler as the
 * default uncaught-exception handler, and unique WorkManager work under "stock_reminders" and
 * "subscription". Work is read back through the work helper. One test calls onCreate a second time
 * after changing a stored setting, to see the start respond to it.
 */
package com.brirora.shop

import android.content.Context
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.shop.CrashLogHandler
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ShopApp as the system starts it: Robolectric creates it from the manifest and runs onCreate before each test. */
@RunWith(RobolectricTestRunner::class)
class ShopAppTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Blocks on the future WorkManager returns and yields every WorkInfo kept under the unique
     * name, cancelled ones included, so callers use single() or filter by state.
     */
    private fun work(name: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()

    @Test
    fun startOpensTheShopAndSchedulesItsWork() {
        assertTrue(app is ShopApp)
        // The repository is set and answers from the opened database.
        assertTrue(whileMainLooperRuns { Shop.repository.awaitProducts() }.isEmpty())
        assertTrue(Shop.repository.db.isOpen)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashLogHandler)

        // single() fails if the reminder work is missing or was enqueued more than once under the
        // name.
        val reminders = work("stock_reminders").single()
        assertEquals(TimeUnit.DAYS.toMillis(1), reminders.periodicityInfo!!.repeatIntervalMillis)
        // A new install has no verdict yet, which counts as subscribed.
        val subscription = work("subscription").single { it.state != WorkInfo.State.CANCELLED }
        assertEquals(TimeUnit.HOURS.toMillis(6), subscription.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(TimeUnit.MINUTES.toMillis(6), subscription.initialDelayMillis)
        assertEquals(NetworkType.CONNECTED, subscription.constraints.requiredNetworkType)
    }

    @Test
    fun remindersSwitchedOffAreCancelledAtTheNextStart() {
        // commit rather than apply, so the preference is written before onCreate runs again on the
        // next line.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("reminders_enabled", false).commit()
        app.onCreate()
        // all over possibly several entries: every reminder entry kept under the name must now be
        // cancelled.
        assertTrue(work("stock_reminders").all { it.state == WorkInfo.State.CANCELLED })
    }

    @Test
    fun anUncaughtExceptionIsLoggedToLastCrash() {
        val thrown = IllegalStateException("till jammed")
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), thrown)
        val log = File(app.filesDir, "last-crash.txt").readText()
        assertTrue(log.contains("version 2.8 (11)") && log.contains("till jammed"))
    }
}
