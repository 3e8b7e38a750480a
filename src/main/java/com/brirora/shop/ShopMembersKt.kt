/*
 * Helpers that choose a label for a membership and convert between Membership and ShopMemberRow,
 * which share the same member fields.
 */
@file:JvmName("ShopMembersKt")

package com.brirora.shop

/**
 * Falls back from name to phone, and only then to a label by ownsShop, so a member with a blank
 * name and phone who owns the shop shows "Owner".
 */
fun Membership.displayName(): String = when {
    name.isNotBlank() -> name
    phone.isNotBlank() -> phone
    ownsShop -> "Owner"
    else -> "Staff"
}

/**
 * Any role text other than exactly "OWNER" loads as STAFF, lower-case "owner" included; the row's
 * appVersion and updatedAtMs are dropped.
 */
fun ShopMemberRow.toMembership(): Membership = Membership(
        uid = uid,
        role = if (role == "OWNER") MemberRole.OWNER else MemberRole.STAFF,
        name = name,
        phone = phone,
        billPrefix = billPrefix,
        canSeeCost = canSeeCost,
        canSeeReports = canSeeReports,
        active = active,
        joinedAt = joinedAt,
        lastSeenAt = lastSeenAt,
        inviteCode = inviteCode,
)

/**
 * Role is written as its enum name, which toMembership reads back unchanged; appVersion and
 * updatedAtMs come from the caller.
 */
fun Membership.toRow(appVersion: String, updatedAtMs: Long): ShopMemberRow = ShopMemberRow(
        uid = uid,
        role = role.name,
        name = name,
        phone = phone,
        billPrefix = billPrefix,
        canSeeCost = canSeeCost,
        canSeeReports = canSeeReports,
        active = active,
        joinedAt = joinedAt,
        lastSeenAt = lastSeenAt,
        appVersion = appVersion,
        inviteCode = inviteCode,
        updatedAtMs = updatedAtMs,
)
