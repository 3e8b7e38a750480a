package com.brirora.shop

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Local tombstone for one deleted catalog product.
 */
@Entity(tableName = "deleted_products")
data class DeletedProduct(
    @PrimaryKey val productId: String,
    val deletedAt: Long,
    val syncedAt: Long = 0L,
)
