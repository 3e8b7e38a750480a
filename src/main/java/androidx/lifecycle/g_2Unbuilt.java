/*
 * Implements a zero-argument function whose int tag picks one of several unrelated tasks, each run
 * on the same stored target object. The tasks are: clearing a field, delegating to another call,
 * building a SQLite open helper from a database config, allocating an output array sized to an
 * input array, compiling a query statement, and, for every other tag, listing class path roots.
 * The constructor fixes the tag and the target, and invoke casts the target to whatever type the
 * chosen case expects, so a tag paired with a target of another type fails with
 * ClassCastException. The class path case lists the class loader's directory roots, then opens
 * each jar that holds a manifest. For each jar it finds the zip end record and any zip64 record,
 * reads the central directory and wraps the accepted entries in an archive file store. Any
 * throwable, checked or not, leaves invoke unchanged through the rethrow helper.
 */
package androidx.lifecycle;
// Library code (and uncalled copies) that R8 merged into g_2: moved out unchanged, not built; the
// real libraries are on the class path.

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.brirora.shop.BillDetailActivity;
import com.brirora.shop.CapturePhotoActivity;
import com.brirora.shop.CustomerDetailActivity;
import com.brirora.shop.MainActivity;
import com.brirora.shop.OrderDropView;
import com.brirora.shop.ScannerActivity;
import com.brirora.shop.SupplierDetailActivity;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;

import collections.CollectionUtils;
import core.Pair;
import core.Unit;
import errors.Exceptions;
import files.ArchiveFileStore;
import files.Buffers;
import files.ByteReader;
import files.FileAccess;
import files.FilePath;
import files.FileStore;
import filters.EntryFilter;
import functions.Function0;
import input.InputItem;
import internal.Intrinsics;
import internal.Lambda;
import output.OutputItem;
import pathutil.FilePaths;
import query.SqlQuery;
import records.DirectoryRecord;
import room.RoomDatabase;
import app.shop.DiscardDraftAction;
import shop.ScanMode;
import sqlite.DatabaseConfig;
import sqlite.DatabaseOpenHelper;
import sqlite.ErrorHandler;
import text.StringChecks;
import app.ui2.StringUtils;
import zip.ArchiveEntry;
import zip.ClassPathFileStore;
import zip.ZipFiles;

public final class g_2 extends Lambda implements Function0 {
    /**
     * Case selector read by invoke; values with no case of their own (3 to 8, 10, 13 and up,
     * negatives) all run the class path scan in the default branch.
     */
    public final int a;
    /**
     * Target of the selected task, stored as Object and cast by each case to the one type that
     * case needs.
     */
    public final Object b;

