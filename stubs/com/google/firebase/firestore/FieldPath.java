// Stand-in for Firestore's FieldPath (firebase-firestore, not served here): a path of field names, or
// the document id.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds a field path as an immutable list of names; the single name __name__ means the document
 * id.
 */
public final class FieldPath {
    static final String DOCUMENT_ID = "__name__";
    private static final FieldPath DOCUMENT_ID_PATH = new FieldPath(Collections.singletonList(DOCUMENT_ID));

    final List<String> segments;

    private FieldPath(List<String> segments) {
        this.segments = segments;
    }

    public static FieldPath of(String... fieldNames) {
        if (fieldNames.length == 0) {
            throw new IllegalArgumentException("Invalid field path. Provided path must not be empty.");
        }
        for (String name : fieldNames) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("Invalid field name at argument " + Arrays.asList(fieldNames)
                        + ". Field names must not be null or empty.");
            }
        }
        return new FieldPath(Collections.unmodifiableList(new ArrayList<>(Arrays.asList(fieldNames))));
    }

    public static FieldPath documentId() {
        return DOCUMENT_ID_PATH;
    }

    /** "a.b.c" as the path a → b → c, as update() and the typed getters read field names. */
    static FieldPath fromDotSeparatedPath(String path) {
        // Only empty segments are refused here; Firestore also refuses names containing ~ * / [ ]
        // in dotted form.
        if (path == null || path.isEmpty() || path.startsWith(".") || path.endsWith(".") || path.contains("..")) {
            throw new IllegalArgumentException("Invalid field path (" + path + "). Paths must not be empty, "
                    + "begin with '.', end with '.', or contain '..'");
        }
        return of(path.split("\\.", -1));
    }

    boolean isDocumentId() {
        return this == DOCUMENT_ID_PATH || segments.size() == 1 && DOCUMENT_ID.equals(segments.get(0));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldPath && segments.equals(((FieldPath) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return String.join(".", segments);
    }
}
