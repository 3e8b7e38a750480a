package com.brirora.shop

import kotlin.collections.Grouping

// ---------------------------------------------------------------------------
// Shelf-summary derivation
// ---------------------------------------------------------------------------

/**
 * Groups inventory items by their category for the shelf summary.
 */
class ShopSyncShelfSummaryGrouping(private val source: Iterable<InventoryItem>) :
    Grouping<InventoryItem, Any?> {
    override fun sourceIterator(): Iterator<InventoryItem> = source.iterator()

    /**
     * Items group by category using equals; the Any? key type also admits a null category.
     */
    override fun keyOf(element: InventoryItem): Any? = element.category
}
