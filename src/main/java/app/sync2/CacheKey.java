/*
 * Key made of key, scope and options. equals compares all three and calls equals on this key and
 * scope, so both must be non-null. hashCode hashes the same fields in the same positions.
 */
package app.sync2;

import java.util.Arrays;

import cb.b_2;
import cb.x_2;

import e0.h_2;

public final class CacheKey {
    public String key;
    public b_2 scope;
    public x_2 options;

    // The third component is always null and only takes part as a placeholder.
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) obj;
        if (this.key.equals(cacheKey.key) && this.scope.equals(cacheKey.scope) && h_2.q((Object)null, (Object)null)) {
            return h_2.q(this.options, cacheKey.options);
        }
        return false;
    }

    @Override
    public final int hashCode() 
    {
        // The null element stands in the same third position that equals checks as null against
        // null.
        return Arrays.hashCode(new Object[]{this.key, this.scope, null, this.options});
    }

}
