package com.brirora.shop

/** A purchase of stock. */
data class Purchase(
    val id: String,
    /** Null when no supplier is recorded. */
    val supplierId: String?,
    /** The supplier's own bill reference. */
    val billNumber: String,
    val createdAt: Long,
    val total: Double,
    val itemCount: Int
)
