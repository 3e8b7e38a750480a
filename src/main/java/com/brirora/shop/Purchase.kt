package com.brirora.shop

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A purchase of stock. */
@Entity(tableName = "purchases")
data class Purchase(
    @PrimaryKey @JvmField val id: String,
    /** Null when no supplier is recorded. */
    @JvmField val supplierId: String?,
    /** The supplier's own bill reference. */
    @JvmField val billNumber: String,
    @JvmField val createdAt: Long,
    @JvmField val total: Double,
    @JvmField val itemCount: Int
)
