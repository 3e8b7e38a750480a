package com.brirora.shop

/** What the shopkeeper has told us about taking orders. */
data class OnlineSettingsState(
    val acceptsPickup: Boolean = true,
    val acceptsDelivery: Boolean = false,
    val deliveryFee: Double = 0.0,
    val minimumOrder: Double = 0.0,
    val radiusKm: Double = 0.0,
    val preparationMinutes: Int = 15,
    val hours: List<DayHours> = (1..7).map { DayHours(it) },
) {
    // False only when both pickup and delivery are off.
    val takesOrdersSomehow: Boolean get() = acceptsPickup || acceptsDelivery

    /** The stated radius, or null when the shop has not set one. */
    val statedRadiusKm: Double? get() = radiusKm.takeIf { it > 0 }
}
