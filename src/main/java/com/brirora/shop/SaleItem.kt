/*
 * Stores one line of a sale as a row in the sale_items table, keeping its unit price and cost
 * price so that line totals and profit can be worked out from the row itself.
 */
package com.brirora.shop

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a Sale also deletes its lines, and the saleId index serves both that cascade and
 * loading a sale's lines.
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
    @JvmField val id: Long = 0,
    @JvmField val saleId: String,
    @JvmField val productId: String?,
    @JvmField val name: String,
    @JvmField val unitType: UnitType,
    @JvmField val quantity: Long,
    @JvmField val price: Double,
    /** The product's cost price, for computing profit. */
    @JvmField val costPrice: Double,
) {
    /**
     * Both totals are computed on each read rather than stored, and the unit type decides how
     * quantity combines with a price.
     */
    val lineTotal: Double get() = unitType.total(price, quantity)

    val lineCost: Double get() = unitType.total(costPrice, quantity)
}
