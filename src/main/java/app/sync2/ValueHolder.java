/*
 * Holds one i instance, which the final field fixes at construction.
 */
package app.sync2;

import o5.i;

public final class ValueHolder {
    public final i source;

    public ValueHolder(i source) {
        this.source = source;
    }
}
