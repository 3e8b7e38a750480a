package com.brirora.shop

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A product's photo: where it lives on this device, the URL it was uploaded to, and when.
 */
@Entity(tableName = "product_photos")
data class ProductPhoto(
    @PrimaryKey val productId: String,
    val localPath: String,
    val url: String,
    val uploadedAt: Long,
)
