package com.brirora.shop

import androidx.room.ColumnInfo
import androidx.room.Embedded

/**
 * The supplier's columns are embedded flat, alongside the result columns total_purchased and
 * purchase_count.
 */
data class SupplierWithTotal(
    @Embedded val supplier: Supplier,
    @ColumnInfo("total_purchased") val totalPurchased: Double,
    @ColumnInfo("purchase_count") val purchaseCount: Int,
)
