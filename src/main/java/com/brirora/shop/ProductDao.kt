package com.brirora.shop

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductDao {
    @Query("SELECT * FROM products ORDER BY name")
    fun observeAll(): Flow<List<InventoryItem>>

    @Query("SELECT * FROM products WHERE id = :id")
    suspend fun get(id: String): InventoryItem?

    @Query("SELECT * FROM products WHERE updatedAt > syncedAt LIMIT :limit")
    suspend fun dirty(limit: Int): List<InventoryItem>

    @Query("SELECT * FROM products WHERE sharedStock < 0 ORDER BY sharedStock")
    fun observeOversold(): Flow<List<InventoryItem>>

    @Query("SELECT COUNT(*) FROM products WHERE updatedAt > syncedAt")
    fun observeDirtyCount(): Flow<Int>

    /**
     * REPLACE overwrites the whole row on key conflict, including syncedAt.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: InventoryItem)

    /**
     * Adds inside SQL, so concurrent calls accumulate rather than overwrite; stock stops at zero; an
     * unknown id changes nothing.
     */
    @Query("UPDATE products SET stock = MAX(0, stock + :delta), pendingDelta = pendingDelta + :delta, updatedAt = :now WHERE id = :id")
    suspend fun addStock(id: String, delta: Long, now: Long)

    @Query("UPDATE products SET sharedStock = sharedStock + :delta, pendingDelta = pendingDelta - :delta WHERE id = :id")
    suspend fun acknowledgeDelta(id: String, delta: Long)

    @Query("SELECT COUNT(*) FROM products")
    suspend fun count(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<InventoryItem>)

    /**
     * Every row counts as unsynced again, so the next publish sends them all.
     */
    @Query("UPDATE products SET syncedAt = 0")
    suspend fun forgetSynced()

    /**
     * Returns the count of rows set from below zero to zero.
     */
    @Query("UPDATE products SET stock = 0 WHERE stock < 0")
    suspend fun repairNegativeStock(): Int

    @Query("UPDATE products SET syncedAt = :readAt WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<String>, readAt: Long)

    @Query("UPDATE products SET syncedAt = 0 WHERE id = :id")
    suspend fun markUnsynced(id: String)

    @Query("UPDATE products SET sharedStock = :counter, stock = MAX(0, :counter + pendingDelta), sharedAt = :readAt WHERE id = :id")
    suspend fun applySharedStock(id: String, counter: Long, readAt: Long)

    @Query("DELETE FROM products WHERE id = :id")
    suspend fun delete(id: String)
}
