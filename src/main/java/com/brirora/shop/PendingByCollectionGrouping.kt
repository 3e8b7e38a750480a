package com.brirora.shop

import kotlin.collections.Grouping

/**
 * Groups pending sync ops by the collection they target.
 */
class PendingByCollectionGrouping(
    private val source: Iterable<SyncOpRow>,
) : Grouping<SyncOpRow, String> {
    override fun sourceIterator(): Iterator<SyncOpRow> = source.iterator()
    /**
     * Each aggregation such as eachCount() iterates the source afresh.
     */
    override fun keyOf(element: SyncOpRow): String = element.collection
}
