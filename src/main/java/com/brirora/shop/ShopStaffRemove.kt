package com.brirora.shop

import android.content.Context
import android.util.Log

/**
 * Remove [member] from this shop's roster, on the wire and then locally. Their bills stay on the
 * shop. The owner is never removed.
 */
internal suspend fun removeIo(member: Membership, context: Context): Boolean {
    if (member.ownsShop) return false
    val transport = ShopBooks.wire(context) ?: return false
    // Local removal follows only a successful wire removal; otherwise the local roster stays as it
    // was.
    if (!transport.remove("members", member.uid)) return false
    Shop.repository.removeMembers(listOf(member.uid))
    Log.i("ShopStaff", "roster: ${member.uid} is no longer on this shop; their bills stay")
    return true
}
