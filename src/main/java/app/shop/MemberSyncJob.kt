package app.shop

import android.content.Context

/**
 * Writes the can-see-cost / can-see-reports flags of [member] to its document in the shop's
 * `members` collection, then stores the updated member locally and refreshes the session when
 * it belongs to the signed-in user.
 */
class MemberSyncJob(private val context: Context, private val member: Membership, private val newCanSeeCost: Boolean, private val newCanSeeReports: Boolean) {
    /** Returns `true` when the Firestore write succeeded. */
    suspend fun run(): Boolean {
        val repo = BooksSync.createRepository(context) ?: return false
        val now = System.currentTimeMillis()
        val updated = member.copy(
            canSeeCost = newCanSeeCost,
            canSeeReports = newCanSeeReports
        )
        // merge = true writes only these three fields and keeps the rest of the member document.
        val ok = repo.saveDocument(repo.shopSubcollection("members").document(member.uid), mapOf("canSeeCost" to newCanSeeCost, "canSeeReports" to newCanSeeReports, "updatedAtMs" to now), merge = true)
        // On a failed write nothing is stored locally, so the local copy never runs ahead of
        // Firestore.
        if (!ok) return false
        RepositoryHolder.repository.upsertMembers(listOf(updated), "2.8", now)
        if (updated.uid == ShopManager.signedInUid(context)) ShopStore.updateSession(updated)
        return true
    }
}
