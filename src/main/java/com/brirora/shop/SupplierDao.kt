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
     * Results are sorted by name.
     */
    @Query("SELECT * FROM suppliers ORDER BY name")
    fun observeAll(): Flow<List<Supplier>>

    @Query("SELECT * FROM suppliers WHERE id = :id")
    fun observe(id: String): Flow<Supplier?>

    @Query("SELECT suppliers.*, COALESCE(SUM(purchases.total), 0) AS totalPurchased, COUNT(purchases.id) AS purchaseCount FROM suppliers LEFT JOIN purchases ON purchases.supplierId = suppliers.id GROUP BY suppliers.id ORDER BY suppliers.name COLLATE NOCASE")
    fun observeWithTotals(): Flow<List<SupplierWithTotal>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPurchase(purchase: Purchase)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPurchaseItems(items: List<PurchaseItem>)

    @Transaction
    @Query("SELECT * FROM purchases WHERE supplierId = :supplierId ORDER BY createdAt DESC")
    fun observePurchases(supplierId: String): Flow<List<PurchaseWithItems>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun ingest(suppliers: List<Supplier>)
}
