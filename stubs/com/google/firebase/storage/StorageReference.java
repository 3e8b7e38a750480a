// Stand-in for Firebase Storage's StorageReference (firebase-storage, not served here): a file of the
// local "bucket"; uploads write it, its download URL is its file:// URI.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference implements Comparable<StorageReference> {
    private final FirebaseStorage storage;
    /** The object path without a leading slash; "" is the root. */
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("/+", "/").replaceAll("^/|/$", "");
        if (child.isEmpty()) {
            return this;
        }
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public StorageReference getParent() {
        if (path.isEmpty()) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return new StorageReference(storage, slash < 0 ? "" : path.substring(0, slash));
    }

    public StorageReference getRoot() {
        return new StorageReference(storage, "");
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    public UploadTask putBytes(byte[] bytes) {
        return putBytes(bytes, null);
    }

    public UploadTask putBytes(byte[] bytes, StorageMetadata metadata) {
        return upload(bytes, metadata);
    }

    public UploadTask putFile(Uri uri) {
        return putFile(uri, null);
    }

    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        byte[] bytes;
        try (InputStream in = storage.getApp().getApplicationContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            return new UploadTask(Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN,
                    "An unknown error occurred, please check the HTTP result code and inner exception for server "
                            + "response.", 0, e)));
        }
        return upload(bytes, metadata);
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        synchronized (storage) {
            if (!file.isFile()) {
                return Tasks.forException(notFound());
            }
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    /**
     * Metadata lives only in this process's map, so a file left on disk by an earlier process
     * reports object-not-found here, unlike the real service, which keeps metadata with the
     * object.
     */
    public Task<StorageMetadata> getMetadata() {
        synchronized (storage) {
            StorageMetadata stored = storage.metadata.get(path);
            if (stored == null || !file().isFile()) {
                return Tasks.forException(notFound());
            }
            return Tasks.forResult(stored);
        }
    }

    public Task<Void> delete() {
        synchronized (storage) {
            File file = file();
            if (!file.isFile() || !file.delete()) {
                return Tasks.forException(notFound());
            }
            storage.metadata.remove(path);
        }
        return Tasks.forResult(null);
    }

    /**
     * The bytes are written on the calling thread before the UploadTask is built, so the task is
     * already complete when returned, unlike the real library's asynchronous upload.
     */
    private UploadTask upload(byte[] bytes, StorageMetadata metadata) {
        File file = file();
        StorageMetadata stored;
        synchronized (storage) {
            try {
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
            } catch (IOException e) {
                return new UploadTask(Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN,
                        "An unknown error occurred, please check the HTTP result code and inner exception for "
                                + "server response.", 0, e)));
            }
            long now = System.currentTimeMillis();
            StorageMetadata before = storage.metadata.get(path);
            stored = new StorageMetadata(metadata, path, bytes.length,
                    before == null ? now : before.getCreationTimeMillis(), now);
            storage.metadata.put(path, stored);
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this, stored)));
    }

    private File file() {
        if (path.isEmpty()) {
            throw new IllegalArgumentException("Cannot upload to, download from or delete the root of the bucket.");
        }
        return new File(storage.bucket, path);
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.",
                404, null);
    }

    @Override
    public int compareTo(StorageReference other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && path.equals(((StorageReference) other).path)
                && storage == ((StorageReference) other).storage;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "gs://stand-in-bucket/" + path;
    }
}
