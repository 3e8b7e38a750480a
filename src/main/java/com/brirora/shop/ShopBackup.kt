package com.brirora.shop

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.shop.BackupFrequency
import app.shop.SortComparator
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** App-level snapshot of all shop data as a zip archive. */
object ShopBackup {
    private const val MANIFEST = "backup.json"
    private const val DB_ENTRY = "database/shop.db"
    private const val PHOTOS_PREFIX = "photos/"
    private const val FORMAT = 2

    /** Preferences carried in the backup. */
    private val PREFS_ENTRIES = listOf("shop_profile", "shop_identity", "online_settings")

    /** File name stamped with the date and time down to the minute. */
    fun suggestedFileName(millis: Long = System.currentTimeMillis()): String =
        "my-store-backup-" + SimpleDateFormat("yyyy-MM-dd-HHmm", Locale.ENGLISH).format(Date(millis)) + ".zip"

    suspend fun write(context: Context, target: Uri): Unit = withContext(Dispatchers.IO) {
        // This runs before the raw database file is copied, so the archive holds the data written
        // so far.
        Shop.repository.flushToDisk()
        context.contentResolver.openOutputStream(target)?.let { sink ->
            ZipOutputStream(sink.buffered()).use { zip ->
                val manifest = JSONObject()
                    .put("format", FORMAT)
                    .put("app", context.packageName)
                    .put("createdAt", System.currentTimeMillis())
                zip.putNextEntry(ZipEntry(MANIFEST))
                zip.write(manifest.toString().toByteArray())
                zip.closeEntry()

                zip.addFile(DB_ENTRY, context.getDatabasePath("shop.db"))
                for (prefs in PREFS_ENTRIES) zip.addFile(prefsEntry(prefs), sharedPrefsFile(context, prefs))
                photosDir(context).listFiles().orEmpty().forEach { photo ->
                    zip.addFile(PHOTOS_PREFIX + photo.name, photo)
                }
            }
        } ?: throw RestoreFailedException("Cannot write to that location")
        // This is reached only when the archive has been fully written and closed.
        BackupPrefs.markBackedUp(context)
    }

    /**
     * Replaces all local shop data from an archive. The database connection is
     * closed and the files behind it swapped.
     */
    suspend fun restore(context: Context, source: Uri): Unit = withContext(Dispatchers.IO) {
        val staging = File(context.cacheDir, "restore")
        try {
            // This removes leftovers from an earlier restore that was interrupted.
            staging.deleteRecursively()
            staging.mkdirs()

            var sawManifest = false
            context.contentResolver.openInputStream(source)?.let { input ->
                ZipInputStream(input.buffered()).use { zip ->
                    while (true) {
                        val entry = zip.nextEntry ?: break
                        val out = safeChild(staging, entry.name)
                        if (entry.isDirectory) {
                            out.mkdirs()
                        } else {
                            out.parentFile?.mkdirs()
                            out.outputStream().use { zip.copyTo(it) }
                            if (entry.name == MANIFEST) sawManifest = true
                        }
                        zip.closeEntry()
                    }
                }
            } ?: throw RestoreFailedException("Cannot read that file")

            val staged = File(staging, DB_ENTRY)
            // Both checks run before the database is closed, so a rejected archive leaves the
            // local data untouched. The manifest's contents are never read; only its presence
            // counts.
            if (!sawManifest || !staged.exists()) throw RestoreFailedException("Not a My Store backup")

            // Replace the local data, closing the database first.
            Shop.repository.closeDatabase()
            val database = context.getDatabasePath("shop.db")
            // Stale write-ahead log and shared-memory files would otherwise be paired with the
            // restored database file.
            File(database.parentFile, "shop.db-wal").delete()
            File(database.parentFile, "shop.db-shm").delete()
            database.parentFile?.mkdirs()
            staged.copyTo(database, overwrite = true)

            for (prefs in PREFS_ENTRIES) {
                val savedPrefs = File(staging, prefsEntry(prefs))
                // A preference file missing from the archive leaves the current one in place.
                if (savedPrefs.exists()) savedPrefs.copyTo(sharedPrefsFile(context, prefs), overwrite = true)
            }

            val photos = photosDir(context)
            // Clearing first means photos absent from the backup do not survive the restore.
            photos.deleteRecursively()
            photos.mkdirs()
            File(staging, PHOTOS_PREFIX).listFiles().orEmpty().forEach { photo ->
                photo.copyTo(File(photos, photo.name), overwrite = true)
            }
        } finally {
            // Staging is removed whether the restore succeeds or throws.
            staging.deleteRecursively()
        }
    }

