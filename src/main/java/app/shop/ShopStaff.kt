package app.shop

import android.content.Context
import android.util.Log
import app.shop.jobs.ShopStaffJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * `ShopStaff` — the app-facing home of the employee (staff) management layer.
 *
 * The lock-guarded calls run their work on the IO dispatcher one at a time. The
 * invites this phone has handed out are kept as a JSON list in the repository's
 * app state under [holdInvitesKey].
 */
internal object ShopStaff {

    /** Serialises the staff calls that run on the IO dispatcher. */
    private val mutex = Mutex()

    /** App-state key of the held invite list. */
    private const val holdInvitesKey = "staff_invites"

    /** Serialises reading and rewriting of the held invite list. */
    private val heldMutex = Mutex()

    // ═══════════════════════════════════════════════════════════════════
    //  Read — on this device
    // ═══════════════════════════════════════════════════════════════════

    /** True when the staff screen can be used. */
    suspend fun isReady(context: Context): Boolean = mutex.withLock {
        withContext(Dispatchers.IO) { ShopStaffJob.readyCheck(context) }
    }

    /** The current staff count of the shop. */
    suspend fun countStaff(context: Context): Int = mutex.withLock {
        withContext(Dispatchers.IO) { ShopStaffJob.countStaffIo(context) }
    }

