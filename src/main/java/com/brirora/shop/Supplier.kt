package com.brirora.shop

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Someone the shop buys stock from. */
@Entity(tableName = "suppliers")
data class Supplier(
    @PrimaryKey @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val phone: String,
    @JvmField val createdAt: Long,
)
