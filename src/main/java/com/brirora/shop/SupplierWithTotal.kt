package com.brirora.shop

import androidx.room.ColumnInfo
import androidx.room.Embedded

/**
 * The supplier's columns are embedded flat, alongside the result columns totalPurchased and
 * purchaseCount.
 */
data class SupplierWithTotal(
    @Embedded val supplier: Supplier,
    @ColumnInfo("totalPurchased") val totalPurchased: Double,
    @ColumnInfo("purchaseCount") val purchaseCount: Int,
)
