package com.brirora.shop

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A khata customer. Their balance is the sum of their ledger entries. */
@Entity(tableName = "customers")
data class Customer(
    @PrimaryKey val id: String,
    val name: String,
    val phone: String,
    val createdAt: Long,
)
