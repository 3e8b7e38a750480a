package com.brirora.shop

/** Product deletions waiting to be synced. */
interface TombstoneDao {
    suspend fun pending(limit: Int): List<DeletedProduct>

    suspend fun insert(tombstone: DeletedProduct)

    suspend fun clear(ids: List<String>)
}
