package com.brirora.shop

/**
 * A shop id, and whether the call that returned it created it.
 */
data class MintedShopId(val shopId: String, val created: Boolean)
