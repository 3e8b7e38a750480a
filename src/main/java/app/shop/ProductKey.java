/*
 * Wraps an inventory item as a keyed entry. Equality and hashCode delegate entirely to the wrapped
 * item, while getKey derives a string from the "product:" prefix and the item's id.
 */
package app.shop;

import kotlin.jvm.internal.Intrinsics;
import t.t_2;

/**
 * An inventory product, keyed by id.
 *
 * @property item The product.
 */
public final class ProductKey implements KeyHolder {
    public final InventoryItem item;

    public ProductKey(InventoryItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ProductKey)) return false;
        ProductKey prod = (ProductKey) obj;
        // Two keys are equal exactly when their items are equal, which matches hashCode using the
        // item's hash.
        if (!Intrinsics.areEqual(this.item, prod.item)) return false;
        return true;
    }

    @Override
    public String getKey() {
        return t_2.d("product:", this.item.id);
    }

    @Override
    public int hashCode() {
        return this.item.hashCode();
    }

    @Override
    public String toString() {
        return "Product(item=" + this.item + ")";
    }
}
