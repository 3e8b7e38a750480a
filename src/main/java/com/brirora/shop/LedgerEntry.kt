package com.brirora.shop

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/** One movement on a customer's account. */
@Entity(tableName = "ledger_entries")
data class LedgerEntry(
    @PrimaryKey(autoGenerate = true) @JvmField val id: Long = 0,
    @JvmField val customerId: String,
    @JvmField val amount: Double,
    @JvmField val saleId: String?,
    @JvmField val note: String,
    @JvmField val createdAt: Long,
    @JvmField val docId: String = UUID.randomUUID().toString(),
)
