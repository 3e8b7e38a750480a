/*
 * Lookup outcome: a found product, not found, or failed, each carrying its per-source trail.
 */
package com.brirora.shop

sealed interface CatalogLookup {
    val trail: LookupTrail

    data class Found(val product: CatalogProduct, override val trail: LookupTrail) : CatalogLookup

    data class NotFound(override val trail: LookupTrail) : CatalogLookup

    data class Failed(override val trail: LookupTrail) : CatalogLookup
}
