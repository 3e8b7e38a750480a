package com.brirora.shop

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a Sale deletes its items with it. The saleId index serves that cascade and the per-sale
 * item lookup.
 */
@Entity(
    tableName = "sale_items",
    foreignKeys = [
        ForeignKey(
            entity = Sale::class,
            parentColumns = ["id"],
            childColumns = ["saleId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("saleId")],
)
data class SaleItem(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val saleId: String,
    val productId: String?,
    val name: String,
    val unitType: UnitType,
    val quantity: Long,
    val price: Double,
    /** The product's cost price, for computing profit. */
    val costPrice: Double,
) {
    /**
     * Worked out on each read from price and quantity, never stored.
     */
    val lineTotal: Double get() = unitType.total(price, quantity)

    val lineCost: Double get() = unitType.total(costPrice, quantity)
}
