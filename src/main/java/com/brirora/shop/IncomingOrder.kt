package com.brirora.shop

/** An order from a customer, as the shop sees it. */
data class IncomingOrder(
    val id: String,
    val customerUid: String,
    val customerName: String,
    val customerPhone: String,
    val address: String,
    val mode: OrderMode,
    val status: OrderStatus,
    val note: String,
    val total: Double,
    val deliveryFee: Double,
    val placedAt: Long,
    val updatedAt: Long,
    val customerToken: String,
    val lines: List<CartLine>
)
