package com.brirora.shop

import androidx.room.ColumnInfo
import androidx.room.Embedded

/**
 * The supplier's columns are embedded flat, alongside the result columns totalPurchased and
 * purchaseCount.
 */
data class SupplierWithTotal(
    @Embedded @JvmField val supplier: Supplier,
    @ColumnInfo("totalPurchased") @JvmField val totalPurchased: Double,
    @ColumnInfo("purchaseCount") @JvmField val purchaseCount: Int,
)
