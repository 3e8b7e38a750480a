/*
 * Drives the More tab and the settings, profile, backup and restore screens under Robolectric. It
 * clicks their views and checks what each one starts, stores, schedules or shows. Each test signs
 * in, seeds products through Shop.repository where it needs them, and builds its screen with
 * Robolectric.buildActivity. It then steps through the latest dialog and pops started intents from
 * the activity's shadow. Work that finishes off the main thread is awaited with until. After every
 * test, reset puts back state that outlives that test's application. The nested Folder provider
 * answers the documents calls that the auto-backup test needs.
 */
package com.brirora.shop

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.Process
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import app.shop.SubscriptionManager
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import java.util.zip.ZipEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import standin.http.ReplacementServer

/** The More tab and the screens it opens: settings, the shop profile, backup and restore. */
@RunWith(RobolectricTestRunner::class)
class MoreJobsTest {
    /**
     * Read per test instance, so each test uses the fresh application that Robolectric builds for
     * it.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        // An empty locale list returns the app to the system language, after the settings test
        // switched it to Hindi.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        // Clears any adopted membership so the next test starts without an owner's role; the
        // reports-row and leave-shop checks depend on that.
        ShopMembers.adopt(null)
        // Stops the books component, which the settings test can switch on through the books
        // switch.
        ShopBooks.stop()
        // The profile object outlives the test's app: leave it blank, as a new install has it.
        ProfileRepository.save(ShopProfile())
        // A shop id minted here lets the start-up plan check keep the stand-in's unpaid verdict.
        SubscriptionManager.forget(app)
        // Forgets the process kills recorded by the restore tests; otherwise wasKilled for this
        // pid would already be true in the next test.
        ShadowProcess.clearKilledProcesses()
    }

    /**
     * Builds an inventory item named "Item <id>" with the given stock and reorder level; every
     * other constructor field is fixed, so only these two differ between products.
     */
    private fun product(id: String, stock: Long, reorderLevel: Long) =
        InventoryItem(id, "890$id", "", "", 10.0, stock, 1L, name = "Item $id", reorderLevel = reorderLevel)

