/*
 * Keeps pending product deletions in deleted_products so they can be read in small batches, oldest
 * first, then removed by product id.
 */
package com.brirora.shop

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

/** Product deletions waiting to be synced. */
@Dao
interface TombstoneDao {
    /**
     * Ordering by deletedAt returns the oldest deletions first, and limit caps the batch size.
     */
    @Query("SELECT * FROM deleted_products ORDER BY deletedAt LIMIT :limit")
    suspend fun pending(limit: Int): List<DeletedProduct>

    /**
     * Upsert replaces an existing row with the same key instead of failing.
     */
    @Upsert
    suspend fun insert(tombstone: DeletedProduct)

    @Query("DELETE FROM deleted_products WHERE productId IN (:ids)")
    suspend fun clear(ids: List<String>)
}
