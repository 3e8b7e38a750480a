/*
 * Value type holding an expected value and a shop id, marked with SealedDataMarker, with equality
 * and hashing based on both fields.
 */
package app.shop;

import app.strings.StringFormat;

import java.util.Objects;

public final class ShopIdMismatch implements SealedDataMarker {
    public final String expected;
    public final String shopId;

    public ShopIdMismatch(String expected, String shopId) {
        this.expected = expected;
        this.shopId = shopId;
    }

    @Override
    public final boolean equals(Object o) {
        ShopIdMismatch other;
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShopIdMismatch)) {
            return false;
        }
        other = (ShopIdMismatch) o;
        if (!Objects.equals(expected, other.expected)) {
            return false;
        }
        if (!Objects.equals(shopId, other.shopId)) {
            return false;
        }
        return true;
    }

    /**
     * 31 times the hash of expected plus the hash of shopId. A null field throws
     * NullPointerException here, although equals accepts nulls.
     */
    @Override
    public final int hashCode() {
        int _hash = expected.hashCode() * 31;
        return shopId.hashCode() + _hash;
    }

    /**
     * The text is labelled NotTheShopsNumber rather than with this class's name.
     */
    @Override
    public final String toString() {
        return StringFormat.format("NotTheShopsNumber(expected=", expected, ", shopId=", shopId, ")");
    }
}
