package com.brirora.shop

/**
 * An invite code for joining a shop.
 */
data class ShopInvite(
    val code: String,
    val shopId: String,
    val shopName: String,
    val phone: String,
    /** The name given for the invitee; empty when none was given. */
    val name: String = "",
    val createdAt: Long,
    val expiresAt: Long,
    val usedBy: String = "",
    val usedAt: Long = 0,
) {
    /**
     * Pure of the clock: an invite is live while nobody has used it and
     * [now] is still before its expiry.
     */
    fun live(now: Long): Boolean = usedBy.isBlank() && now < expiresAt
}
