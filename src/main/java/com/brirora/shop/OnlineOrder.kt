package com.brirora.shop

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * An order placed from the online ordering page.
 *
 * Its lines live in [OnlineOrderItem], joined by [OnlineOrderItem.orderId].
 */
@Entity(tableName = "online_orders", indices = [Index("status"), Index("placedAt")])
data class OnlineOrder(
    @PrimaryKey val id: String,
    val orderNumber: Int,
    val customerName: String,
    val customerPhone: String = "",
    val address: String = "",
    val mode: OrderMode = OrderMode.PICKUP,
    val status: OrderStatus = OrderStatus.NEW,
    val note: String = "",
    val total: Double = 0.0,
    val placedAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = placedAt,
    /** The sale created from this order, or null if none. */
    val saleId: String? = null,
    /** Login uid of the ordering customer. */
    @ColumnInfo(defaultValue = "") val customerUid: String = "",
    /** Device token used to send status pushes. */
    @ColumnInfo(defaultValue = "") val customerToken: String = "",
    /** Delivery charge; zero outside delivery. */
    @ColumnInfo(defaultValue = "0") val deliveryFee: Double = 0.0,
    /** [updatedAt] of the last status pushed to the customer.
     *  0 = nothing pushed for this order yet. */
    @ColumnInfo(defaultValue = "0") val statusPushedAt: Long = 0
)
