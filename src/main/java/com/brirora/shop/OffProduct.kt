package com.brirora.shop

/**
 * A catalogue product with optional photographs: the front of the packet and
 * the ingredients panel.
 */
data class OffProduct(
    val name: String,
    val brand: String,
    val packSize: String,
    val department: String,
    val category: String,
    /** A picture of the front of the packet, if any. */
    val frontImageUrl: String?,
    /** A picture of the ingredients panel, if any. */
    val ingredientsImageUrl: String?,
)
