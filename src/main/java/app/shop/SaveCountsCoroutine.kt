/*
 * Updates stored counts for existing draft entries from a loosely typed map, stamping each with
 * the given timestamp.
 */
package app.shop

private suspend fun saveCounts(
    repository: ShopRepository,
    counts: Map<*, *>,
    timestamp: Long
) {
    counts.forEach { (key, value) ->
        val id = key as? String ?: return@forEach
        // Entries with a non-String key or non-numeric value are skipped; toLong truncates, so 2.7
        // stores 2.
        val count = (value as? Number)?.toLong() ?: return@forEach
        // Only entries that already exist are updated
        repository.database.draftDao().findByKey(id) ?: return@forEach
        repository.database.draftDao().updateCount(id, count, timestamp)
    }
}