    /**
     * The target comes first and the kind second, the reverse of the field order a, b.
     */
    public g_2(Object target, int kind) {
        super(0);
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        // The whole switch sits in one try so that checked exceptions from the class path scan and
        // the URL conversions can escape a method that declares none.
        try {
            switch (this.a) {
                // Clears field m on the target and returns Unit as the function result.
                case 0:
                    ((i) this.b).m = null;
                    return Unit.INSTANCE;
                // Returns whatever d1_2.g yields for the target, unchanged.
                case 1:
                    return d1_2.g((p1_2) this.b);
                // Builds the open helper but does not open the database; the caller decides when
                // to open it.
                case 2:
                    DatabaseConfig config = (DatabaseConfig) this.b;
                    Context context = config.context;
                    String name = config.name;
                    // When the name is null or useNoBackup is false, the helper gets config.name
                    // as given. Otherwise the name becomes an absolute path under the context's
                    // no-backup directory, which Android leaves out of automatic backup. Example:
                    // name "shop.db" with useNoBackup true gives the path of a file "shop.db"
                    // inside that directory.
                    SQLiteOpenHelper helper = (name == null || !config.useNoBackup) ? new DatabaseOpenHelper(config.context, config.name, new ErrorHandler(), config.storage, config.flag) : new DatabaseOpenHelper(context, new File(context.getNoBackupFilesDir(), name).getAbsolutePath(), new ErrorHandler(), config.storage, config.flag);
                    // The write-ahead logging choice is set on the helper before it is returned,
                    // so it is already in place when a caller first opens the database.
                    helper.setWriteAheadLoggingEnabled(config.walLogging);
                    return helper;
                // Runs the discard action and casts its result to p1_2; a result of another type
                // throws ClassCastException here.
                case 9:
                    return (p1_2) ((DiscardDraftAction) this.b).invoke();
                // Allocates an output array with the same length as the input array, every slot
                // null. Example: three inputs give an array of three nulls.
                case 11:
                    return new OutputItem[((InputItem[]) this.b).length];
                // Builds the SQL text with createQuery and compiles it against the database held
                // by the same query object.
                case 12:
                    return ((RoomDatabase) ((SqlQuery) this.b).database).compileStatement(((SqlQuery) this.b).createQuery());
                default: {
                    // Collects the class path roots: plain directories and jar archives read as zip file stores.
                    ClassPathFileStore resourceStore = (ClassPathFileStore) this.b;
                    // The class loader supplies the root URLs, and fileStore is the base store
                    // that reads plain files from disk.
                    ClassLoader classLoader = resourceStore.classLoader;
                    FileStore fileStore = resourceStore.fileStore;
                    // Asking for the empty resource name yields one URL for each class path root
                    // that the loader can resolve.
                    Enumeration<URL> resources = classLoader.getResources("");
                    Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                    ArrayList list = Collections.list(resources);
                    Intrinsics.checkNotNullExpressionValue(list, "list(...)");
                    ArrayList directoryRoots = new ArrayList<>();
                    int size = list.size();
                    int urlIndex = 0;
                    // Each root URL becomes one directory root or is skipped; the order of the
                    // loader's enumeration is kept.
                    while (urlIndex < size) {
                        Object element = list.get(urlIndex);
                        urlIndex++;
                        URL url = (URL) element;
                        Intrinsics.checkNotNull(url);
                        Pair root;
                        // Only file-protocol URLs become directory roots. Example:
                        // "file:/app/classes/" is kept, while a "jar:" URL gives null and is
                        // skipped below.
                        if (!Intrinsics.areEqual(url.getProtocol(), "file")) {
                            root = null;
                        } else {
                            String separator = FilePath.SEPARATOR;
                            URI uri = url.toURI();
                            // The URL is turned into a URI and then a File; a URL that is not a
                            // valid URI throws here, and the rethrow in the outer catch passes
                            // that error on.
                            FilePath path = FilePaths.fromFile(new File(uri));
                            root = new Pair(fileStore, path);
                        }
                        if (root != null) {
                            directoryRoots.add(root);
                        }
                    }
                    // Each jar on the class path that carries a manifest answers with a URL such
                    // as "jar:file:/libs/a.jar!/META-INF/MANIFEST.MF", and that URL leads to the
                    // jar itself.
                    Enumeration<URL> manifests = classLoader.getResources("META-INF/MANIFEST.MF");
                    Intrinsics.checkNotNullExpressionValue(manifests, "getResources(...)");
                    ArrayList manifestList = Collections.list(manifests);
                    Intrinsics.checkNotNullExpressionValue(manifestList, "list(...)");
                    ArrayList archiveRoots = new ArrayList<>();
                    int manifestCount = manifestList.size();
                    int next;
                    // The loop step is position = next, and next is always set to position + 1
                    // before the loop reaches its end, on both the archive path and the skip path.
                    for (int position = 0; position < manifestCount; position = next) {
                        Object element = manifestList.get(position);
                        int following = position + 1;
                        URL url = (URL) element;
                        Intrinsics.checkNotNull(url);
                        String text = url.toString();
                        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                        FileStore rootStore;
                        Pair root;
                        jar: {
                            if (StringChecks.startsWith(text, "jar:file:", false)) {
                                // (6 & 2) is nonzero, so the search always starts at the last
                                // index and lastIndexOf scans the whole string from its end.
                                int searchStart = (6 & 2) != 0 ? StringUtils.lastIndex(text) : 0;
                                Intrinsics.checkNotNullParameter(text, "<this>");
                                Intrinsics.checkNotNullParameter("!", "string");
                                // The last "!" splits the archive URL from the entry path inside
                                // it; with no "!", the jar branch is left and the URL is skipped.
                                int lastIndexOf = text.lastIndexOf("!", searchStart);
                                if (lastIndexOf != -1) {
                                    String separator = FilePath.SEPARATOR;
                                    // Dropping the first four characters removes "jar:". Example:
                                    // "jar:file:/libs/a.jar!/META-INF/MANIFEST.MF" gives
                                    // "file:/libs/a.jar".
                                    String fileUri = text.substring(4, lastIndexOf);
                                    Intrinsics.checkNotNullExpressionValue(fileUri, "substring(...)");
                                    URI uri = URI.create(fileUri);
                                    FilePath archivePath = FilePaths.fromFile(new File(uri));
                                    // The handle stays open for the whole parse; the success path
                                    // closes it once the store is built, and the failure path
                                    // closes it before rethrowing.
                                    FileAccess handle = fileStore.openForReading(archivePath);
                                    Throwable failure;
                                    open: {
                                        ByteReader eocd;
                                        Throwable readFailure;
                                        read: {
                                            long scanOffset;
                                            int diskNumber;
                                            int centralDirDisk;
                                            long entryCount;
                                            FileStore store;
                                            long totalEntries;
                                            try {
                                                // The fixed part of a zip end record is 22 bytes, so
                                                // the latest place it can start is size - 22; a file
                                                // shorter than 22 bytes is rejected at once.
                                                // Example: a 100-byte file starts the scan at offset
                                                // 78.
                                                scanOffset = handle.size() - 22;
                                                if (scanOffset < 0L) {
                                                    String message = "not a zip: size=" + handle.size();
                                                    throw new IOException(message);
                                                }
                                                next = following;
                                                // The end record may carry a comment of up to 65535
                                                // bytes, so the scan goes back at most 65536 bytes
                                                // and never below 0. Example: 100 bytes gives stop
                                                // 0, so offsets 78 down to 0 are tried.
                                                long stopOffset = Math.max(scanOffset - 65536L, 0L);
                                                // Scans backwards for the end of central directory record.
                                                while (true) {
                                                    // Each try opens a fresh reader at the current
                                                    // offset. A mismatch closes it below before stepping
                                                    // back one byte, while a match leaves it open so the
                                                    // record's remaining fields can be read.
                                                    eocd = Buffers.buffer(handle.sourceAt(scanOffset));
                                                    try {
                                                        // After the signature come four unsigned 16-bit
                                                        // counts: this disk's number, the disk holding the
                                                        // central directory, the entries on this disk, and
                                                        // the total entries.
                                                        if (eocd.readIntLe() == 101010256) {
                                                            diskNumber = eocd.readShortLe() & 0xffff;
                                                            int dirDisk = eocd.readShortLe() & 0xffff;
                                                            int diskEntries = eocd.readShortLe() & 0xffff;
                                                            centralDirDisk = dirDisk;
                                                            entryCount = diskEntries;
                                                            short allEntries = eocd.readShortLe();
                                                            store = fileStore;
                                                            totalEntries = allEntries & 0xffff;
                                                            // Leaves the scan with eocd still open and
                                                            // positioned just after the total entry count.
                                                            break;
                                                        }
                                                    } catch (Throwable error) {
                                                        readFailure = error;
                                                        break read;
                                                    }
                                                    FileStore current = fileStore;
                                                    eocd.close();
                                                    // Steps back one byte at a time. Dropping below
                                                    // stopOffset raises "not a zip", which the outer
                                                    // catch turns into failure, and the handle is then
                                                    // closed.
                                                    scanOffset += -1L;
                                                    if (scanOffset < stopOffset) {
                                                        throw new IOException("not a zip: end of central directory signature not found");
                                                    }
                                                    fileStore = current;
                                                }
                                            } catch (Throwable error) {
                                                failure = error;
                                                break open;
                                            }
                                            DirectoryRecord record;
                                            int commentLength;
                                            try {
                                                // Multi-disk archives are rejected: the per-disk and
                                                // total entry counts must match, and both disk
                                                // numbers must be zero.
                                                if (entryCount != totalEntries || diskNumber != 0 || centralDirDisk != 0) {
                                                    throw new IOException("unsupported zip: spanned");
                                                }
                                                // Skips the 4-byte central directory size, which the
                                                // parse does not use.
                                                eocd.skip(4L);
                                                // The central directory offset is read as unsigned
                                                // 32-bit by masking it into a long.
                                                long directoryOffset = eocd.readIntLe() & 0xffffffffL;
                                                int commentBytes = eocd.readShortLe() & 0xffff;
                                                record = new DirectoryRecord(commentBytes, entryCount, directoryOffset);
                                                commentLength = commentBytes;
                                                // Reads the comment past its end so that the full
                                                // record is consumed; the text itself is discarded.
                                                eocd.readText(commentLength);
                                            } catch (Throwable error) {
                                                readFailure = error;
                                                break read;
                                            }
                                            ArchiveFileStore archiveStore;
                                            try {
                                                eocd.close();
                                                // A zip64 locator, if present, sits just before the end record.
                                                long zip64LocatorOffset = scanOffset - 20;
                                                // The locator is 20 bytes, so it is only looked for
                                                // when at least that much of the file comes before
                                                // the end record.
                                                if (zip64LocatorOffset > 0L) {
                                                    ByteReader locator = Buffers.buffer(handle.sourceAt(zip64LocatorOffset));
                                                    Throwable locatorFailure;
                                                    locate: {
                                                        try {
                                                            // The first field is the locator signature; when it
                                                            // is absent, the 32-bit values read above are kept
                                                            // as the directory record.
                                                            if (locator.readIntLe() == 117853008) {
                                                                int locatorDisk = locator.readIntLe();
                                                                long zip64RecordOffset = locator.readLongLe();
                                                                // Reads the disk that holds the zip64 record, that
                                                                // record's offset and the total disk count; anything
                                                                // other than one disk numbered zero is rejected.
                                                                if (locator.readIntLe() != 1 || locatorDisk != 0) {
                                                                    throw new IOException("unsupported zip: spanned");
                                                                }
                                                                ByteReader zip64Record = Buffers.buffer(handle.sourceAt(zip64RecordOffset));
                                                                Throwable recordFailure;
                                                                zip64: {
                                                                    DirectoryRecord zip64Result;
                                                                    try {
                                                                        int signature = zip64Record.readIntLe();
                                                                        // A missing zip64 record signature fails with both
                                                                        // values shown in hex, giving the expected and the
                                                                        // found value.
                                                                        if (signature != 101075792) {
                                                                            String message = "bad zip: expected "
                                                                                    + ZipFiles.toHex(101075792) + " but was "
                                                                                    + ZipFiles.toHex(signature);
                                                                            throw new IOException(message);
                                                                        }
                                                                        // Skips 12 bytes: the 8-byte record size and two
                                                                        // 2-byte version fields.
                                                                        zip64Record.skip(12L);
                                                                        int diskNumber64 = zip64Record.readIntLe();
                                                                        int centralDirDisk64 = zip64Record.readIntLe();
                                                                        long diskEntries64 = zip64Record.readLongLe();
                                                                        if (diskEntries64 != zip64Record.readLongLe() || diskNumber64 != 0 || centralDirDisk64 != 0) {
                                                                            throw new IOException("unsupported zip: spanned");
                                                                        }
                                                                        // Skips the 8-byte central directory size.
                                                                        zip64Record.skip(8L);
                                                                        long directoryOffset64 = zip64Record.readLongLe();
                                                                        // The zip64 counts and offset take over from the
                                                                        // 32-bit ones, while the comment length comes from
                                                                        // the end record.
                                                                        zip64Result = new DirectoryRecord(commentLength, diskEntries64, directoryOffset64);
                                                                    } catch (Throwable error) {
                                                                        // On failure the reader is still closed, and a close
                                                                        // error is attached as suppressed so that the first
                                                                        // error is the one thrown.
                                                                        Throwable pending = error;
                                                                        try {
                                                                            zip64Record.close();
                                                                        } catch (Throwable closeError) {
                                                                            Exceptions.addSuppressed(pending, closeError);
                                                                        }
                                                                        recordFailure = pending;
                                                                        break zip64;
                                                                    }
                                                                    // On success a close error alone becomes the
                                                                    // failure, and it is thrown after the block.
                                                                    try {
                                                                        zip64Record.close();
                                                                        recordFailure = null;
                                                                    } catch (Throwable closeError) {
                                                                        recordFailure = closeError;
                                                                    }
                                                                    record = zip64Result;
                                                                }
                                                                if (recordFailure != null) {
                                                                    throw recordFailure;
                                                                }
                                                            }
                                                        } catch (Throwable error) {
                                                            Throwable pending = error;
                                                            try {
                                                                locator.close();
                                                            } catch (Throwable closeError) {
                                                                Exceptions.addSuppressed(pending, closeError);
                                                            }
                                                            locatorFailure = pending;
                                                            break locate;
                                                        }
                                                        try {
                                                            locator.close();
                                                            locatorFailure = null;
                                                        } catch (Throwable closeError) {
                                                            locatorFailure = closeError;
                                                        }
                                                    }
                                                    if (locatorFailure != null) {
                                                        throw locatorFailure;
                                                    }
                                                }
                                                DirectoryRecord directory = record;
                                                ArrayList entries = new ArrayList<>();
                                                // Reading starts at the central directory offset
                                                // taken from the chosen record, the zip64 one when
                                                // present.
                                                ByteReader central = Buffers.buffer(handle.sourceAt(directory.offset));
                                                Throwable entriesFailure;
                                                scan: {
                                                    try {
                                                        long total = directory.entryCount;
                                                        long kept;
                                                        // Reads exactly entryCount records one after
                                                        // another; assigning total = kept leaves the bound
                                                        // unchanged.
                                                        for (long count = 0L; count < total; count += 1L, total = kept) {
                                                            ArchiveEntry entry = ZipFiles.readEntry(central);
                                                            long entryOffset = entry.offset;
                                                            kept = total;
                                                            // Every local header has to come before the central
                                                            // directory; an entry that points at or past it
                                                            // fails the whole archive.
                                                            if (entryOffset >= directory.offset) {
                                                                throw new IOException("bad zip: local file header offset >= central directory offset");
                                                            }
                                                            FilePath rootPath = ClassPathFileStore.ROOT;
                                                            // Only entries that EntryFilter accepts are kept,
                                                            // but rejected ones are still read so the reader
                                                            // moves on to the next record.
                                                            if (EntryFilter.accepts(entry.path)) {
                                                                entries.add(entry);
                                                            }
                                                        }
                                                    } catch (Throwable error) {
                                                        Throwable pending = error;
                                                        try {
                                                            central.close();
                                                        } catch (Throwable closeError) {
                                                            Exceptions.addSuppressed(pending, closeError);
                                                        }
                                                        entriesFailure = pending;
                                                        break scan;
                                                    }
                                                    try {
                                                        central.close();
                                                        entriesFailure = null;
                                                    } catch (Throwable closeError) {
                                                        entriesFailure = closeError;
                                                    }
                                                }
                                                if (entriesFailure != null) {
                                                    throw entriesFailure;
                                                }
                                                // The index is built only from the kept entries, and
                                                // LinkedHashMap preserves their central directory
                                                // order.
                                                LinkedHashMap entryIndex = ZipFiles.buildIndex(entries);
                                                rootStore = store;
                                                // The archive store keeps the archive's path, the
                                                // base store and the entry index.
                                                archiveStore = new ArchiveFileStore(archivePath, rootStore, entryIndex);
                                            } catch (Throwable error) {
                                                failure = error;
                                                break open;
                                            }
                                            // The handle is closed once the index is built; an
                                            // error from this close is ignored and the archive
                                            // root is still returned.
                                            try {
                                                handle.close();
                                            } catch (Throwable error) {
                                            }
                                            // The archive is exposed from its root path, paired
                                            // with its own store rather than the base store.
                                            FilePath rootPath = ClassPathFileStore.ROOT;
                                            root = new Pair(archiveStore, rootPath);
                                            break jar;
                                        }
                                        // Closes the end-record reader before passing the read
                                        // error on to the handle-closing code below.
                                        try {
                                            eocd.close();
                                            throw readFailure;
                                        } catch (Throwable error) {
                                            failure = error;
                                        }
                                    }
                                    // Before the error propagates, the handle is closed, and any
                                    // close error is attached to it as suppressed.
                                    Throwable pending = failure;
                                    if (handle != null) {
                                        try {
                                            handle.close();
                                        } catch (Throwable closeError) {
                                            Exceptions.addSuppressed(pending, closeError);
                                        }
                                    }
                                    throw pending;
                                }
                            }
                            // Reached for URLs that are not "jar:file:" or that have no "!"; root
                            // stays null, so the URL adds nothing.
                            rootStore = fileStore;
                            next = following;
                            root = null;
                        }
                        if (root != null) {
                            archiveRoots.add(root);
                        }
                        fileStore = rootStore;
                    }
                    // Directory roots come before archive roots in the result. Example: one
                    // classes directory and two jars give three pairs, the directory first.
                    return CollectionUtils.plus(directoryRoots, archiveRoots);
                }
            }
        } catch (Throwable error) {
            // Any throwable, including a checked IOException or URISyntaxException, leaves
            // unchanged; the RuntimeException return type exists only to allow the throw
            // statement.
            throw rethrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of type erasure the cast does nothing at runtime, so the original throwable is
        // thrown as it is without being wrapped.
        throw (T) thrown;
    }
}
