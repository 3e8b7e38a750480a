/*
 * Redeems a staff invite code for the signed-in user. The code is normalised and checked locally,
 * then the invite is fetched and judged by use, expiry and phone. A remote join follows, and only
 * a successful join leads to local changes: the claimed shop id, a stored membership, an updated
 * session, an enabled setting, and books sync started or stopped.
 */
package app.shop

import android.content.Context
import app.camera.CameraHelpers
import app.work.ReflectedBuilder
import kotlinx.coroutines.launch

class RedeemInvite(appContext: Context, code: String) {
    private val appContext: Context
    private val code: String
    init {
        this.appContext = appContext
        this.code = code
    }

    suspend fun redeem(): Any {
        val context = appContext
        val clean = ShopStore.normalizeCode(code)
        // A malformed code is refused before any repository is opened.
        if (!ShopStore.isValidCode(clean)) {
            return RefusedVerdict(InviteCheck.NoSuchInvite)
        }
        val invitedShopId = ShopManager.storedShopId(context)
        var phone = ""
        val remote = BooksSync.openRepository(context, invitedShopId ?: "") ?: return Unavailable
        val localUid = ShopManager.signedInUid(context) ?: return Unavailable
        val signedInPhone = ShopManager.signedInEmail(context)
        if (signedInPhone != null) {
            phone = signedInPhone
        }
        val document = remote.getInvite(clean)
        val invite = ShopStore.parseShop(clean, document?.fields)
        val now = System.currentTimeMillis()
        // Checks run in order, so an invite that is both used and expired reports AlreadyUsed.
        val verdict = if (invite == null) {
            InviteCheck.NoSuchInvite
        } else {
            val invitePhone = invite.phone
            if (!invite.usedBy.isBlank()) {
                InviteCheck.AlreadyUsed
            } else if (now >= invite.expiresAt) {
                InviteCheck.Expired
            } else if (!invitePhone.isBlank() && invitePhone != phone) {
                InviteCheck.NotYourNumber
            } else {
                InviteCheck.Allowed
            }
        }
        if (verdict != InviteCheck.Allowed || invite == null) {
            return RefusedVerdict(verdict)
        }
        // A device already holding a different shop id is refused; one holding the same id, or
        // none, continues.
        if (invitedShopId != null && invitedShopId != invite.shopId) {
            return AlreadyHasShop(invitedShopId)
        }
        val joinedAt = System.currentTimeMillis()
        val displayName = invite.name
        // A blank invite name falls back to the profile's owner name.
        val name = if (displayName.isBlank()) {
            ProfileRepository.getProfile().ownerName
        } else {
            displayName
        }
        val membership = Membership(localUid, MemberRole.STAFF, name, phone, "", false, false, joinedAt, joinedAt, clean, 128)
        val joined = remote.joinShop(invite.shopId, clean, localUid, ShopStore.userToMap(membership, joinedAt), mapOf("usedBy" to localUid, "usedAt" to joinedAt))
        // A failed join returns before any local state is touched.
        if (!(joined as Boolean)) {
            return Unavailable
        }
        ShopManager.claimShopId(context, invite.shopId)
        ShopHelpers.repository.upsertMembers(CameraHelpers.singletonList(membership), "2.8", joinedAt)
        ShopStore.updateSession(membership)
        context.getSharedPreferences("settings", 0).edit().putBoolean("books_enabled", true).apply()
        val scope = BooksSync.scope
        // With no sync scope, sync is neither started nor stopped.
        if (scope != null) {
            if (BooksSync.isEnabled(context)) {
                BooksSync.start(context, scope)
                scope.launch {
                    StaffTask(context, 1).run()
                }
            } else {
                BooksSync.stopListeners()
                ReflectedBuilder.getInstance(context).cancelUniqueWork("shop_books")
            }
        }
        return ShopJoined(invite.shopId, invite.shopName)
    }

}
