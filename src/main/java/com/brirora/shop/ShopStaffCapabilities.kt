package com.brirora.shop

import android.content.Context

/**
 * Change a member's billing and reports capabilities. Written to the wire's member record, then
 * saved locally; adopted at once when it is this device's own member record.
 */
internal suspend fun setCapabilitiesIo(
    context: Context,
    member: Membership,
    canSeeCost: Boolean,
    canSeeReports: Boolean
): Boolean {
    val transport = ShopBooks.wire(context) ?: return false
    val now = System.currentTimeMillis()
    val updated = member.copy(canSeeCost = canSeeCost, canSeeReports = canSeeReports)
    val written = transport.write(
        "members", member.uid,
        mapOf("canSeeCost" to canSeeCost, "canSeeReports" to canSeeReports, "updatedAtMs" to now),
        true
    )
    // Nothing is saved locally unless the wire write succeeded.
    if (!written) return false
    Shop.repository.saveMembers(listOf(updated), ShopStaff.appVersion(), now)
    // Adopting this device's own record applies the new capabilities at once; other members'
    // records are only saved.
    if (updated.uid == ShopAccount.currentUid(context)) ShopMembers.adopt(updated)
    return true
}
