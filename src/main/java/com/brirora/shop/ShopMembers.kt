package com.brirora.shop

import android.content.Context
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.random.Random
import kotlin.random.asKotlinRandom

/**
 * Who is at the till of a shop with more than one member: the signed-in membership,
 * what it may see, bill prefixes for new seats, and the invites that add staff.
 */
object ShopMembers {

    /** Who is signed in at this till; [TillIdentity.NOBODY] until a membership is adopted. */
    val till: StateFlow<TillIdentity> get() = _till
    /**
     * Starts as NOBODY and is replaced on every adopt, so collectors always see a value.
     */
    private val _till = MutableStateFlow(TillIdentity.NOBODY)

    /**
     * The membership behind the till; null while nobody is adopted. Capabilities are read from
     * this, not from the till.
     */
    val me: StateFlow<Membership?> get() = _me
    private val _me = MutableStateFlow<Membership?>(null)

    /** The current till identity, read without collecting. */
    fun atTheTill(): TillIdentity = _till.value

    /** Synchronous read of what the current member may see. */
    fun capabilities(): Capabilities = capabilitiesOf(_me.value)

    /**
     * Loads the signed-in member's membership on [Dispatchers.IO] and adopts it.
     * Nobody signed in adopts `null`.
     */
    fun start(context: Context, scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            // A missing uid becomes blank, and blank skips the repository lookup, so a signed-out
            // till adopts null.
            val uid = ShopAccount.currentUid(context).orEmpty()
            val mine = if (uid.isBlank()) null else Shop.repository.member(uid)
            adopt(mine)
        }
    }

    /** Makes [membership] the current member and stamps the till with it; `null` clears both. */
    fun adopt(membership: Membership?) {
        // Both flows are set together; a null membership leaves capabilities at STAFF and the till
        // at NOBODY.
        _me.value = membership
        _till.value = membership?.let { TillIdentity(it.uid, it.name, it.billPrefix) }
            ?: TillIdentity.NOBODY
    }

    /**
     * No membership, or an inactive one, sees as staff. The shop's owner sees
     * everything; anyone else sees what their membership allows.
     */
    fun capabilitiesOf(membership: Membership?): Capabilities = when {
        membership == null            -> Capabilities.STAFF
        // Ownership is checked before active, so an owner whose membership is switched off still
        // sees everything.
        membership.ownsShop       -> Capabilities.OWNER
        !membership.active            -> Capabilities.STAFF
        else                      -> Capabilities(
            canSeeCost = membership.canSeeCost,
            canSeeReports = membership.canSeeReports,
        )
    }

    /** Decode one member document; missing fields take their defaults. */
    fun decodeMember(uid: String, data: Map<String, Any?>?): Membership = Membership(
        uid = uid,
        role = if (data?.get("role") == "OWNER") MemberRole.OWNER else MemberRole.STAFF,
        name = data?.get("name") as? String ?: "",
        phone = data?.get("phone") as? String ?: "",
        billPrefix = data?.get("billPrefix") as? String ?: "",
        canSeeCost = data?.get("canSeeCost") == true,
        canSeeReports = data?.get("canSeeReports") == true,
        active = data?.get("active") as? Boolean ?: true,
        joinedAt = data?.get("joinedAt").asMillis() ?: 0L,
        lastSeenAt = data?.get("lastSeenAt").asMillis() ?: 0L,
        inviteCode = data?.get("inviteCode") as? String ?: "",
    )

    /** A member document authored by the Android app. */
    fun memberDocument(membership: Membership, appVersion: String, now: Long): Map<String, Any?> = mapOf(
        "uid" to membership.uid,
        "role" to membership.role.name,
        "name" to membership.name,
        "phone" to membership.phone,
        "billPrefix" to membership.billPrefix,
        "canSeeCost" to membership.canSeeCost,
        "canSeeReports" to membership.canSeeReports,
        "active" to membership.active,
        "joinedAt" to membership.joinedAt,
        "lastSeenAt" to membership.lastSeenAt,
        "appVersion" to appVersion,
        "inviteCode" to membership.inviteCode,
        "updatedAtMs" to now,
    )

    /**
     * The bill prefix for the nth seat ever created on a shop: 0 → "A", 25 → "Z",
     * 26 → "AA", 27 → "AB", 701 → "ZZ".
     */
    fun billPrefixAt(index: Long): String {
        require(index >= 0) { "A bill prefix counter never goes down" }
        val sb = StringBuilder()
        // Worked example for 27: n=28, d=1 gives 'B', n=1; d=0 gives 'A'; reversed that is "AB".
        var n = index + 1  // 1-based: 0→A, 25→Z, 26→AA, 701→ZZ, 702→AAA
        // Bijective base 26: there is no zero digit, so "AA" follows "Z".
        while (n > 0) {
            val d = ((n - 1) % 26).toInt()
            sb.append('A' + d)
            // Dividing (n - 1) rather than n is what leaves no zero digit.
            n = (n - 1) / 26
        }
        return sb.reverse().toString()
    }

    /**
     * Takes `nextBillPrefix` from the aggregate (a negative counter counts as 0) and
     * returns the prefix to stamp and the counter to write back.
     */
    fun allocateBillPrefix(nextBillPrefix: Long): PrefixAllocation {
        // A counter of 26 stamps "AA" and writes back 27; -5 is treated as 0, stamps "A" and
        // writes back 1.
        val index = nextBillPrefix.coerceAtLeast(0)
        return PrefixAllocation(billPrefixAt(index), index + 1)
    }

    /**
     * The employees this shop holds: people signed in and switched on, plus the
     * invites still due to become people.
     *
     * Both are counted. A cap counted only over signed-in members can be walked past
     * by issuing invites nobody has redeemed yet.
     *
     * The owner is never an employee.
     */
    fun employeeCount(members: List<Membership>, invites: List<ShopInvite>, now: Long): Int =
        members.count { it.active && !it.ownsShop } +
            invites.count { it.live(now) }

    /** True while the employee count is below the cap. */
    fun slotFree(employeeCount: Int, maxEmployees: Int): Boolean =
        employeeCount < maxEmployees

    /**
     * Adding someone needs three things at once: the owner, a free slot, and a plan
     * still switched on. Each refusal gets its own verdict, checked in that order.
     */
    fun mayAddSomeone(
        employeeCount: Int,
        maxEmployees: Int,
        isOwner: Boolean,
        planIsLive: Boolean,
    ): AddVerdict = when {
        // Owner is checked first, so a non-owner is refused without learning the cap or plan
        // state. An owner at the cap with an ended plan gets AtTheCap, not PlanEnded.
        !isOwner -> AddVerdict.NotTheOwner
        !slotFree(employeeCount, maxEmployees) -> AddVerdict.AtTheCap(maxEmployees)
        !planIsLive -> AddVerdict.PlanEnded
        else -> AddVerdict.Allowed
    }

    /** The seat cap this shop has: [Entitlement.maxEmployees], or 3 when it isn't set. */
    fun maxEmployees(entitlement: Entitlement?): Int =
        entitlement?.maxEmployees ?: 3

    /** Characters in an invite code. */
    const val INVITE_LENGTH = 10

    /** Digits and letters, without I, L, O or U. */
    const val INVITE_ALPHABET = "0123456789ABCDEFGHJKMNPQRSTVWXYZ"

    /** How long an invite lives: one day. */
    const val INVITE_TTL_MS = 24L * 60L * 60L * 1000L

    private val HEX_CHARACTERS = "0123456789ABCDEF"
    /**
     * The invite alphabet minus 0-9 and A-F, leaving 16 characters to draw a replacement from.
     */
    private val NON_HEX_CHARACTERS = INVITE_ALPHABET.filter { it !in HEX_CHARACTERS }

    /** A fresh invite code; never made only of hex characters. */
    fun mintInviteCode(random: Random = SecureRandom().asKotlinRandom()): String {
        // Each of the 10 characters is drawn independently from the 32-character alphabet.
        val chars = CharArray(INVITE_LENGTH) { INVITE_ALPHABET[random.nextInt(INVITE_ALPHABET.length)] }
        // An all-hex draw gets one non-hex character in a random place.
        if (chars.all { it in HEX_CHARACTERS }) {
            // Overwriting one position keeps the length at INVITE_LENGTH, so every minted code
            // passes isInviteCode.
            chars[random.nextInt(INVITE_LENGTH)] =
                NON_HEX_CHARACTERS[random.nextInt(NON_HEX_CHARACTERS.length)]
        }
        return String(chars)
    }

    /**
     * A code is accepted if, once normalised, it has the right length, uses only the
     * invite alphabet, and is NOT pure hex.
     */
    fun isInviteCode(raw: String): Boolean {
        // Normalising first lets lower-case, spaced or dashed input pass.
        val code = normaliseInviteCode(raw)
        return code.length == INVITE_LENGTH &&
            code.all { it in INVITE_ALPHABET } &&
            code.any { it !in HEX_CHARACTERS }
    }

    /** Trims, upper-cases, and drops whitespace and dashes. */
    fun normaliseInviteCode(raw: String): String = raw.trim().uppercase()
        .filter { !it.isWhitespace() && it != '-' }

    /** The join link for an invite code. */
    fun joinLink(code: String): String = "mystore://join/$code"

    /**
     * The invite code in a scanned join link, or null if the payload is not one of
     * ours. The scheme is matched ignoring case and anything after '?' is dropped.
     */
    fun parseJoinLink(payload: String): String? {
        val prefix = "mystore://join/"
        if (!payload.startsWith(prefix, ignoreCase = true)) return null
        // The query string is cut before normalising, so "?x=1" never reaches the code check.
        val code = normaliseInviteCode(payload.substring(prefix.length).substringBefore('?'))
        if (!isInviteCode(code)) return null
        return code
    }

    /** Decode one invite document; null when it names no shop. */
    fun decodeInvite(code: String, data: Map<String, Any?>?): ShopInvite? {
        val d = data ?: return null
        // An invite without a string shopId decodes to null; every other field falls back to a
        // default.
        val prefix = d["shopId"] as? String ?: return null
        return ShopInvite(
                code = code,
                shopId = prefix,
                shopName = d["shopName"] as? String ?: "",
                phone = d["phone"] as? String ?: "",
                name = d["name"] as? String ?: "",
                createdAt = d["createdAt"].asMillis() ?: 0L,
                expiresAt = d["expiresAt"].asMillis() ?: 0L,
                usedBy = d["usedBy"] as? String ?: "",
                usedAt = d["usedAt"].asMillis() ?: 0L,
        )
    }

    /** An invite document; the role is always STAFF. */
    fun inviteDocument(invite: ShopInvite, now: Long): Map<String, Any?> = mapOf(
            "shopId" to invite.shopId,
            "shopName" to invite.shopName,
            "role" to "STAFF",
            "phone" to invite.phone,
            "name" to invite.name,
            "createdAt" to invite.createdAt,
            "expiresAt" to invite.expiresAt,
            "usedBy" to invite.usedBy,
            "usedAt" to invite.usedAt,
            "updatedAtMs" to now,
    )

    /**
     * Why an invite will or won't get you in: it doesn't exist, it was used, it
     * expired, or it is held for another phone number.
     */
    fun mayRedeem(invite: ShopInvite?, phone: String, now: Long): RedeemVerdict = when {
        invite == null -> RedeemVerdict.NoSuchInvite
        // A used invite reports AlreadyUsed even when it has also expired.
        invite.usedBy.isNotBlank() -> RedeemVerdict.AlreadyUsed
        // Expiry is inclusive: now equal to expiresAt is already expired. A missing expiresAt
        // decodes to 0, so such an invite reads as expired.
        now >= invite.expiresAt -> RedeemVerdict.Expired
        // A blank phone on the invite lets any number redeem it.
        invite.phone.isNotBlank() && invite.phone != phone -> RedeemVerdict.NotYourNumber
        else -> RedeemVerdict.Allowed
    }
}
