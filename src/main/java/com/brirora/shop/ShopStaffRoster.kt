package com.brirora.shop

import android.content.Context

/**
 * Read the roster for the Staff screen: the member records (empty if they cannot be read), the
 * pending invites, the employee count (also written back), the entitlement's ceiling, whether this
 * member owns the shop, and whether the subscription allows inviting.
 */
internal suspend fun rosterIo(context: Context): ShopStaff.Roster {
    val myUid = ShopAccount.currentUid(context)
    // A failed read gives an empty member list instead of failing the whole roster.
    val allocated = runCatching { Shop.repository.allMembers() }.getOrDefault(emptyList())
        .let { ShopStaff.allocatePrefixes(context, it) }
    val invites = ShopStaff.sweepInvites(context)
    val now = System.currentTimeMillis()
    val employeeCount = ShopMembers.employeeCount(allocated, invites, now)
    val ceiling = ShopMembers.maxEmployees(Subscription.getState(context))
    // The shop counts as owned if this uid claimed the shop identity, even when its member record
    // is missing or unmarked.
    val isOwner = myUid != null && (
        ShopIdentity.claimedByUid(context) == myUid ||
            allocated.firstOrNull { it.uid == myUid }?.ownsShop == true
        )
    ShopStaff.writeEmployeeCount(context, employeeCount)
    // The owner comes first, then names sorted ignoring case.
    return ShopStaff.Roster(
        members = allocated.sortedWith(
            compareByDescending<Membership> { it.ownsShop }.thenBy { it.name.lowercase() }
        ),
        invites = invites,
        employeeCount = employeeCount,
        maxEmployees = ceiling,
        isOwner = isOwner,
        planIsLive = Subscription.getStatus(context) != SubscriptionStatus.EXPIRED &&
            Subscription.getStatus(context) != SubscriptionStatus.NOT_PURCHASED
    )
}
