/*
 * Packs files into a zip backup and checks paths when a backup is unpacked. writeEntry copies one
 * file into its own zip entry and skips files that don't exist. resolveEntryFile turns an entry
 * name into a canonical file and rejects any result outside the target directory.
 * getPreferencesFile finds the XML file behind a named SharedPreferences store.
 * createBackupFileName builds a zip name that carries the current minute.
 */
package app.shop;

import android.content.Context;

import app.shop.sync.StreamUtils;
import app.ui2.TemplateUtils;
import closeables.ViewFinder;
import collections.ListUtils;
import strings.DateFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackupUtils {
    /**
     * Names of the preference stores that a backup covers; "shop_profile" is also the store
     * ProfileRepository opens.
     */
    public static final List preferenceNames = ListUtils.listOf(new String[]{"shop_profile", "shop_identity", "online_settings"});

    public static final void writeEntry(ZipOutputStream zipOutputStream, String entryName, File file) throws IOException {
        // A missing file produces no entry at all, so callers can pass optional files without
        // checking them first.
        if (!file.exists()) {
            return;
        }
        zipOutputStream.putNextEntry(new ZipEntry(entryName));
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            StreamUtils.copy(fileInputStream, zipOutputStream);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ViewFinder.closeFinally(fileInputStream, th);
            }
        }
        // On success the input stream is closed before the zip entry is closed.
        fileInputStream.close();
        zipOutputStream.closeEntry();
    }

    public static final File resolveEntryFile(File file, String entryName) throws IOException, ShopException {
        // Canonicalising resolves ".." and links before the check, so an entry such as "../x" ends
        // up outside the directory and is rejected.
        File canonicalFile = new File(file, entryName).getCanonicalFile();
        // The trailing separator matters: without it, a sibling directory such as "backup2" would
        // pass a prefix check for "backup".
        if (!TemplateUtils.startsWith(canonicalFile.getPath(), file.getCanonicalFile().getPath() + File.separator, false)) {
            throw new ShopException("Backup contains an unexpected file");
        }
        return canonicalFile;
    }

    public static final File getPreferencesFile(Context context, String name) {
        // Shared preferences live in "shared_prefs" next to the app's files directory, so
        // "shop_profile" resolves to shared_prefs/shop_profile.xml under the data directory.
        return new File(context.getFilesDir().getParentFile(), DateFormatter.concat("shared_prefs/", name, ".xml"));
    }

    public static String createBackupFileName() {
        long currentTimeMillis = System.currentTimeMillis();
        Locale locale = Locale.ENGLISH;
        // Locale.ENGLISH keeps the digits ASCII on any device, while the time uses the default
        // time zone; the minute-level pattern means two backups in the same minute get the same
        // name.
        return DateFormatter.concat("my-store-backup-", new SimpleDateFormat("yyyy-MM-dd-HHmm", locale).format(new Date(currentTimeMillis)), ".zip");
    }
}