    private const val AUTO_WORK = "auto_backup"

    /** How many automatic backups stay in the folder; older ones are dropped. */
    const val AUTO_KEEP = 3

    /** The folder picked for automatic backups; null until one is picked. */
    fun autoFolder(context: Context): Uri? =
        context.getSharedPreferences("backup", Context.MODE_PRIVATE).getString("auto_folder", null)?.let(Uri::parse)

    /** The chosen frequency; daily until one is chosen. */
    fun autoFrequency(context: Context): BackupFrequency = BackupFrequency.valueOf(
        context.getSharedPreferences("backup", Context.MODE_PRIVATE).getString("auto_frequency", null) ?: BackupFrequency.DAILY.name
    )

    /** Schedules [AutoBackupWorker] at the chosen frequency once a folder is picked, replacing the earlier schedule. */
    fun scheduleAutoBackup(context: Context) {
        val work = WorkManager.getInstance(context)
        if (autoFolder(context) == null) {
            work.cancelUniqueWork(AUTO_WORK)
            return
        }
        val hours = autoFrequency(context).hours
        // The first run comes one period after scheduling; the Backup screen backs up at once.
        val request = PeriodicWorkRequestBuilder<AutoBackupWorker>(hours, TimeUnit.HOURS).setInitialDelay(hours, TimeUnit.HOURS).build()
        work.enqueueUniquePeriodicWork(AUTO_WORK, ExistingPeriodicWorkPolicy.UPDATE, request)
    }

    /** Writes one backup into the automatic-backup folder and keeps the newest [AUTO_KEEP] backups there. */
    suspend fun runAutoBackup(context: Context): Unit = withContext(Dispatchers.IO) {
        val tree = autoFolder(context)?.let { DocumentFile.fromTreeUri(context, it) }
        val file = tree?.createFile("application/zip", suggestedFileName())
            ?: throw RestoreFailedException("Cannot write to that folder")
        write(context, file.uri)
        // Newest first, so what lies past the kept count are the oldest backups; other files stay.
        tree.listFiles().filter { it.name.orEmpty().startsWith("my-store-backup-") }
            .sortedWith(SortComparator(0)).drop(AUTO_KEEP).forEach { it.delete() }
    }

    private fun photosDir(context: Context) = File(context.filesDir, "photos")

    private fun prefsEntry(prefs: String) = "prefs/$prefs.xml"

    /** Where SharedPreferences live on disk. */
    private fun sharedPrefsFile(context: Context, prefs: String) =
        File(context.filesDir.parentFile, "shared_prefs/$prefs.xml")

    private fun ZipOutputStream.addFile(name: String, file: File) {
        // Absent files are skipped, so missing preferences or an absent database produce no entry.
        if (!file.exists()) return
        putNextEntry(ZipEntry(name))
        file.inputStream().use { it.copyTo(this) }
        closeEntry()
    }

    /** Rejects archive entries that would land outside the staging folder. */
    private fun safeChild(root: File, name: String): File {
        val out = File(root, name).canonicalFile
        // Appending the separator keeps a sibling such as "restore2" from passing as inside
        // "restore", and rejects the staging folder itself; canonical paths resolve any ".."
        // first.
        if (!out.path.startsWith(root.canonicalFile.path + File.separator)) {
            throw RestoreFailedException("Backup contains an unexpected file")
        }
        return out
    }
}