    /** Turns the main looper until [done] holds (work on Dispatchers.IO hands back to it). */
    private fun until(done: () -> Boolean) {
        // The deadline is wall-clock time, because the awaited work runs on real threads and not
        // on the looper's clock.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            // The short sleep gives background threads time to post their results back before the
            // next idle pass.
            Thread.sleep(5)
        }
        // Checks once more after the loop, so a timeout fails here with an assertion instead of
        // returning quietly.
        assertTrue(done())
    }

    /**
     * Collects the text of every TextView under a view, depth first; a Button is a TextView, so
     * button labels count too, and other views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Matches whole strings only, so a text that merely contains the sought one does not count.
     */
    private fun shows(view: View, text: String) = text in texts(view)

    /**
     * Pops the head of the activity's started-intent queue, so each call consumes one intent.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /**
     * The cast fails if the latest dialog is not an AppCompat AlertDialog.
     */
    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Blocks on the future for the unique work's current infos; cancelled and enqueued entries can
     * both appear in the list.
     */
    private fun work(name: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()

    /**
     * The "settings" preference file that the settings screens use, opened directly so tests can
     * seed and check its keys.
     */
    private fun settingsPrefs() = app.getSharedPreferences("settings", Context.MODE_PRIVATE)

    @Test
    fun moreTabRowsOpenTheirScreensAndCountWhatNeedsAttention() {
        signIn()
        whileMainLooperRuns {
            // Two items are at or under their reorder level; the third is well stocked.
            Shop.repository.saveProduct(product("a", 1, 5))
            Shop.repository.saveProduct(product("b", 0, 2))
            Shop.repository.saveProduct(product("c", 40, 5))
        }
        // The "tab" extra opens the activity on the More tab, so its fragment is attached without
        // a tap.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tab", R.id.nav_more)).setup().get()
        ShadowLooper.idleMainLooper()
        // single fails if no MoreFragment, or more than one, is attached.
        val more = main.supportFragmentManager.fragments.single { it is MoreFragment }.requireView()
        val reorder = more.findViewById<View>(R.id.row_reorder)!!
        // The count fills in asynchronously, and "2" is awaited: a (stock 1, level 5) and b (stock
        // 0, level 2) count, while c (stock 40, level 5) does not.
        until { reorder.findViewById<TextView>(R.id.count)!!.text == "2" }

        val rows = mapOf(
            R.id.row_sales to SalesActivity::class.java, R.id.row_reorder to ReorderActivity::class.java,
            R.id.row_expiry to ExpiryActivity::class.java, R.id.row_oversold to OversoldActivity::class.java,
            R.id.row_sync to SyncActivity::class.java, R.id.row_suppliers to SuppliersActivity::class.java,
            R.id.row_staff to StaffActivity::class.java, R.id.row_profile to ProfileActivity::class.java,
            R.id.row_subscription to SubscriptionActivity::class.java, R.id.row_backup to BackupActivity::class.java,
            R.id.row_settings to SettingsActivity::class.java, R.id.row_support to SupportActivity::class.java,
        )
        // MainActivity asks for the notification permission first; only the rows' screens count here.
        shadowOf(main).clearNextStartedActivities()
        // Each click must start exactly the mapped screen; started pops that intent, so the next
        // row is checked against a fresh queue head.
        for ((row, screen) in rows) {
            more.findViewById<View>(row)!!.performClick()
            assertEquals(screen.name, started(main).component!!.className)
        }
        // Without an owner's membership the reports row is hidden, and a tap is refused.
        val reports = more.findViewById<View>(R.id.row_reports)!!
        assertEquals(View.GONE, reports.visibility)
        reports.performClick()
        // The hidden row still takes a click, but no screen starts; a dialog naming the missing
        // capability appears instead.
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(shows(dialog().window!!.decorView, app.getString(R.string.capability_no_reports)))
    }

    @Test
    fun settingsRowsOpenTheirScreensAndSwitchesKeepTheirChoice() {
        signIn()
        // Stored with commit, so the flag is on disk before the screen reads it when it is built.
        settingsPrefs().edit().putBoolean("sync_enabled", true).commit()
        // A crash log in filesDir makes the crash row appear; later in this test it is shared and
        // deleted.
        File(app.filesDir, "last-crash.txt").writeText("java.lang.IllegalStateException: till jammed")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val b = settings.binding
        for ((row, screen) in listOf(
            b.rowOnlineOrders to OnlineOrderingActivity::class.java, b.rowAccount to ShopAccountActivity::class.java,
            b.rowConsent to ConsentActivity::class.java,
        )) {
            // Clicks the included row's root view, not a control inside it.
            row.root.performClick()
            assertEquals(screen.name, started(settings).component!!.className)
        }
        // Reminders off cancels the daily reminder; on schedules it again.
        b.reminderSwitch.isChecked = false
        assertTrue(work("stock_reminders").all { it.state == WorkInfo.State.CANCELLED })
        b.reminderSwitch.isChecked = true
        assertTrue(work("stock_reminders").any { it.state == WorkInfo.State.ENQUEUED })
        // The whole row flips the mobile-data switch.
        b.photosMobileDataRow.performClick()
        // Both the switch and the stored preference must flip, which shows that the row passes its
        // click on to the switch.
        assertTrue(b.photosMobileDataSwitch.isChecked && settingsPrefs().getBoolean("photos_on_mobile_data", false))
        // With sync on, the photo upload is queued again for any network.
        val photos = work("shop_photo_sync").single { it.state == WorkInfo.State.ENQUEUED }
        // CONNECTED accepts any network, where UNMETERED would restrict uploads to unmetered
        // networks.
        assertEquals(NetworkType.CONNECTED, photos.constraints.requiredNetworkType)
        // Books follow a press only: a change from code stores nothing.
        b.booksSwitch.isPressed = true
        b.booksSwitch.performClick()
        assertTrue(settingsPrefs().getBoolean("books_enabled", false))
        assertEquals(app.getString(R.string.settings_books_on), b.booksBody.text.toString())
        // With the pressed flag cleared, the uncheck that follows must not reach the stored value.
        b.booksSwitch.isPressed = false
        b.booksSwitch.isChecked = false
        assertTrue(settingsPrefs().getBoolean("books_enabled", false))
        // The last crash log is shared as text, then removed with its row.
        b.rowCrash.root.performClick()
        // The share goes through a chooser, so the text is read from the intent wrapped in its
        // EXTRA_INTENT.
        val share = started(settings).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("till jammed"))
        assertFalse(File(app.filesDir, "last-crash.txt").exists())
        assertEquals(View.GONE, b.rowCrash.root.visibility)
        // Language last: applying one recreates the screen.
        b.rowLanguage.root.performClick()
        // Picks the list entry at HINDI's ordinal, so the dialog's items must follow AppLanguage's
        // declaration order.
        dialog().listView.performItemClick(null, AppLanguage.HINDI.ordinal, 0L)
        // Reads the app-wide locale list, which reset empties after the test.
        assertEquals("hi", AppCompatDelegate.getApplicationLocales()[0]!!.language)
    }

    @Test
    fun signOutAsksFirstThenLeavesForTheSignInScreen() {
        // Signs in with a known number so the sign-out toast can be matched with it.
        signIn("+919800000002")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val logout = settings.binding.rowLogout.root
        assertEquals(View.VISIBLE, logout.visibility)
        // "Keep" leaves the number signed in.
        logout.performClick()
        // In this dialog the positive button keeps the account and the negative button signs out.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(settings.isFinishing)
        logout.performClick()
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Sign-out completes asynchronously, so the test waits for the screen to finish before
        // checking the account.
        until { settings.isFinishing }
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(app.getString(R.string.account_sign_out_done, "+919800000002"), ShadowToast.getTextOfLatestToast())
        // CLEAR_TASK on the next screen's intent removes the settings screen and everything under
        // it from the task.
        assertTrue(started(settings).flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun leavingTheShopReleasesItsIdAndStartsOver() {
        signIn()
        // Read before leaving, because the dialog title shows this id.
        val shopId = ShopIdentity.shopId(app)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // A till without an owner's membership leaves as staff.
        settings.binding.rowLeaveShop.root.performClick()
        assertTrue(shows(dialog().window!!.decorView, app.getString(R.string.settings_leave_staff_title, shopId)))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { settings.isFinishing }
        // Checked with peekShopId after leaving: no shop id is stored any more.
        assertNull(ShopIdentity.peekShopId(app))
        assertEquals(app.getString(R.string.settings_left_shop), ShadowToast.getTextOfLatestToast())
        assertEquals(SplashActivity::class.java.name, started(settings).component!!.className)
    }

    @Test
    fun deleteAccountConfirmsTwiceAndAsksTheBackend() {
        signIn()
        // Kept so that the server's record of deletions can be compared with it.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The server is stopped in finally, so a failing assertion does not leave it running.
        val server = ReplacementServer.start()
        try {
            val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
            // A backend that does not answer leaves the account standing.
            System.setProperty(ReplacementServer.BACKEND_URL_PROPERTY, "https://127.0.0.1:1")
            deleteThroughDialogs(settings)
            until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.delete_account_failed) }
            assertEquals(uid, FirebaseAuth.getInstance().currentUser?.uid)
            // The second attempt reuses the same screen, now pointed at the running server.
            System.setProperty(ReplacementServer.BACKEND_URL_PROPERTY, server.baseUrl())
            deleteThroughDialogs(settings)
            until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.delete_account_done) }
            // Exactly one deletion, for this uid, reached the server; the failed attempt recorded
            // none.
            assertEquals(listOf(uid), server.deletedAccounts())
            assertNull(FirebaseAuth.getInstance().currentUser)
        } finally {
            server.stop()
        }
    }

    /**
     * Presses the positive button of the first dialog, idles so the second dialog exists, then
     * presses that dialog's negative button.
     */
    private fun deleteThroughDialogs(settings: SettingsActivity) {
        settings.binding.rowDeleteAccount.root.performClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
    }

    @Test
    fun profileSavesItsFieldsOnlyWithAValidGstNumber() {
        signIn()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val b = profile.binding
        b.nameInput.setText("Sharma Kirana")
        b.gstInput.setText("27aapfu0939f1z")
        // Leading and trailing spaces are trimmed on save, as the final comparison shows.
        b.descriptionInput.setText("  Groceries and dairy ")
        b.phoneInput.setText("+91 98765 43210")
        b.addressInput.setText("12 Station Road")
        // 14 characters: refused, the screen stays.
        b.saveButton.performClick()
        assertEquals(app.getString(R.string.profile_error_gst), b.gstLayout.error)
        assertFalse(profile.isFinishing)
        // Unsaved changes: Back asks first, Cancel stays.
        profile.onBackPressedDispatcher.onBackPressed()
        assertTrue(shows(dialog().window!!.decorView, app.getString(R.string.profile_discard_title)))
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(profile.isFinishing)
        // Typed text is capitalised and cut at 15 characters; the error clears.
        b.gstInput.setText("27aapfu0939f1zv99")
        assertEquals("27AAPFU0939F1ZV", b.gstInput.text.toString())
        assertNull(b.gstLayout.error)
        b.qrCard.performClick()
        assertEquals(ShopQrActivity::class.java.name, started(profile).component!!.className)
        // With a valid GST number, save succeeds and the screen finishes at once.
        b.saveButton.performClick()
        assertTrue(profile.isFinishing)
        assertEquals(app.getString(R.string.profile_saved), ShadowToast.getTextOfLatestToast())
        // Read from ProfileRepository, which reset blanks after each test.
        val saved = ProfileRepository.currentProfile()
        assertEquals(
            listOf("Sharma Kirana", "27AAPFU0939F1ZV", "Groceries and dairy", "+91 98765 43210", "12 Station Road"),
            listOf(saved.name, saved.gst, saved.description, saved.phone, saved.address),
        )
    }

    @Test
    fun profilePhotoComesFromTheCameraOrTheGalleryAndCanBeRemoved() {
        signIn()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val b = profile.binding
        // With no photo yet, the chooser has two entries; once a photo exists a third one, at
        // index 2, removes it.
        b.photoContainer.performClick()
        assertEquals(2, dialog().listView.count)
        // Entry 0 is the camera.
        dialog().listView.performItemClick(null, 0, 0L)
        val camera = shadowOf(profile).nextStartedActivityForResult
        assertEquals(CapturePhotoActivity::class.java.name, camera.intent.component!!.className)
        // Writes 64 bytes to the path passed to the capture screen, as a capture would.
        val taken = File(camera.intent.getStringExtra("path")!!).apply { writeBytes(ByteArray(64) { 1 }) }
        // The result carries no data intent, because the path was fixed before the capture screen
        // started.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        assertEquals(taken.path, profile.getViewModel().photoChoice.value)
        assertEquals(View.VISIBLE, b.shopPhoto.visibility)
        // A gallery pick replaces the camera photo, whose file goes.
        b.changePhotoButton.performClick()
        assertEquals(3, dialog().listView.count)
        // Entry 1 is the gallery.
        dialog().listView.performItemClick(null, 1, 1L)
        val gallery = shadowOf(profile).nextStartedActivityForResult
        val picked = File(app.cacheDir, "shopfront.jpg").apply { writeBytes(ByteArray(64) { 2 }) }
        // A file: URI to a cache file comes back as the picked image.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The pick is imported off the main thread; the test waits for a choice that is set and
        // differs from the camera path.
        until { profile.getViewModel().photoChoice.value.let { it != null && it != taken.path } }
        assertFalse(taken.exists())
        b.changePhotoButton.performClick()
        // Entry 2 removes the photo and shows the empty placeholder.
        dialog().listView.performItemClick(null, 2, 2L)
        assertEquals(View.VISIBLE, b.emptyPhoto.visibility)
        // A photo change counts as unsaved: Back asks, Discard closes.
        profile.onBackPressedDispatcher.onBackPressed()
        // In this dialog the positive button discards the changes, whereas the negative button in
        // the GST check kept the screen open.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(profile.isFinishing)
    }

    @Test
    fun backupGoesToTheChosenFileAndRestoreBringsItBack() {
        signIn()
        whileMainLooperRuns {
            Shop.repository.saveProduct(product("a", 3, 1))
            Shop.repository.saveProduct(product("b", 7, 1))
        }
        val backup = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        val b = backup.binding
        // Before any backup exists, the last-backup line shows the "never" title.
        assertEquals(app.getString(R.string.alert_backup_never_title), b.lastBackup.text.toString())
        b.backupButton.performClick()
        val create = shadowOf(backup).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.action)
        // Only the prefix of the suggested file name is fixed.
        assertTrue(create.intent.getStringExtra(Intent.EXTRA_TITLE)!!.startsWith("my-store-backup-"))
        // A cache file serves as the created document; its file: URI is handed back as the result.
        val zip = File(app.cacheDir, "shop-backup.zip")
        shadowOf(backup).receiveResult(create.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(zip)))
        // The button is enabled again when the backup completes, which is what the test waits for.
        until { b.backupButton.isEnabled }
        // The zip must contain both the JSON entry and the database copy.
        ZipFile(zip).use { assertTrue(it.getEntry("backup.json") != null && it.getEntry("database/shop.db") != null) }
        // The first argument prints every text on screen if the check fails.
        assertTrue(texts(backup.window.decorView).toString(), shows(backup.window.decorView, app.getString(R.string.backup_done)))
        // The shown line must equal the stored backup time, formatted, so the screen shows what
        // BackupPrefs saved.
        assertEquals(app.getString(R.string.sync_last_backup, Dates.formatDateTime(BackupPrefs.lastBackup(app) ?: 0L)), b.lastBackup.text.toString())

        // The shop changes after the backup; the restore puts the backed-up data back.
        whileMainLooperRuns {
            Shop.repository.deleteProduct("a")
            Shop.repository.saveProduct(product("c", 2, 1))
        }
        restoreFrom(backup, zip)
        // A restore ends by killing the process; ShadowProcess records the kill instead of ending
        // the test run.
        until { ShadowProcess.wasKilled(Process.myPid()) }
        val restart = started(backup)
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // onCreate is called by hand to rebuild app state after the kill, as a new process would.
        app.onCreate()
        // Only a and b remain: c, added after the backup, is gone, and the deleted a is back.
        assertEquals(setOf("a", "b"), whileMainLooperRuns { Shop.repository.awaitProducts() }.map { it.id }.toSet())
    }

    @Test
    fun restoreRefusesAZipThatIsNotABackup() {
        signIn()
        whileMainLooperRuns { Shop.repository.saveProduct(product("a", 3, 1)) }
        val photos = File(app.cacheDir, "photos.zip")
        // A valid zip with only an image entry: it opens, but it holds none of the backup entries.
        ZipOutputStream(photos.outputStream()).use { it.putNextEntry(ZipEntry("shopfront.jpg")); it.write(ByteArray(8)) }
        val backup = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        restoreFrom(backup, photos)
        until { shows(backup.window.decorView, app.getString(R.string.restore_failed)) }
        // Nothing was killed and the single product is untouched, so a refused file changes no
        // data.
        assertTrue(backup.binding.restoreButton.isEnabled)
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
        assertEquals(listOf("a"), whileMainLooperRuns { Shop.repository.awaitProducts() }.map { it.id })
    }

    @Test
    fun autoBackupGoesToThePickedFolderOnTheChosenScheduleAndKeepsTheNewest() {
        signIn()
        whileMainLooperRuns { Shop.repository.saveProduct(product("a", 3, 1)) }
        // Emptied and recreated so that files left by earlier runs do not change the counts.
        val dir = File(app.cacheDir, "backups").apply { deleteRecursively(); mkdirs() }
        // Registers Folder under its authority, so the tree URIs built below resolve to it.
        Robolectric.setupContentProvider(Folder::class.java, Folder.AUTHORITY)
        val backup = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        val b = backup.binding
        // No folder yet: nothing is shown or scheduled, and the button asks for a folder.
        assertEquals("", b.autoBody.text.toString())
        assertEquals(app.getString(R.string.backup_auto_pick), b.autoButton.text.toString())
        b.autoButton.performClick()
        val pick = shadowOf(backup).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.action)
        // The tree's document id is the folder's path, which Folder turns back into a File.
        shadowOf(backup).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(DocumentsContract.buildTreeDocumentUri(Folder.AUTHORITY, dir.path)))
        // The summary names the folder's last path segment and the default daily frequency.
        assertEquals(app.getString(R.string.backup_auto_summary, "backups", app.getString(R.string.backup_freq_daily)), b.autoBody.text.toString())
        // One periodic request that repeats every 86,400,000 ms.
        assertEquals(TimeUnit.DAYS.toMillis(1), work("auto_backup").single().periodicityInfo!!.repeatIntervalMillis)

        // Hourly replaces the daily schedule, with its note.
        b.autoBody.performClick()
        // Item 0 is hourly.
        dialog().listView.performItemClick(null, 0, 0)
        assertEquals(app.getString(R.string.backup_freq_hourly_note), ShadowToast.getTextOfLatestToast())
        assertEquals(app.getString(R.string.backup_auto_summary, "backups", app.getString(R.string.backup_freq_hourly)), b.autoBody.text.toString())
        // Filtered on ENQUEUED, because the replaced daily request can still be listed as
        // cancelled.
        val scheduled = work("auto_backup").single { it.state == WorkInfo.State.ENQUEUED }
        // 3,600,000 ms, one hour.
        assertEquals(TimeUnit.HOURS.toMillis(1), scheduled.periodicityInfo!!.repeatIntervalMillis)

        // Back up now writes a zip into the folder.
        b.autoButton.performClick()
        until { b.autoButton.isEnabled && dir.list()!!.size == 1 }
        assertTrue(shows(backup.window.decorView, app.getString(R.string.backup_done)))
        val now = dir.listFiles()!!.single()
        ZipFile(now).use { assertTrue(it.getEntry("backup.json") != null && it.getEntry("database/shop.db") != null) }

        // A run of the worker adds another and drops the oldest past the kept count; other files stay.
        val older = (1..2).map { File(dir, "my-store-backup-2020-01-0$it-0900.zip").apply { writeText("old"); setLastModified(it * 1000L) } }
        // A file not named like a backup, with the oldest time of all; it must survive pruning.
        File(dir, "notes.txt").apply { writeText("keep"); setLastModified(0L) }
        // The worker runs directly, outside WorkManager, and must report success.
        assertEquals(ListenableWorker.Result.success(), whileMainLooperRuns { TestListenableWorkerBuilder<AutoBackupWorker>(app).build().doWork() })
        val kept = dir.list()!!.filter { it.startsWith("my-store-backup-") }
        // The run leaves four backups to rank; the one removed is the oldest, at 1000 ms.
        assertEquals(ShopBackup.AUTO_KEEP, kept.size)
        assertTrue(kept.toString(), older[0].name !in kept && older[1].name in kept && now.name in kept && File(dir, "notes.txt").exists())

        // The zip in the folder restores through the screen.
        whileMainLooperRuns { Shop.repository.deleteProduct("a") }
        restoreFrom(backup, now)
        until { ShadowProcess.wasKilled(Process.myPid()) }
        app.onCreate()
        // The restored zip brings back a, which was deleted just before the restore.
        assertEquals(listOf("a"), whileMainLooperRuns { Shop.repository.awaitProducts() }.map { it.id })
    }

    /**
     * A folder on disk answering the documents contract as the system's documents provider answers for
     * the tree that the user picks. It is a plain provider: Robolectric queries providers in the form
     * that DocumentsProvider refuses.
     */
    class Folder : ContentProvider() {
        /**
         * Authority under which the test registers this provider.
         */
        companion object { const val AUTHORITY = "test.documents" }
        override fun onCreate() = true
        /**
         * A URI ending in "children" lists the folder's files; any other URI describes the
         * document itself.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            // Document ids are filesystem paths, so they map straight to a File.
            val file = File(DocumentsContract.getDocumentId(uri))
            val files = if (uri.lastPathSegment == "children") file.listFiles()!!.toList() else listOf(file)
            // The cursor uses the caller's projection, and MatrixCursor's add by column name skips
            // columns that were not requested.
            return MatrixCursor(projection).apply {
                files.forEach {
                    newRow().add(Document.COLUMN_DOCUMENT_ID, it.path).add(Document.COLUMN_DISPLAY_NAME, it.name)
                        .add(Document.COLUMN_MIME_TYPE, if (it.isDirectory) Document.MIME_TYPE_DIR else "application/zip")
                        .add(Document.COLUMN_LAST_MODIFIED, it.lastModified())
                }
            }
        }
        /** DocumentsContract's createDocument and deleteDocument. */
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            // The target URI arrives in the extras under "uri".
            val uri = extras!!.getParcelable<Uri>("uri")!!
            val file = File(DocumentsContract.getDocumentId(uri))
            // Delete removes the file and answers with an empty bundle.
            if (method == "android:deleteDocument") return Bundle().also { file.delete() }
            val name = extras.getString(Document.COLUMN_DISPLAY_NAME)!!
            // Any other method creates a file under the first free name, so a taken "x.zip"
            // becomes "x (1).zip", then "x (2).zip".
            val created = generateSequence(0) { it + 1 }.map { File(file, if (it == 0) name else name.replace(".zip", " ($it).zip")) }
                .first { !it.exists() }.apply { createNewFile() }
            // The new document's URI is built inside the same tree, with its path as the id.
            return Bundle().apply { putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, created.path)) }
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode))
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Taps restore, returns the given file for the open request, then confirms; the restore runs
     * after this returns, so callers wait for its outcome.
     */
    private fun restoreFrom(backup: BackupActivity, zip: File) {
        backup.binding.restoreButton.performClick()
        val open = shadowOf(backup).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.action)
        shadowOf(backup).receiveResult(open.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(zip)))
        // Restoring replaces everything, so it is confirmed first.
        assertTrue(shows(dialog().window!!.decorView, app.getString(R.string.restore_confirm_title)))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}
