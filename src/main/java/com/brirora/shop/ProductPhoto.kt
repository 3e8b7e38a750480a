package com.brirora.shop

/**
 * A product's photo: where it lives on this device, the URL it was uploaded to, and when.
 */
data class ProductPhoto(
    val productId: String,
    val localPath: String,
    val url: String,
    val uploadedAt: Long,
)
