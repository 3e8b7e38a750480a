package com.brirora.shop

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Someone the shop buys stock from. */
@Entity(tableName = "suppliers")
data class Supplier(
    @PrimaryKey val id: String,
    val name: String,
    val phone: String,
    val createdAt: Long,
)
