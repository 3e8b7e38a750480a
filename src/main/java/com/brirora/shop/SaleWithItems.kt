package com.brirora.shop

import androidx.room.Embedded
import androidx.room.Relation

/** A sale together with the lines it was rung up from — the shape bills render from. */
data class SaleWithItems(
    @Embedded @JvmField val sale: Sale,
    @Relation(parentColumn = "id", entityColumn = "saleId")
    @JvmField val items: List<SaleItem>,
)
