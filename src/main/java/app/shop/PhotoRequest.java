/*
 * Immutable pair of a photo path and title, with value equality, hashing and toString over both
 * fields.
 */
package app.shop;

import kotlin.jvm.internal.Intrinsics;
import t.StringOutlines;

public final class PhotoRequest {
    public final String path;
    public final String title;
    public PhotoRequest(String path, String title) {
        this.path = path;
        this.title = title;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoRequest)) {
            return false;
        }
        PhotoRequest other = (PhotoRequest) o;
        if (!Intrinsics.areEqual(path, other.path)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        return true;
    }

    /**
     * Computes the path hash times 31 plus the title hash, so both fields must be non-null here
     * even though equals accepts nulls.
     */
    @Override
    public final int hashCode() {
        int pathHash = path.hashCode() * 31;
        return title.hashCode() + pathHash;
    }

    @Override
    public final String toString() {
        return StringOutlines.concat("PhotoRequest(path=", path, ", title=", title, ")");
    }
}
