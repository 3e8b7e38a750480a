package com.brirora.shop

import java.util.UUID

/** One movement on a customer's account. */
data class LedgerEntry(
    val id: Long = 0,
    val customerId: String,
    val amount: Double,
    val saleId: String?,
    val note: String,
    val createdAt: Long,
    val docId: String = UUID.randomUUID().toString(),
)
