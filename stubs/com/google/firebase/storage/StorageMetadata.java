// Stand-in for Firebase Storage's StorageMetadata (firebase-storage, not served here): content type,
// size and times of a stored file.
package com.google.firebase.storage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps a stored file's content type and custom entries; the package constructor copies those from
 * a builder-made base and stamps path, size and times. getName takes what follows the last slash,
 * so "a/b/c.jpg" gives "c.jpg".
 */
public class StorageMetadata {
    private String path;
    private String contentType;
    private long sizeBytes;
    private long creationTimeMillis;
    private long updatedTimeMillis;
    private final Map<String, String> customMetadata = new HashMap<>();

    public StorageMetadata() {
    }

    StorageMetadata(StorageMetadata base, String path, long sizeBytes, long creationTimeMillis, long updatedTimeMillis) {
        if (base != null) {
            this.contentType = base.contentType;
            this.customMetadata.putAll(base.customMetadata);
        }
        this.path = path;
        this.sizeBytes = sizeBytes;
        this.creationTimeMillis = creationTimeMillis;
        this.updatedTimeMillis = updatedTimeMillis;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCustomMetadata(String key) {
        return customMetadata.get(key);
    }

    public Set<String> getCustomMetadataKeys() {
        return Collections.unmodifiableSet(customMetadata.keySet());
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public long getCreationTimeMillis() {
        return creationTimeMillis;
    }

    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }

    public static class Builder {
        private final StorageMetadata metadata = new StorageMetadata();

        public Builder() {
        }

        public String getContentType() {
            return metadata.contentType;
        }

        public Builder setContentType(String contentType) {
            metadata.contentType = contentType;
            return this;
        }

        public Builder setCustomMetadata(String key, String value) {
            metadata.customMetadata.put(key, value);
            return this;
        }

        public StorageMetadata build() {
            StorageMetadata built = new StorageMetadata();
            built.contentType = metadata.contentType;
            built.customMetadata.putAll(metadata.customMetadata);
            return built;
        }
    }
}
