/*
 * Value type pairing a Sale with its item list, with equality and hashing based on both fields.
 */
package app.shop;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A sale together with its items.
 */
public final class SaleWithItems {

    public final Sale sale;

    public final List items;

    /**
     * Stores the given list itself, so later changes to that list show in this object and in its
     * equality and hash.
     */
    public SaleWithItems(Sale sale, ArrayList items) {
        this.sale = sale;
        this.items = items;
    }

    @Override
    public final boolean equals(Object o) {
        SaleWithItems other;
        if (this == o) {
            return true;
        }
        if (!(o instanceof SaleWithItems)) {
            return false;
        }
        other = (SaleWithItems) o;
        if (!Objects.equals(sale, other.sale)) {
            return false;
        }
        if (!Objects.equals(items, other.items)) {
            return false;
        }
        return true;
    }

    /**
     * Computed as 31 times the sale's hash plus the items' hash. Unlike equals, this throws
     * NullPointerException if either field is null.
     */
    @Override
    public final int hashCode() {
        int _hash = sale.hashCode() * 31;
        return items.hashCode() + _hash;
    }

    @Override
    public final String toString() {
        return "SaleWithItems(sale=" + sale + ", items=" + items + ")";
    }
}
