/*
 * Room result pairing one order row with every item row whose orderId equals its id.
 */
package com.brirora.shop

import androidx.room.Embedded
import androidx.room.Relation

data class OrderWithItems(
    @Embedded
    @JvmField
    val order: OnlineOrder,
    @Relation(parentColumn = "id", entityColumn = "orderId")
    @JvmField
    val items: List<OnlineOrderItem>,
)
