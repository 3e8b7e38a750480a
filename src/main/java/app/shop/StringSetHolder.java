/*
 * Groups a key and a title with a set of string values built from the varargs.
 */
package app.shop;

import java.util.Set;

public final class StringSetHolder {

    public final String key;
    public final Set values;
    public final String title;

    public StringSetHolder(String key, String title, String... values) {
        this.key = key;
        this.title = title;
        this.values = pb.i.w0(values);
    }
}
