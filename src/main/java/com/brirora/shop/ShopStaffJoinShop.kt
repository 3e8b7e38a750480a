package com.brirora.shop

import android.content.Context

/**
 * Redeem an invite as this signed-in phone: refuse unsound codes, invites that may not be redeemed, and
 * a handset that is bound to a different shop than the invite.
 *
 * The invite is marked used and this uid's member document is written in one redeemInvite call.
 */
internal suspend fun joinIo(rawCode: String, context: Context): ShopStaff.JoinResult {
    // The normalised code is the one checked, read, redeemed and stored as inviteCode.
    val code = ShopMembers.normaliseInviteCode(rawCode)
    if (!ShopMembers.isInviteCode(code)) {
        return ShopStaff.JoinResult.Refused(RedeemVerdict.NoSuchInvite)
    }
    val alreadyBoundTo = ShopIdentity.peekShopId(context)
    // An unbound handset opens the wire with an empty shop id; the invite is still read by code
    // alone.
    val wire = ShopBooks.wireFor(context, shopId = alreadyBoundTo.orEmpty()) ?: return ShopStaff.JoinResult.Failed
    val uid = ShopAccount.currentUid(context) ?: return ShopStaff.JoinResult.Failed
    val myPhone = ShopAccount.phoneNumber(context).orEmpty()

    // Read the invite by its code; mayRedeem then checks it against this phone.
    val invite = ShopMembers.decodeInvite(code, wire.readInvite(code)?.fields)
    val verdict = ShopMembers.mayRedeem(invite, phone = myPhone, now = System.currentTimeMillis())
    // A null invite is refused with whatever verdict mayRedeem gave it.
    if (verdict != RedeemVerdict.Allowed || invite == null) return ShopStaff.JoinResult.Refused(verdict)

    // An unbound handset, or one already bound to the invite's shop, may go on.
    if (alreadyBoundTo != null && alreadyBoundTo != invite.shopId) {
        return ShopStaff.JoinResult.AlreadyHasAShop(alreadyBoundTo)
    }

    val nowMs = System.currentTimeMillis()
    val member = Membership(
        uid = uid,
        role = MemberRole.STAFF,
        name = invite.name.ifBlank { ProfileRepository.currentProfile().ownerName },
        phone = myPhone,
        // A new staff member starts without a bill prefix.
        billPrefix = "",
        joinedAt = nowMs,
        inviteCode = code,
    )
    val redeemed = wire.redeemInvite(
        shopId = invite.shopId,
        code = code,
        memberUid = uid,
        memberFields = ShopMembers.memberDocument(member, ShopStaff.appVersion(), nowMs),
        inviteFields = mapOf("usedBy" to uid, "usedAt" to nowMs),
    )
    // When redeem fails, the handset stays unbound and nothing is saved or adopted locally.
    if (!redeemed) return ShopStaff.JoinResult.Failed

    // Bind this handset to the invite's shop, then store the new member locally.
    ShopIdentity.adoptShopId(context, invite.shopId)
    Shop.repository.saveMembers(listOf(member), appVersion = ShopStaff.appVersion(), now = nowMs)
    ShopMembers.adopt(member)
    // A joined handset runs with books on.
    AppSettings.setBooksEnabled(context, true)
    return ShopStaff.JoinResult.Joined(shopId = invite.shopId, shopName = invite.shopName)
}
