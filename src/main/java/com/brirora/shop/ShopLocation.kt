package com.brirora.shop

/**
 * Where a shop physically is, with the accuracy and source of the reading.
 */
data class ShopLocation(
    @JvmField
    val lat: Double,
    @JvmField
    val lng: Double,
    @JvmField
    val accuracyM: Double?,
    @JvmField
    val source: LocationSource,
    @JvmField
    val updatedAt: Long,
)
