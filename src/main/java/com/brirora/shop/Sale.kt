package com.brirora.shop

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Indexed on createdAt for date-range and newest-first queries, and on customerId for filtering by
 * customer.
 */
@Entity(tableName = "sales", indices = [Index("createdAt"), Index("customerId")])
data class Sale(
    // Document id
    @PrimaryKey @JvmField val id: String,
    // Bill number
    @JvmField val billNumber: Long,
    @JvmField val createdAt: Long,
    @JvmField val total: Double,
    // Sum of cost x quantity — revenue minus this is the gross profit.
    @JvmField val costTotal: Double,
    @JvmField val paymentMode: PaymentMode,
    // Set when the bill is on credit, or when the payment was collected against a customer.
    @JvmField val customerId: String?,
    @JvmField val itemCount: Int,
    @JvmField val soldByUid: String = "",
    @JvmField val soldByName: String = "",
    // Snapshot of the prefix in force when the bill was cut. Empty when there was none.
    @JvmField val billPrefix: String = "",
)
