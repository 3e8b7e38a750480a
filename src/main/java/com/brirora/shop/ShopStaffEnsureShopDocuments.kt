package com.brirora.shop

import android.content.Context

/**
 * Make sure the shop's own root and settings records exist, and that the owner is there, as a member.
 */
internal suspend fun ensureShopDocumentsIo(context: Context): Boolean {
    // Any missing wire, uid or shop id returns false before anything is read or written.
    val wire = ShopBooks.wire(context) ?: return false
    val uid = ShopAccount.currentUid(context) ?: return false
    val shopId = ShopIdentity.peekShopId(context) ?: return false
    val profile = ProfileRepository.currentProfile()
    val now = System.currentTimeMillis()

    val root = wire.readRoot()
    if (root != null) {
        // Already a shop: just keep its name and timestamp current.
        wire.writeRoot(
            mapOf("shopName" to profile.name, "updatedAtMs" to now),
            true,
        )
    } else {
        // No root yet: create it, and give up if that write is refused.
        if (!wire.writeRoot(Books.rootDocument(shopId, profile.name, 0, 1L, now), false)) {
            // A refused create stops here, so no settings or owner member is written without a
            // root.
            return false
        }
    }

    wire.write("settings", "shop", Books.settingsDocument(profile, OnlineSettings.current(), AppSettings.isShopOnline(context), now), merge = true)

    // The owner takes the bill prefix at index 0, and the shop name stands in for a blank owner
    // name.
    val me = Membership(
        uid = uid,
        role = MemberRole.OWNER,
        name = profile.ownerName.ifBlank { profile.name },
        phone = ShopAccount.phoneNumber(context).orEmpty(),
        billPrefix = ShopMembers.billPrefixAt(0),
        joinedAt = now,
    )
    wire.write("members", uid, ShopMembers.memberDocument(me, ShopStaff.appVersion(), now), merge = true)
    Shop.repository.saveMembers(listOf(me), appVersion = ShopStaff.appVersion(), now = now)
    ShopMembers.adopt(me)
    return true
}
