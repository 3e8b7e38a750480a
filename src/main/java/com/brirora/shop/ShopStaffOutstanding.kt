package com.brirora.shop

import android.content.Context

/**
 * The invites the roster should list as outstanding: the stored invites whose codes
 * [ShopStaff.sweepInvites] still returns.
 */
internal suspend fun outstanding(context: Context): List<ShopStaff.HeldInvite> {
    // A set makes each lookup cheap and collapses duplicate codes into one entry.
    val stillLive = ShopStaff.sweepInvites(context).map { it.code }.toSet()
    return ShopStaff.storedInvites(context).filter { it.invite.code in stillLive }
}
