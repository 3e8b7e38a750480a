// Stand-in for Firebase Storage's UploadTask (firebase-storage, not served here): an upload to the local
// "bucket", finished when it is returned.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(Task<TaskSnapshot> inner) {
        super(inner);
    }

    public static class TaskSnapshot {
        private final StorageReference reference;
        private final StorageMetadata metadata;

        TaskSnapshot(StorageReference reference, StorageMetadata metadata) {
            this.reference = reference;
            this.metadata = metadata;
        }

        public StorageReference getStorage() {
            return reference;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }

        public long getBytesTransferred() {
            return metadata.getSizeBytes();
        }

        public long getTotalByteCount() {
            return metadata.getSizeBytes();
        }
    }
}
