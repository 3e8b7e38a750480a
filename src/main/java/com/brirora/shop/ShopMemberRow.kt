package com.brirora.shop

/**
 * One member of a shop as a row.
 */
data class ShopMemberRow(
    val uid: String,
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
