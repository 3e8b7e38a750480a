package com.brirora.shop

/** What a validated coordinate check resolves to. */
internal sealed interface CoordinateResult {
    /**
     * Only an accepted pair carries coordinates; other variants carry none.
     */
    data class Ok(val lat: Double, val lng: Double, val inIndia: Boolean) : CoordinateResult
    data object NullIsland : CoordinateResult
    data object OffTheEarth : CoordinateResult
    data object Unreadable : CoordinateResult
}
