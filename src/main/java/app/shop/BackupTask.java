/*
 * Runs a backup or a restore of the shop's local data through a zip file at a content Uri, with
 * mode choosing the direction. Backup checkpoints the database, writes a backup.json manifest,
 * shop.db, each listed preferences file and each file in the photos folder, then records the
 * backup time once the zip closes. Restore unpacks the zip into a restore folder under the cache,
 * checks for the manifest and database, closes the repository, and hands the database, preferences
 * and photos to zb.j.W with their live locations. Both directions need ShopHelpersKt.repository to
 * be set.
 */
package app.shop;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/**
 * No step in invokeSuspend suspends; each mode finishes its work in one call and returns ob.k_2.a.
 */
public final class BackupTask extends ub.i implements bc.p_2 {
    // 0 restores the backup zip at uri, any other value writes a new backup zip to it.
    public final int mode;
    public final Context context;
    public final Uri uri;

    public BackupTask(Context context, Uri uri, sb.d_2 continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final sb.d_2 create(Object obj, sb.d_2 continuation2) {
        // Builds a fresh task with the same context and uri and the new continuation; mode 0 stays
        // 0, and any other value becomes 1, which still selects the backup branch.
        switch (this.mode) {
            case 0:
                return new BackupTask(this.context, this.uri, continuation2, 0);
            default:
                return new BackupTask(this.context, this.uri, continuation2, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches are identical: a task is created from the arguments and run at once with
        // ob.k_2.a as its input.
        switch (this.mode) {
            case 0:
                return ((BackupTask) create((lc.d0_2) obj, (sb.d_2) obj2)).invokeSuspend(ob.k_2.a);
            default:
                return ((BackupTask) create((lc.d0_2) obj, (sb.d_2) obj2)).invokeSuspend(ob.k_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.mode) {
                case 0:
                    tb.a_2 coroutineSingletons = tb.a_2.COROUTINE_SUSPENDED;
                    f8.b_2.G(obj);
                    // Extraction goes to a cache folder first, so live data is not touched until
                    // the archive has been fully read and checked.
                    File restoreDir = new File(this.context.getCacheDir(), "restore");
                    zb.j.X(restoreDir);
                    restoreDir.mkdirs();
                    try {
                        // A null stream becomes a ShopException with a readable message instead of
                        // a failure later on.
                        InputStream openInputStream = this.context.getContentResolver().openInputStream(this.uri);
                        if (openInputStream == null) {
                            throw new ShopException("Cannot read that file");
                        }
                        // An already buffered stream is used as is; any other is wrapped with an
                        // 8192-byte buffer.
                        ZipInputStream zipInputStream = new ZipInputStream(openInputStream instanceof BufferedInputStream ? (BufferedInputStream) openInputStream : new BufferedInputStream(openInputStream, 8192));
                        boolean hasManifest = false;
                        try {
                            while (true) {
                                ZipEntry nextEntry = zipInputStream.getNextEntry();
                                if (nextEntry == null) {
                                    break;
                                }
                                List list = BackupUtils.preferenceNames;
                                String name = nextEntry.getName();
                                // The raw entry name is not joined to a path here; it goes with
                                // restoreDir to BackupUtils.resolveEntryFile, which returns the
                                // target file.
                                File resolveEntryFile = BackupUtils.resolveEntryFile(restoreDir, name);
                                if (nextEntry.isDirectory()) {
                                    resolveEntryFile.mkdirs();
                                } else {
                                    // Parent folders are created here because a zip need not
                                    // contain separate directory entries for nested files.
                                    File parentFile = resolveEntryFile.getParentFile();
                                    if (parentFile != null) {
                                        parentFile.mkdirs();
                                    }
                                    FileOutputStream fileOutputStream = new FileOutputStream(resolveEntryFile);
                                    try {
                                        m3.z_2.f(zipInputStream, fileOutputStream);
                                    } catch (Throwable th) {
                                        ra.c_2.o(fileOutputStream, th);
                                        throw th;
                                    }
                                    fileOutputStream.close();
                                    // Only a file entry named exactly backup.json at the archive
                                    // root counts as the manifest; a nested copy such as
                                    // data/backup.json does not.
                                    if (cc.j.a(nextEntry.getName(), "backup.json")) {
                                        hasManifest = true;
                                    }
                                }
                                zipInputStream.closeEntry();
                            }
                        } catch (Throwable th) {
                            ra.c_2.o(zipInputStream, th);
                            throw th;
                        }
                        zipInputStream.close();
                        File restoredDb = new File(restoreDir, "database/shop.db");
                        // Both checks must pass before anything live is touched; an archive
                        // lacking either one fails here, and the outer handler still passes
                        // restoreDir to zb.j.X.
                        if (!hasManifest || !restoredDb.exists()) {
                            throw new ShopException("Not a My Store backup");
                        }
                        ShopRepository shopRepository = ShopHelpersKt.repository;
                        if (shopRepository == null) {
                            cc.j.h("repository");
                            throw null;
                        }
                        // The database is closed before its file is replaced, so no open
                        // connection keeps writing to the old file.
                        shopRepository.closeDatabase();
                        File databasePath = this.context.getDatabasePath("shop.db");
                        // The old -wal and -shm files are deleted so SQLite does not replay the
                        // previous database's write-ahead log onto the restored file.
                        new File(databasePath.getParentFile(), "shop.db-wal").delete();
                        new File(databasePath.getParentFile(), "shop.db-shm").delete();
                        File parentFile2 = databasePath.getParentFile();
                        if (parentFile2 != null) {
                            parentFile2.mkdirs();
                        }
                        zb.j.W(restoredDb, databasePath);
                        // Only names in BackupUtils.preferenceNames are restored; a name with no
                        // prefs/<name>.xml in the archive is skipped and its live file is left as
                        // it was.
                        for (String str : (List<String>) BackupUtils.preferenceNames) {
                            File prefsFile = new File(restoreDir, "prefs/" + str + ".xml");
                            if (prefsFile.exists()) {
                                zb.j.W(prefsFile, BackupUtils.getPreferencesFile(this.context, str));
                            }
                        }
                        File photosDir = new File(this.context.getFilesDir(), "photos");
                        zb.j.X(photosDir);
                        photosDir.mkdirs();
                        File[] listFiles = new File(restoreDir, "photos/").listFiles();
                        // listFiles returns null when restore/photos does not exist, as in an
                        // archive without photos; the empty array makes the loop do nothing.
                        if (listFiles == null) {
                            listFiles = new File[0];
                        }
                        for (File photo : listFiles) {
                            zb.j.W(photo, new File(photosDir, photo.getName()));
                        }
                    } catch (Throwable th) {
                        // On any failure restoreDir goes through zb.j.X before the error is
                        // rethrown, the same call the success path makes.
                        zb.j.X(restoreDir);
                        throw th;
                    }
                    zb.j.X(restoreDir);
                    return ob.k_2.a;
                default:
                    tb.a_2 coroutineSingletons2 = tb.a_2.COROUTINE_SUSPENDED;
                    f8.b_2.G(obj);
                    ShopRepository shopRepository2 = ShopHelpersKt.repository;
                    if (shopRepository2 == null) {
                        cc.j.h("repository");
                        throw null;
                    }
                    // Moves the write-ahead log into shop.db before the file is copied.
                    Cursor cursor = shopRepository2.database.i().y().G(new a3.a_2("PRAGMA wal_checkpoint(TRUNCATE)", 0));
                    try {
                        // Only stepping the cursor matters here; its row is never read before
                        // close.
                        cursor.moveToFirst();
                    } catch (Throwable th) {
                        ra.c_2.o(cursor, th);
                        throw th;
                    }
                    cursor.close();
                    OutputStream openOutputStream = this.context.getContentResolver().openOutputStream(this.uri);
                    if (openOutputStream == null) {
                        throw new ShopException("Cannot write to that location");
                    }
                    ZipOutputStream zipOutputStream = new ZipOutputStream(openOutputStream instanceof BufferedOutputStream ? (BufferedOutputStream) openOutputStream : new BufferedOutputStream(openOutputStream, 8192));
                    try {
                        // The manifest is the first entry; restore looks for exactly this name,
                        // and it holds format 2, the package name and the creation time in
                        // milliseconds.
                        zipOutputStream.putNextEntry(new ZipEntry("backup.json"));
                        String json = new JSONObject().put("format", 2).put("app", this.context.getPackageName()).put("createdAt", System.currentTimeMillis()).toString();
                        byte[] bytes = json.getBytes(kc.a_2.a);
                        zipOutputStream.write(bytes);
                        zipOutputStream.closeEntry();
                        List list2 = BackupUtils.preferenceNames;
                        File databasePath2 = this.context.getDatabasePath("shop.db");
                        BackupUtils.writeEntry(zipOutputStream, "database/shop.db", databasePath2);
                        for (String str2 : (List<String>) BackupUtils.preferenceNames) {
                            BackupUtils.writeEntry(zipOutputStream, "prefs/" + str2 + ".xml", BackupUtils.getPreferencesFile(this.context, str2));
                        }
                        File[] photoFiles = new File(this.context.getFilesDir(), "photos").listFiles();
                        // A missing photos folder makes listFiles return null; the empty array
                        // lets the backup finish with no photo entries.
                        if (photoFiles == null) {
                            photoFiles = new File[0];
                        }
                        for (File photo : photoFiles) {
                            BackupUtils.writeEntry(zipOutputStream, "photos/" + photo.getName(), photo);
                        }
                    } catch (Throwable th) {
                        ra.c_2.o(zipOutputStream, th);
                        throw th;
                    }
                    zipOutputStream.close();
                    // The backup time is recorded only after the zip has closed without error; any
                    // exception above skips it.
                    ShopManager.recordBackupTime(this.context);
                    return ob.k_2.a;
            }
        } catch (Throwable thrown) {
            // Every throwable from either branch, checked IOException included, is rethrown as the
            // same object without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Lets checked exceptions pass through unwrapped.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed; the
        // erased cast does nothing at runtime.
        throw (T) thrown;
    }
}
