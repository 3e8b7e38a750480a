package com.brirora.shop

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/** Record of a stock change for a product. */
@Entity(tableName = "stock_movements")
data class StockMovement(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val productId: String,
    val type: MovementType,
    val quantity: Long,
    val createdAt: Long,
    val refId: String? = null,
    val note: String = "",
    /** Sync identity; defaults to a random UUID. */
    val docId: String = UUID.randomUUID().toString(),
    val byUid: String = ""
) {
    companion object {
        /** A count correction of [delta] for [productId], made by [by] at [now]. */
        fun adjustment(productId: String, delta: Long, by: TillIdentity, now: Long) =
            StockMovement(productId = productId, type = MovementType.ADJUSTMENT, quantity = delta, createdAt = now, byUid = by.uid)
    }
}
