package com.brirora.shop

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A purchase of stock. */
@Entity(tableName = "purchases")
data class Purchase(
    @PrimaryKey val id: String,
    /** Null when no supplier is recorded. */
    val supplierId: String?,
    /** The supplier's own bill reference. */
    val billNumber: String,
    val createdAt: Long,
    val total: Double,
    val itemCount: Int
)
