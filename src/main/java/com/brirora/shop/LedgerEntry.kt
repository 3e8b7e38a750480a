package com.brirora.shop

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/** One movement on a customer's account. */
@Entity(tableName = "ledger_entries")
data class LedgerEntry(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val customerId: String,
    val amount: Double,
    val saleId: String?,
    val note: String,
    val createdAt: Long,
    val docId: String = UUID.randomUUID().toString(),
)
