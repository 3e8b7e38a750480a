package com.brirora.shop

/** A purchase together with the items that were bought. */
data class PurchaseWithItems(val purchase: Purchase, val items: List<PurchaseItem>)
