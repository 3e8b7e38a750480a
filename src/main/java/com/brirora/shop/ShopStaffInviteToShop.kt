package com.brirora.shop

import android.content.Context
import android.util.Log

/**
 * Invite someone to the shop: refuse if the roster does not allow another member, mint a code,
 * write its invite document, and remember the draft.
 */
internal suspend fun inviteIo(context: Context, rawPhone: String, name: String): ShopStaff.AddResult {
    val roster = ShopStaff.roster(context)
    // A refusal is returned before the count, the wire or any document is touched.
    if (roster.verdict != AddVerdict.Allowed) return ShopStaff.AddResult.Refused(roster.verdict)

    val wire = ShopBooks.wire(context) ?: return ShopStaff.AddResult.Failed

    val nowMs = System.currentTimeMillis()
    // A missing shop id fails here, before the employee count is raised. 86_400_000 ms is 24 × 60
    // × 60 × 1000.
    val invite = ShopInvite(
        code = ShopMembers.mintInviteCode(),
        shopId = ShopIdentity.peekShopId(context) ?: return ShopStaff.AddResult.Failed,
        shopName = ProfileRepository.currentProfile().name,
        phone = ShopAccount.toE164(rawPhone),
        name = name.trim(),
        createdAt = nowMs,
        // Invites are valid for one day.
        expiresAt = nowMs + 86_400_000L,
    )
    // Count the invitee before the invite is written; the count is rolled back if the write fails.
    ShopStaff.writeEmployeeCount(context, roster.employeeCount + 1)

    val sent = wire.writeInvite(invite.code, ShopMembers.inviteDocument(invite, nowMs))
    if (!sent) {
        // Restore the count read before the invite, undoing the increment.
        ShopStaff.writeEmployeeCount(context, roster.employeeCount)
        return ShopStaff.AddResult.Failed
    }
    // The draft is kept and books are enabled only after the invite is written.
    ShopStaff.rememberInvite(context, invite, name)
    Log.i("ShopStaff", "roster: invited ${ShopAccount.maskNumber(invite.phone)} to ${invite.shopId}")
    AppSettings.setBooksEnabled(context, true)
    return ShopStaff.AddResult.Invited(invite)
}
