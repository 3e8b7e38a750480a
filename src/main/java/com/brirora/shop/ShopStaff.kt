package com.brirora.shop

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * ShopStaff — adding, revoking and listing a shop's staff.
 *
 * It calls [ShopBooks] to reach the wire, [ShopMembers] for the pure codec and decisions, and
 * [Shop.repository] to cache what it learned.
 *
 * ### Shape
 *
 * Every refusal is a value, not a crash —
 *
 *  - [AddResult.Refused] says *why* ([AddVerdict]),
 *  - [JoinResult.Refused] says *why* ([RedeemVerdict]).
 */
object ShopStaff {
    private const val TAG = "ShopStaff"

    /**
     * WHAT — the `app_state` key under which the invites this device has minted are kept.
     */
    private const val INVITES_KEY: String = "staff_invites"

    /**
     * WHAT — serializes this file's writes.
     *
     * TRADE-OFF — one lock for all of them; two writes started close together wait for each
     * other.
     */
    private val writes = Mutex()

    /**
     * WHAT — serializes reading and rewriting of the stored invite list, which the sweep does
     * outside [writes].
     */
    private val heldInvites = Mutex()

    /**
     * WHAT — everything the staff screen needs, read in one go.
     *
     * @property members the shop's members
     * @property invites the shop's invites
     * @property employeeCount the shop's staff count
     * @property maxEmployees the plan's cap
     * @property isOwner whether this device holds the shop's root
     * @property planIsLive whether the shop's plan is live — [ShopMembers.mayAddSomeone]
     *   decides adding with it
     */
    data class Roster(
        val members: List<Membership>,
        val invites: List<ShopInvite>,
        val employeeCount: Int,
        val maxEmployees: Int,
        val isOwner: Boolean,
        val planIsLive: Boolean
    ) {
        /** @return whether this owner may add another staffer to the plan */
        val verdict: AddVerdict
            get() = ShopMembers.mayAddSomeone(
                employeeCount = employeeCount,
                maxEmployees = maxEmployees,
                isOwner = isOwner,
                planIsLive = planIsLive
            )

        /** @return whether the shop is already carrying more staff than its cap */
        val overCap: Boolean get() = employeeCount > maxEmployees
    }

    /**
     * WHAT — makes sure the shop's documents exist, under the write lock.
     *
     * @param context any [Context]
     * @return whether it succeeded
     */
    suspend fun ensureShopDocuments(context: Context): Boolean = writes.withLock {
        // The lock is held for the whole IO call. The kotlinx Mutex is not reentrant, so work done
        // under it must not call another of this object's locked functions.
        withContext(Dispatchers.IO) { ensureShopDocumentsIo(context) }
    }

    /**
     * WHAT — reads the whole roster on the IO dispatcher.
     *
     * @param context any [Context]
     * @return the roster
     */
    suspend fun roster(context: Context): Roster = withContext(Dispatchers.IO) {
        // Reads take no lock and may observe a write that is only partly done.
        rosterIo(context)
    }

    /**
     * WHAT — gives every active staffer without a bill prefix a fresh one.
     *
     * MEANING — prefixes come from the shop root's `nextBillPrefix` counter; the advanced
     * counter is written back to the root first, then each new prefix to its member document,
     * and the changed rows are cached locally.
     *
     * @param context any [Context]
     * @param members this device's members
     * @return the list with blank prefixes filled, or unchanged when nothing needs one, there is
     *   no cloud or root document, or the counter could not be written
     */
    internal suspend fun allocatePrefixes(
        context: Context,
        members: List<Membership>
    ): List<Membership> {
        // Only active staffers with a blank prefix are claimed; the shop's owner and inactive rows
        // keep whatever prefix they have, and duplicate uids collapse into one claim.
        val claimed = members
            .filter { it.active && !it.ownsShop && it.billPrefix.isBlank() }
            .map { it.uid }
            .toSet()
        if (claimed.isEmpty()) return members
        val wire = ShopBooks.wire(context) ?: return members
        val root = wire.readRoot()?.fields ?: return members
        // A missing, non-numeric, zero or negative counter starts at 1; a fractional number is
        // truncated by toLong before the floor applies, so 0.7 also becomes 1.
        var counter = (root["nextBillPrefix"] as? Number)?.toLong()?.coerceAtLeast(1L) ?: 1L
        // Claimed members draw prefixes in list order, each starting from the counter the previous
        // one left behind.
        val allocated = members.map { member ->
            if (member.uid in claimed) {
                val prefix = ShopMembers.allocateBillPrefix(counter)
                counter = prefix.nextBillPrefix
                member.copy(billPrefix = prefix.billPrefix)
            } else member
        }
        val now = System.currentTimeMillis()
        // The advanced counter goes to the root before any member document is touched; if that
        // write fails nothing else is written or cached, and the caller gets the list back without
        // new prefixes.
        if (!wire.writeRoot(mapOf("nextBillPrefix" to counter, "updatedAtMs" to now), merge = true)) {
            return members
        }
        val locals = allocated.filter { it.uid in claimed }
        // A member whose document write fails keeps its old prefix, so it is neither cached nor
        // returned with the new one.
        val written = mutableListOf<Membership>()
        for (member in locals) {
            if (wire.write(
                    "members",
                    member.uid,
                    mapOf("billPrefix" to member.billPrefix, "updatedAtMs" to now),
                    true
                )
            ) written += member
        }
        // Only the rows that received a prefix are cached; untouched members are not re-saved.
        Shop.repository.saveMembers(written, appVersion(), now)
        return allocated.mapIndexed { i, m -> if (m.uid in claimed && m !in written) members[i] else m }
    }

