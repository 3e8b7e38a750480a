/*
 * One page of a paged document listing: the loaded documents, a cursor string that may be null,
 * and a done flag, compared and hashed over all three fields.
 */
package app.shop;

import java.util.ArrayList;

public final class BooksPage {
    public final ArrayList documents;
    public final String cursor;
    public final boolean done;

    public BooksPage(ArrayList documents, String cursor, boolean done) {
        this.documents = documents;
        this.cursor = cursor;
        this.done = done;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooksPage)) {
            return false;
        }
        BooksPage booksPage = (BooksPage) obj;
        // documents must be non-null on the receiver, because both equals and hashCode call
        // methods on it directly.
        return this.documents.equals(booksPage.documents) && cc.j.a(this.cursor, booksPage.cursor) && this.done == booksPage.done;
    }

    public final int hashCode() {
        int hashCode = this.documents.hashCode() * 31;
        String str = this.cursor;
        // A null cursor counts as 0. For example, an empty list, a null cursor and done=true give
        // (1*31+0)*31 + 1231 = 2192.
        return Boolean.hashCode(this.done) + ((hashCode + (str == null ? 0 : str.hashCode())) * 31);
    }

    public final String toString() {
        return "BooksPage(documents=" + this.documents + ", cursor=" + this.cursor + ", done=" + this.done + ")";
    }
}
