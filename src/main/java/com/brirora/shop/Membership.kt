package com.brirora.shop

/**
 * My membership of a shop. [ownsShop] is derived from role, never stored
 * separately, so the two cannot disagree.
 */
data class Membership(
    val uid: String,
    val role: MemberRole,
    val name: String,
    val phone: String,
    /** The bill-number prefix for this member. */
    val billPrefix: String,
    val canSeeCost: Boolean = false,
    val canSeeReports: Boolean = false,
    val active: Boolean = true,
    val joinedAt: Long = 0L,
    val lastSeenAt: Long = 0L,
    /** The code of the invite used to join; empty by default. */
    val inviteCode: String = "",
) {
    /** Derived, never stored. */
    val ownsShop: Boolean get() = role == MemberRole.OWNER
}
