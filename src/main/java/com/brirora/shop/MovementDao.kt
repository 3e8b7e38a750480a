package com.brirora.shop

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface MovementDao {

    /** Returns every `docId` from [docIds] that already exists locally. */
    @Query("SELECT docId FROM stock_movements WHERE docId IN (:docIds)")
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
     * Newest first. The Flow emits again whenever the table changes.
     */
    @Query("""
        SELECT * FROM stock_movements
        WHERE productId = :productId
        ORDER BY createdAt DESC
    """)
    fun observeForProduct(productId: String): Flow<List<StockMovement>>
}
