/*
 * Immutable record of progress: a set of completed collections, the current collection and cursor,
 * and a fetched count. Equality and hashing cover all four fields, so two instances with the same
 * values are interchangeable when compared or used as keys.
 */
package app.shop;

import java.util.Set;

import collections.EmptySet;
import runtime.Intrinsics;

public final class BooksProgress {
    public final Set completedCollections;
    public final String collection;
    public final String cursor;
    public final int fetched;

    /**
     * Starts from nothing done: an empty set, no collection or cursor, and a count of zero.
     */
    public BooksProgress() {
        this(EmptySet.INSTANCE, null, null, 0);
    }

    public BooksProgress(final Set completedCollections, final String collection, final String cursor, final int fetched) {
        // Only the set is null-checked, so collection and cursor may be null and are handled as
        // such in equals and hashCode.
        Intrinsics.checkNotNullParameter(completedCollections, "completedCollections");
        this.completedCollections = completedCollections;
        this.collection = collection;
        this.cursor = cursor;
        this.fetched = fetched;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof BooksProgress)) {
                return false;
            }
            final BooksProgress booksProgress = (BooksProgress)o;
            if (!Intrinsics.areEqual(this.completedCollections, booksProgress.completedCollections)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.collection, booksProgress.collection)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.cursor, booksProgress.cursor)) {
                return false;
            }
            if (this.fetched != booksProgress.fetched) {
                return false;
            }
        }
        // Reached both when o is this same object and when every field matched.
        return true;
    }

    @Override
    public final int hashCode() {
        final int hash = this.completedCollections.hashCode();
        final String collection = this.collection;
        int hashCode = 0;
        int hashCode2;
        if (collection == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = collection.hashCode();
        }
        final String cursor = this.cursor;
        if (cursor != null) {
            hashCode = cursor.hashCode();
        }
        // Folds the fields in declaration order as ((set*31 + collection)*31 + cursor)*31 +
        // fetched, with a null string counting as 0; for example, set hash 1, null collection and
        // cursor and fetched 5 give ((31+0)*31+0)*31+5 = 29796.
        return Integer.hashCode(this.fetched) + ((hash * 31 + hashCode2) * 31 + hashCode) * 31;
    }

    @Override
    public final String toString() {
        return "BooksProgress(completedCollections=" + this.completedCollections + ", collection=" + this.collection + ", cursor=" + this.cursor + ", fetched=" + this.fetched + ")";
    }
}
