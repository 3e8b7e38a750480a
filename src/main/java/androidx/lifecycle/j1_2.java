/*
 * Keeps keyed values in map a, synchronized on the map itself, plus a set b and a volatile flag c.
 * c(value, key) keeps the first value stored under a key and returns it. If flag c is already set,
 * the returned value is closed through a before it is handed back.
 */
package androidx.lifecycle;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class j1_2 {
    public final HashMap a = new HashMap<>();

    public final LinkedHashSet b = new LinkedHashSet<>();

    public volatile boolean c = false;

    public static void a(Object value) {
        if (value instanceof Closeable) {
            try {
                ((Closeable) value).close();
            } catch (IOException e) {
                // A failing close surfaces as an unchecked RuntimeException that wraps the
                // IOException.
                throw new RuntimeException(e);
            }
        }
    }

    public void b() {
    }

    public final Object c(Object value, String key) {
        Object existing;
        synchronized (this.a) {
            existing = this.a.get(key);
            // For a duplicate key the earlier value stays and is returned; the new value is
            // neither stored nor closed.
            if (existing == null) {
                this.a.put(key, value);
                existing = value;
            }
        }
        Object result = existing;
        if (this.c) {
            a(result);
        }
        return result;
    }
}