    /**
     * WHAT — writes the shop's staff count to the root document.
     *
     * TRADE-OFF — does nothing when there is no cloud to reach.
     *
     * @param context any [Context]
     * @param count staff this device signs for
     */
    internal suspend fun writeEmployeeCount(context: Context, count: Int) {
        val wire = ShopBooks.wire(context) ?: return
        // The result of this merge write is ignored, so a failed write goes unreported to the
        // caller.
        wire.writeRoot(
            mapOf(
                "employeeCount" to count.toLong(),
                "updatedAtMs" to System.currentTimeMillis()
            ),
            true
        )
    }

    /**
     * WHAT — invites someone to work this phone's till.
     *
     * @param context any [Context]
     * @param name how to greet them
     * @param rawPhone the joiner's number as typed
     * @return [AddResult]
     */
    suspend fun invite(
        context: Context,
        name: String,
        rawPhone: String
    ): AddResult = writes.withLock {
        withContext(Dispatchers.IO) { inviteIo(context = context, rawPhone = rawPhone, name = name) }
    }

    /**
     * WHAT — withdraws an invite the owner has not seen claimed.
     *
     * @param context any [Context]
     * @param code the invite to withdraw
     * @return whether it was withdrawn
     */
    suspend fun withdraw(context: Context, code: String): Boolean = writes.withLock {
        withContext(Dispatchers.IO) { withdrawIo(context, code) }
    }

    /**
     * WHAT — changes what a staffer may see.
     *
     * @param context any [Context]
     * @param member who to change
     * @param canSeeCost whether they may see cost prices
     * @param canSeeReports whether they may see reports
     * @return whether the change landed
     */
    suspend fun setCapabilities(
        context: Context,
        member: Membership,
        canSeeCost: Boolean,
        canSeeReports: Boolean
    ): Boolean = writes.withLock {
        withContext(Dispatchers.IO) {
            setCapabilitiesIo(
                context = context,
                member = member,
                canSeeCost = canSeeCost,
                canSeeReports = canSeeReports
            )
        }
    }

    /**
     * WHAT — revokes another staffer's access.
     *
     * @param context any [Context]
     * @param member who to revoke
     * @return whether the revocation succeeded
     */
    suspend fun remove(context: Context, member: Membership): Boolean = writes.withLock {
        withContext(Dispatchers.IO) { removeIo(member = member, context = context) }
    }

    /**
     * WHAT — this till stops representing the shop.
     *
     * @param context any [Context]
     */
    suspend fun leave(context: Context): Unit = writes.withLock {
        withContext(Dispatchers.IO) { leaveIo(context) }
    }

    /**
     * WHAT — joins a shop from a code the owner handed over.
     *
     * @param context any [Context]
     * @param rawCode the code as typed
     * @return [JoinResult]
     */
    suspend fun join(context: Context, rawCode: String): JoinResult = writes.withLock {
        withContext(Dispatchers.IO) { joinIo(rawCode = rawCode, context = context) }
    }

    /**
     * WHAT — checks this device's stored invites and keeps only the live ones.
     *
     * MEANING — an expired invite is dropped without asking the network; the rest are re-read
     * from the cloud when it can be reached, and the stored list is pruned when anything was
     * dropped.
     *
     * @param context any [Context]
     * @return the invites still live
     */
    internal suspend fun sweepInvites(context: Context): List<ShopInvite> = heldInvites.withLock {
        val stored = storedInvites(context)
        if (stored.isEmpty()) return@withLock emptyList()
        val wire = ShopBooks.wire(context)
        val nowMs = System.currentTimeMillis()
        val live = mutableListOf<HeldInvite>()
        for (held in stored) {
            // The date is decided before anything is asked of the network.
            if (nowMs >= held.invite.expiresAt) continue
            val fields = wire?.readInvite(held.invite.code)?.fields
            // When there is no wire or the read returns nothing, the stored copy stands in and is
            // still checked with live().
            val invite = if (fields == null) held.invite else ShopMembers.decodeInvite(held.invite.code, fields)
            if (invite != null && invite.live(nowMs)) live += held.copy(invite = invite)
        }
        // The list is rewritten only when its size changed; fields refreshed from the cloud are
        // returned but not kept if every invite survived.
        if (live.size != stored.size) storeInvites(context, live)
        live.map { it.invite }
    }

