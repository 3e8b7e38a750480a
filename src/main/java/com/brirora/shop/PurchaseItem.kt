package com.brirora.shop

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A line purchased from a supplier at a cost price. */
@Entity(tableName = "purchase_items")
data class PurchaseItem(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val purchaseId: String,
    val productId: String?,
    val name: String,
    val unitType: UnitType,
    val quantity: Long,
    val costPrice: Double,
) {
    /** Line total at the cost price. */
    val lineTotal: Double get() = unitType.total(costPrice, quantity)
}
