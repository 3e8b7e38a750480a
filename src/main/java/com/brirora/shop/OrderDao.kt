/*
 * Room queries for online orders and their items. Flow methods emit again when the tables they
 * read change. The relational reads run in a transaction so that an order and its items match. A
 * row stays pending for a status push while statusPushedAt is below updatedAt, until
 * markStatusPushed raises it.
 */
package com.brirora.shop

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface OrderDao {
    /**
     * Newest first and capped at 500 rows, so older orders never reach the list.
     */
    @Transaction
    @Query("SELECT * FROM online_orders ORDER BY placedAt DESC LIMIT 500")
    fun observeAll(): Flow<List<OrderWithItems>>

    /**
     * Emits null while no order has this id.
     */
    @Transaction
    @Query("SELECT * FROM online_orders WHERE id = :id")
    fun observe(id: String): Flow<OrderWithItems?>

    @Query("SELECT COUNT(*) FROM online_orders WHERE status = 'NEW'")
    fun observeNewCount(): Flow<Int>

    /** placedAt of the oldest NEW order; null when there is none. */
    @Query("SELECT MIN(placedAt) FROM online_orders WHERE status = 'NEW'")
    fun observeOldestNewPlacedAt(): Flow<Long?>

    /**
     * Null when the table is empty.
     */
    @Query("SELECT MAX(orderNumber) FROM online_orders")
    suspend fun maxOrderNumber(): Int?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(order: OnlineOrder)

    @Update
    suspend fun update(order: OnlineOrder)

    /**
     * An item with an existing primary key replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItems(items: List<OnlineOrderItem>)

    @Query("SELECT * FROM online_orders WHERE id = :id")
    suspend fun get(id: String): OnlineOrder?

    /** Local NEW orders that were placed before [placedBefore]. */
    @Query("SELECT * FROM online_orders WHERE status = 'NEW' AND placedAt < :placedBefore")
    suspend fun newOlderThan(placedBefore: Long): List<OnlineOrder>

    /** Rows whose local status hasn't been synced yet. */
    @Query("SELECT * FROM online_orders WHERE statusPushedAt < updatedAt")
    fun observePendingStatus(): Flow<List<OnlineOrder>>

    /**
     * Only statusPushedAt is written.
     */
    @Query("UPDATE online_orders SET statusPushedAt = :pushedAt WHERE id = :id")
    suspend fun markStatusPushed(id: String, pushedAt: Long)
}
