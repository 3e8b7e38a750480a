package com.brirora.shop

/**
 * Where a shop physically is, with the accuracy and source of the reading.
 */
data class ShopLocation(
    val lat: Double,
    val lng: Double,
    val accuracyM: Double?,
    val source: LocationSource,
    val updatedAt: Long,
)