    /** Whether [member] is active. */
    suspend fun isMemberActive(context: Context, member: Member): Boolean = mutex.withLock {
        withContext(Dispatchers.IO) { ShopStaffJob.isMemberActiveIo(member, context) }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Invites
    // ═══════════════════════════════════════════════════════════════════

    /**
     * The invites this phone still holds that are neither expired nor used.
     *
     * Each unexpired invite is re-read from the remote store when one is available;
     * without an answer the held copy is kept as it is. When anything was dropped the
     * shortened list is saved back.
     */
    suspend fun loadInvites(context: Context): List<Invite> {
        return heldMutex.withLock {
        val held = loadHeldInvites()
        // With nothing held, no remote repository is created.
        if (held.isEmpty()) return emptyList()

        val remote = BooksSync.createRepository(context)
        val now = System.currentTimeMillis()

        val kept = held.mapNotNull { h ->
            val inv = h.invite
            // Expired invites are dropped without asking the remote store.
            if (now >= inv.expiresAt) return@mapNotNull null
            // With no remote store, or no document for this code, `fields` is null and the held
            // copy is kept as is.
            val fields = remote?.getInvite(inv.code)?.fields
            // A null from parseInvite drops the invite.
            val live = if (fields == null) inv else ShopStore.parseInvite(inv.code, fields)
            // The refreshed copy keeps the held `name` and is dropped once it is used or expired.
            if (live != null && live.usedBy.isBlank() && now < live.expiresAt) h.copy(invite = live) else null
        }
        // Saving happens only when the count changed. Refreshed fields of kept invites are not
        // stored when nothing was dropped.
        if (kept.size != held.size) saveHeldInvites(kept)
        return kept.map { it.invite }
        }
    }

    /** Adds [invite], issued for [name], to the held invite list. */
    suspend fun holdInvite(context: Context, invite: Invite, name: String) {
        // Codes are not checked for duplicates. dropInvite removes every entry sharing a code.
        heldMutex.withLock { saveHeldInvites(loadHeldInvites() + HeldInvite(invite, name)) }
    }

    /** Removes every held invite with [code] from the held invite list. */
    suspend fun dropInvite(context: Context, code: String) {
        heldMutex.withLock { saveHeldInvites(loadHeldInvites().filter { it.invite.code != code }) }
    }

    /** Sends an invite again. */
    suspend fun redoInvite(
        context: Context,
        remoteInviteId: String,
        bookName: String = "",
    ): InviteResult = mutex.withLock {
        withContext(Dispatchers.IO) { ShopStaffJob.resubmitInviteIo(context, bookName, remoteInviteId) }
    }

    /** The invite info recorded for [shopName], if any. */
    suspend fun loadOwnerInvite(context: Context, shopName: String): InviteInfo? = mutex.withLock {
        withContext(Dispatchers.IO) { ShopStaffJob.loadOwnerLocalInviteIo(context, shopName) }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Roster changes
    // ═══════════════════════════════════════════════════════════════════

    /** Saves an edit of [member]; the flags tell whether it becomes active or inactive. */
    suspend fun editStaff(
        context: Context,
        member: Member,
        becomingActive: Boolean,
        becomingInactive: Boolean,
    ): Boolean = mutex.withLock {
        withContext(Dispatchers.IO) {
            ShopStaffJob.editInviteIo(context, member, becomingActive, becomingInactive)
        }
    }

    /**
     * Gives every active, non-deleted member without a bill prefix the next number of
     * the shop's `nextBillPrefix` counter. The counter is written first; only when that
     * succeeds are the members' prefixes written remotely and saved locally. Returns the
     * members unchanged when nothing is missing, no remote store is available, the shop
     * cannot be read or the counter cannot be written.
     */
    suspend fun syncBillPrefixes(
        context: Context,
        members: List<Member>,
    ): List<Member> {
        val missing = members
            .filter { it.active && !it.isDeleted() && it.billPrefix.isBlank() }
            .map { it.memberId }
            .toSet()
        // When nothing is missing, the same list comes back without creating a remote repository.
        if (missing.isEmpty()) return members

        val remote = BooksSync.createRepository(context) ?: return members
        val shop = remote.loadShop() ?: return members

        // The counter is read from the shop document, falling back to 1 and raised to at least 1.
        // For example, with a stored value of 5 and three members missing a prefix, those members
        // get prefixes 5, 6 and 7, and 8 is written back.
        var next = ((shop.fields["nextBillPrefix"] as? Number)?.toLong() ?: 1L).coerceAtLeast(1L)
        val updated = members.map { member ->
            if (member.memberId in missing) {
                // If counting past Long.MAX_VALUE wrapped the value negative, numbering restarts
                // at 0.
                if (next < 0L) next = 0L
                val prefix = ShopStore.billPrefix(next)
                next += 1L
                member.copy(billPrefix = prefix)
            } else {
                member
            }
        }

        // One timestamp is shared by the counter write, every member write and the local save.
        val updatedAtMs = System.currentTimeMillis()
        // The counter is written before any member. If this write fails, no prefix below is
        // written or saved, so the next run hands out the same numbers again.
        val saved = remote.writeDoc(
            remote.db.collection("shopData").document(remote.shopId),
            mapOf("nextBillPrefix" to next, "updatedAtMs" to updatedAtMs),
            true,
        )
        if (!saved) return members

        val assigned = updated.filter { it.memberId in missing }
        for (member in assigned) {
            remote.writeDoc(
                remote.shopCollection("members").document(member.memberId),
                mapOf("billPrefix" to member.billPrefix, "updatedAtMs" to updatedAtMs),
                true,
            )
        }
        // Only the members that just got a prefix are saved locally. The others pass through
        // unchanged.
        RepositoryHolder.repository.saveMembers(assigned, "2.8", updatedAtMs)
        return updated
    }

    /** Writes the shop's `employeeCount` with an `updatedAtMs` stamp; nothing happens without a remote store. */
    suspend fun saveEmployeeCount(context: Context, count: Int) {
        val remote = BooksSync.createRepository(context) ?: return
        // The count is stored as a Long together with the time of writing.
        remote.writeDoc(
            remote.db.collection("shopData").document(remote.shopId),
            mapOf("employeeCount" to count.toLong(), "updatedAtMs" to System.currentTimeMillis()),
            true,
        )
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Shop
    // ═══════════════════════════════════════════════════════════════════

    /** True when [shopId] is already a known shop. */
    suspend fun shopExists(context: Context, shopId: String?): Boolean = mutex.withLock {
        withContext(Dispatchers.IO) { ShopStaffJob.shopExistsIo(context, shopId) }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Internal — the held invite list
    // ═══════════════════════════════════════════════════════════════════

    /** Reads the held invite list; any failure gives an empty list. */
    private suspend fun loadHeldInvites(): List<HeldInvite> =
        runCatching {
            parseHeldInvites(RepositoryHolder.repository.getAppState(holdInvitesKey))
        }.getOrElse { emptyList() }

    /** Parses the stored JSON list; entries without a code are skipped. */
    private fun parseHeldInvites(json: String?): List<HeldInvite> {
        if (json == null || json.isBlank()) return emptyList()
        // Text that is not a JSON array gives an empty list.
        val array = runCatching { JSONArray(json) }.getOrNull() ?: return emptyList()

        return (0 until array.length()).mapNotNull { i ->
            val o = array.optJSONObject(i) ?: return@mapNotNull null
            // optString gives "" for a missing key, so entries without a code are skipped.
            val code = o.optString("code").takeIf { !it.isBlank() } ?: return@mapNotNull null
            // Missing times read as 0 through optLong, so such an invite counts as expired in
            // loadInvites.
            HeldInvite(
                invite = Invite(
                    code = code, shopId = o.optString("shopId"),
                    shopName = o.optString("shopName"),
                    phone = o.optString("phone"),
                    createdAt = o.optLong("createdAt"), expiresAt = o.optLong("expiresAt"),
                ),
                name = o.optString("name"),
            )
        }
    }

    /** Encodes the held invites as the JSON list read by [parseHeldInvites]. */
    private fun encodeHolds(invites: List<HeldInvite>): String {
        val array = JSONArray()
        for (held in invites) {
            val inv = held.invite
            array.put(
                JSONObject()
                    .put("code", inv.code)
                    .put("shopId", inv.shopId)
                    .put("shopName", inv.shopName)
                    .put("phone", inv.phone)
                    .put("createdAt", inv.createdAt)
                    .put("expiresAt", inv.expiresAt)
                    .put("name", held.name)
            )
        }
        return array.toString()
    }

    /** Stores the held invite list; a failure is only logged. */
    private suspend fun saveHeldInvites(invites: List<HeldInvite>) {
        runCatching {
            // Each save replaces the whole list under the single key.
            RepositoryHolder.repository.storeAppState(mapOf(holdInvitesKey to encodeHolds(invites)))
        }.onFailure { t -> Log.w("ShopStaff", "roster: could not keep the invite list \u2014 ${t.message}") }
    }

}
