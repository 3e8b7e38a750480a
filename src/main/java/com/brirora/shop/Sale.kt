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
    @PrimaryKey val id: String,
    // Bill number
    val billNumber: Long,
    val createdAt: Long,
    val total: Double,
    // Sum of cost x quantity — revenue minus this is the gross profit.
    val costTotal: Double,
    val paymentMode: PaymentMode,
    // Set when the bill is on credit, or when the payment was collected against a customer.
    val customerId: String?,
    val itemCount: Int,
    val soldByUid: String = "",
    val soldByName: String = "",
    // Snapshot of the prefix in force when the bill was cut. Empty when there was none.
    val billPrefix: String = "",
)
