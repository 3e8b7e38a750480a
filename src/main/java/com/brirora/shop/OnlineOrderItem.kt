/*
 * One line of an online order, kept in its own table and tied to its parent order row by orderId;
 * deleting that order deletes its lines too.
 */
package com.brirora.shop

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The orderId index speeds finding an order's lines and the cascade delete.
 */
@Entity(
    tableName = "online_order_items",
    foreignKeys = [
        ForeignKey(
            entity = OnlineOrder::class,
            parentColumns = ["id"],
            childColumns = ["orderId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("orderId")],
)
/**
 * Leaving id at 0 lets Room assign the key on insert.
 */
data class OnlineOrderItem(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val orderId: String,
    @JvmField
    val productId: String? = null,
    @JvmField
    val name: String,
    @JvmField
    val unitType: UnitType = UnitType.PIECE,
    @JvmField
    val quantity: Long = 1,
    /** Price per unit. */
    @JvmField
    val price: Double = 0.0,
) {
    /**
     * Worked out on each read by the unit type from price and quantity, so it is never stored in a
     * column.
     */
    val lineTotal: Double get() = unitType.total(price, quantity)
}
