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

    @Query("SELECT * FROM products WHERE dirty = 1 LIMIT :limit")
    suspend fun dirty(limit: Int): List<InventoryItem>

    @Query("SELECT * FROM products WHERE negativeStock = 1")
    fun observeOversold(): Flow<List<InventoryItem>>

    @Query("SELECT COUNT(*) FROM products WHERE dirty = 1")
    fun observeDirtyCount(): Flow<Int>

    /**
     * REPLACE overwrites the whole row on key conflict, including dirty and syncedAt.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: InventoryItem)

    /**
     * Adds inside SQL, so concurrent calls accumulate rather than overwrite; an unknown id changes
     * nothing.
     */
    @Query("UPDATE products SET stock = stock + :delta, dirty = 1, updatedAt = :now WHERE id = :id")
    suspend fun addStock(id: String, delta: Long, now: Long)

    @Query("UPDATE products SET delta = delta + :delta WHERE id = :id")
    suspend fun acknowledgeDelta(id: String, delta: Long)

    @Query("SELECT COUNT(*) FROM products")
    suspend fun count(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<InventoryItem>)

    /**
     * Dirty rows are kept, so unsynced local changes survive.
     */
    @Query("DELETE FROM products WHERE dirty = 0")
    suspend fun forgetSynced()

    /**
     * Returns the count cleared; rows still below zero keep the flag.
     */
    @Query("UPDATE products SET negativeStock = 0 WHERE stock >= 0 AND negativeStock = 1")
    suspend fun repairNegativeStock(): Int

    @Query("UPDATE products SET dirty = 0, syncedAt = :readAt WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<String>, readAt: Long)

    @Query("UPDATE products SET dirty = 1, syncedAt = null WHERE id = :id")
    suspend fun markUnsynced(id: String)

    @Query("UPDATE products SET sharedStock = :counter, syncedAt = :readAt WHERE id = :id")
    suspend fun applySharedStock(id: String, counter: Long, readAt: Long)

    @Query("DELETE FROM products WHERE id = :id")
    suspend fun delete(id: String)
}