    /**
     * WHAT — this device's invites with the owner's notes joined on. Never touches the wire;
     * the sweep is [sweepInvites]'s job.
     *
     * @param context any [Context]
     * @return the invites, soonest-to-expire first, so the page reads as a queue
     */
    suspend fun outstanding(context: Context): List<HeldInvite> = withContext(Dispatchers.IO) {
        // sortedBy is stable, so invites with the same expiry keep their stored order.
        storedInvites(context).sortedBy { it.invite.expiresAt }
    }

    /**
     * Adds [invite] with the owner's [name] for it to the stored invite list.
     */
    internal suspend fun rememberInvite(context: Context, invite: ShopInvite, name: String) {
        // No check for an existing code is made, so remembering the same invite twice stores two
        // entries.
        heldInvites.withLock { storeInvites(context, storedInvites(context) + HeldInvite(invite, name)) }
    }

    internal suspend fun forgetInvite(context: Context, code: String) {
        // Every entry carrying this code is removed, duplicates included.
        heldInvites.withLock { storeInvites(context, storedInvites(context).filterNot { it.invite.code == code }) }
    }

    /**
     * Any failure reading or decoding the stored list reads as no invites at all.
     */
    internal suspend fun storedInvites(context: Context): List<HeldInvite> = runCatching {
        decodeInvites(Shop.repository.appState(INVITES_KEY))
    }.getOrDefault(emptyList())

    /**
     * A failed write is logged and swallowed; callers cannot tell that the list was not kept.
     */
    private suspend fun storeInvites(context: Context, invites: List<HeldInvite>) {
        runCatching { Shop.repository.putAppState(mapOf(INVITES_KEY to encodeInvites(invites))) }
            .onFailure { Log.w(TAG, "roster: could not keep the invite list — ${it.message}") }
    }

    /**
     * WHAT — packs invites plus the owner's notes into one `app_state` string.
     *
     * @param invites what to remember
     * @return a JSON array
     */
    @Throws(JSONException::class)
    internal fun encodeInvites(invites: List<HeldInvite>): String {
        val out = JSONArray()
        for (held in invites) {
            out.put(
                JSONObject()
                    .put("code", held.invite.code)
                    .put("shopId", held.invite.shopId)
                    .put("shopName", held.invite.shopName)
                    .put("phone", held.invite.phone)
                    .put("createdAt", held.invite.createdAt)
                    .put("expiresAt", held.invite.expiresAt)
                    .put("name", held.name)
            )
        }
        return out.toString()
    }

    /**
     * WHAT — reads back what [encodeInvites] wrote.
     *
     * @param stored `null` when there is none
     * @return the invites, or an empty list — a clean nothing, never a crash
     */
    internal fun decodeInvites(stored: String?): List<HeldInvite> {
        if (stored.isNullOrBlank()) return emptyList()
        val arr = runCatching { JSONArray(stored) }.getOrNull() ?: return emptyList()
        val out = mutableListOf<HeldInvite>()
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            // Entries with a missing or blank code are skipped, since the code is what later
            // lookups and removals match on.
            val code = o.optString("code").takeIf { it.isNotBlank() } ?: continue
            out += HeldInvite(
                invite = ShopInvite(
                    code = code,
                    shopId = o.optString("shopId"),
                    shopName = o.optString("shopName"),
                    phone = o.optString("phone"),
                    createdAt = o.optLong("createdAt"),
                    expiresAt = o.optLong("expiresAt")
                ),
                name = o.optString("name")
            )
        }
        return out
    }

    internal fun appVersion(): String = "2.6"

    /**
     * WHAT — what [join] produced.
     *
     * MEANING — a chosen value, not an exception, so the screen matches on the reason instead
     * of parsing strings.
     */
    sealed interface JoinResult {
        /**
         * @property shopId the joined shop
         * @property shopName its name
         */
        data class Joined(val shopId: String, val shopName: String) : JoinResult

        /**
         * @property verdict the reason
         */
        data class Refused(val verdict: RedeemVerdict) : JoinResult

        data object Failed : JoinResult

        /**
         * WHAT — the till already represents a shop. Distinct from [Failed] so the screen can
         * say *why*.
         *
         * @property shopId the shop it already represents
         */
        data class AlreadyHasAShop(val shopId: String) : JoinResult
    }

    /**
     * WHAT — an [ShopInvite] plus the owner's note about it.
     *
     * @property invite the credential
     * @property name how the owner greeted them
     */
    data class HeldInvite(val invite: ShopInvite, val name: String)

    /**
     * WHAT — what [invite] produced.
     */
    sealed interface AddResult {
        /**
         * @property invite the credential to hand to the joiner
         */
        data class Invited(val invite: ShopInvite) : AddResult

        /**
         * @property verdict the reason
         */
        data class Refused(val verdict: AddVerdict) : AddResult

        data object Failed : AddResult
    }
}
