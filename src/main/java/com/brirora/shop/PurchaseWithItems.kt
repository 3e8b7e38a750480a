package com.brirora.shop

import androidx.room.Embedded
import androidx.room.Relation

/** A purchase together with the items that were bought. */
data class PurchaseWithItems(
    @Embedded @JvmField val purchase: Purchase,
    @Relation(parentColumn = "id", entityColumn = "purchaseId") @JvmField val items: List<PurchaseItem>,
)
