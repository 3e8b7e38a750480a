package com.brirora.shop

/**
 * An [InventoryItem] in a dropdown, shown by the label it was given.
 */
class ProductOption(val product: InventoryItem, private val label: String) {
    /**
     * Dropdown adapters show toString(), so the label is what the user sees.
     */
    override fun toString(): String = label
}
