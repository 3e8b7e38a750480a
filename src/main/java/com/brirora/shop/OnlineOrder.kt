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
    @JvmField
    @PrimaryKey val id: String,
    @JvmField
    val orderNumber: Int,
    @JvmField
    val customerName: String,
    @JvmField
    val customerPhone: String = "",
    @JvmField
    val address: String = "",
    @JvmField
    val mode: OrderMode = OrderMode.PICKUP,
    @JvmField
    val status: OrderStatus = OrderStatus.NEW,
    @JvmField
    val note: String = "",
    @JvmField
    val total: Double = 0.0,
    @JvmField
    val placedAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = placedAt,
    /** The sale created from this order, or null if none. */
    @JvmField
    val saleId: String? = null,
    /** Login uid of the ordering customer. */
    @ColumnInfo(defaultValue = "") val customerUid: String = "",
    /** Device token used to send status pushes. */
    @ColumnInfo(defaultValue = "") val customerToken: String = "",
    /** Delivery charge; zero outside delivery. */
    @JvmField
    @ColumnInfo(defaultValue = "0") val deliveryFee: Double = 0.0,
    /** [updatedAt] of the last status pushed to the customer.
     *  0 = nothing pushed for this order yet. */
    @ColumnInfo(defaultValue = "0") val statusPushedAt: Long = 0
)
