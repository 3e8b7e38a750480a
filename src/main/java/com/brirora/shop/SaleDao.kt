package com.brirora.shop

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface SaleDao {

    /**
     * ABORT makes a duplicate id fail the insert, so a locally cut bill never overwrites an
     * existing row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertSale(sale: Sale)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertItems(items: List<SaleItem>)

    /**
     * Files a sale that arrived from the cloud. Idempotent: a sale already present keeps its
     * existing row, and `-1` comes back.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun ingestSale(sale: Sale): Long

    /**
     * Rows whose key already exists are skipped silently, so a re-delivered sale does not
     * duplicate its lines.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun ingestItems(items: List<SaleItem>)

    /** The ids that already resolve to a row — used to skip re-ingesting known bills. */
    @Query("SELECT id FROM sales WHERE id IN (:ids)")
    suspend fun knownSaleIds(ids: List<String>): List<String>

    /** Highest offline bill number for sales cut under [prefix] (e.g. "#"). */
    @Query("SELECT IFNULL(MAX(billNumber), 0) FROM sales WHERE billNumber < 1000000000 AND billPrefix = :prefix")
    suspend fun maxBillNumber(prefix: String): Long

    @Transaction
    @Query("SELECT * FROM sales ORDER BY createdAt DESC LIMIT :limit")
    fun observeRecent(limit: Int): Flow<List<SaleWithItems>>

    /**
     * BETWEEN includes both ends, so sales stamped exactly at from or to are included.
     */
    @Transaction
    @Query("SELECT * FROM sales WHERE createdAt BETWEEN :from AND :to ORDER BY createdAt DESC")
    fun observeBetween(from: Long, to: Long): Flow<List<SaleWithItems>>

    @Transaction
    @Query("SELECT * FROM sales WHERE id = :id")
    fun observe(id: String): Flow<SaleWithItems?>

    /** The most recent sale recorded by [uid] — local, works offline. */
    @Query("SELECT * FROM sales WHERE soldByUid = :uid ORDER BY createdAt DESC LIMIT 1")
    suspend fun lastSaleBy(uid: String): Sale?

    /** How many sales were recorded by [uid]. */
    @Query("SELECT COUNT(*) FROM sales WHERE soldByUid = :uid")
    suspend fun countSalesBy(uid: String): Int

    /** Product ids sold since [since] — drives the "not selling" report. */
    @Query("SELECT DISTINCT productId FROM sale_items WHERE productId IS NOT NULL AND saleId IN (SELECT id FROM sales WHERE createdAt >= :since)")
    fun observeProductIdsSoldSince(since: Long): Flow<List<String>>
}
