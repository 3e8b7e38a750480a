/*
 * Value holder that pairs a document id with its field map. Equality, hashing and the text form
 * are all built from both parts.
 */
package app.shop;

import java.util.Map;

public final class BookDocument {
    public final String docId;
    public final Map fields;

    public BookDocument(String str, Map map) {
        this.docId = str;
        this.fields = map;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookDocument)) {
            return false;
        }
        BookDocument bookDocument = (BookDocument) obj;
        if (cc.j.a(this.docId, bookDocument.docId) && cc.j.a(this.fields, bookDocument.fields)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Hash is the fields hash plus 31 times the id hash, so both parts must be non-null before
        // this is called.
        return this.fields.hashCode() + (this.docId.hashCode() * 31);
    }

    public final String toString() {
        return "BooksDoc(id=" + this.docId + ", fields=" + this.fields + ")";
    }
}
