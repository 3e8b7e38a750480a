/*
 * Holds one InventoryFragment reference, set once in the constructor.
 */
package app.shop;

public final class SourceHolder {
    public final InventoryFragment source;

    public SourceHolder(InventoryFragment inventoryFragment) {
        this.source = inventoryFragment;
    }
}
