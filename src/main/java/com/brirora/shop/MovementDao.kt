package com.brirora.shop

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface MovementDao {

    /** Returns every `doc_id` from [docIds] that already exists locally. */
    @Query("SELECT doc_id FROM stock_movements WHERE doc_id IN (:docIds)")
    suspend fun knownDocIds(docIds: List<String>): List<String>

    /** Rows whose key already exists are ignored. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(movement: StockMovement)

    /**
     * Each conflicting row is skipped on its own, and the rest of the list is still inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(movements: List<StockMovement>)

    /**
     * Newest first. Movements with the same occurred_at are ordered by created_at. The Flow emits
     * again whenever the table changes.
     */
    @Query("""
        SELECT * FROM stock_movements
        WHERE product_id = :productId
        ORDER BY occurred_at DESC, created_at DESC
    """)
    fun observeForProduct(productId: String): Flow<List<StockMovement>>
}
