package com.brirora.shop

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A khata customer. Their balance is the sum of their ledger entries. */
@Entity(tableName = "customers")
data class Customer(
    @PrimaryKey @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val phone: String,
    @JvmField val createdAt: Long,
)
