// Stand-in for Firebase Storage's FirebaseStorage (firebase-storage, not served here): a "bucket" kept as
// files on local disk (no_backup/firebase-storage of the app), one per process.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private final FirebaseApp app;
    final File bucket;
    /** Object path → metadata of each stored file. */
    final Map<String, StorageMetadata> metadata = new HashMap<>();

    FirebaseStorage(FirebaseApp app) {
        this.app = app;
        this.bucket = new File(app.getApplicationContext().getNoBackupFilesDir(), "firebase-storage");
    }

    public static FirebaseStorage getInstance() {
        return FirebaseApp.getInstance().get(FirebaseStorage.class);
    }

    public static FirebaseStorage getInstance(FirebaseApp app) {
        return app.get(FirebaseStorage.class);
    }

    public FirebaseApp getApp() {
        return app;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }
}
