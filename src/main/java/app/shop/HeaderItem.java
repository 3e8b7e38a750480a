/*
 * A Keyed list entry for a section title, compared and hashed by the title alone; getKey prefixes
 * the title with "header:" through StringConcat.concat, which keeps header keys apart from keys
 * without that prefix.
 */
package app.shop;

import app.common.StringConcat;
import app.format.Wrapping;

public final class HeaderItem implements Keyed {
    public final String title;

    public HeaderItem(String str) {
        this.title = str;
    }

    @Override // app.shop.Keyed
    public final String getKey() {
        return StringConcat.concat("header:", this.title);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof HeaderItem) && cc.j.a(this.title, ((HeaderItem) obj).title);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash calls title.hashCode directly, so the title must not be null.
        return this.title.hashCode();
    }

    @Override
    public final String toString() {
        return Wrapping.wrap("Header(title=", this.title, ")");
    }
}
