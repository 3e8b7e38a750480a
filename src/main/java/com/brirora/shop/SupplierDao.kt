package com.brirora.shop

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface SupplierDao {
    /**
     * REPLACE overwrites any row with the same primary key, so this also serves as an update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(supplier: Supplier)

    /**
     * Rows with deleted set are hidden; results are sorted by name.
     */
    @Query("SELECT * FROM suppliers WHERE deleted = 0 ORDER BY name")
    fun observeAll(): Flow<List<Supplier>>

    @Query("SELECT * FROM suppliers WHERE id = :id AND deleted = 0")
    fun observe(id: String): Flow<Supplier?>

    @Transaction
    @Query("SELECT * FROM suppliers WHERE deleted = 0 ORDER BY name")
    fun observeWithTotals(): Flow<List<SupplierWithTotal>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPurchase(purchase: Purchase)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPurchaseItems(items: List<PurchaseItem>)

    @Transaction
    @Query("SELECT * FROM purchases WHERE supplierId = :supplierId AND deleted = 0 ORDER BY purchasedAt DESC")
    fun observePurchases(supplierId: String): Flow<List<PurchaseWithItems>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun ingest(suppliers: List<Supplier>)
}
