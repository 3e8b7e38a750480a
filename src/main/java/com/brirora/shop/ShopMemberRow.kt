package com.brirora.shop

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One member of a shop as a row.
 */
@Entity(tableName = "shop_members")
data class ShopMemberRow(
    @PrimaryKey val uid: String,
    val role: String,
    val name: String,
    val phone: String,
    val billPrefix: String,
    val canSeeCost: Boolean,
    val canSeeReports: Boolean,
    val active: Boolean,
    val joinedAt: Long,
    val lastSeenAt: Long,
    val appVersion: String,
    val inviteCode: String,
    val updatedAtMs: Long,
)
