package app.shop

import android.content.Context

/**
 * Loads the members, invites and counts behind the team roster. The member list goes through
 * [ShopStaff.syncBillPrefixes] and the staff count is saved with [ShopStaff.saveEmployeeCount].
 */
internal class ShopMembersLoader(private val appContext: Context) {

    /** The roster's contents. */
    data class Roster(
        val members: List<Employee>,
        val invites: List<TeamInvite>,
        val employeeCount: Int,
        val maxEmployees: Int,
        val canManageTeam: Boolean,
        val isPlanActive: Boolean,
    )

    /** Loads the roster. */
    suspend fun load(): Roster {
        /**
         * A failed member fetch gives an empty list instead of throwing, so the roster still loads
         * with invites and counts.
         */
        val rawMembers =
            runCatching { BackupScheduler.getSharedRepository().getMembers() }.getOrNull().orEmpty()
        val members = ShopStaff.syncBillPrefixes(appContext, rawMembers)
        val invites = ShopStaff.pruneExpiredInvites(appContext)
        val now = System.currentTimeMillis()

        // An unused invite that hasn't expired yet still counts toward the staff total.
        val seated = members.count { it.active && !it.isOwner }
        val pending = invites.count { it.usedBy.isNullOrBlank() && now < it.expiresAt }
        /**
         * For example, 2 active non-owner members plus 1 open invite give a count of 3. The owner
         * and inactive members never count.
         */
        val employeeCount = seated + pending
        /**
         * With no subscription state the limit falls back to 3.
         */
        val maxEmployees = SubscriptionManager.getState(appContext)?.maxEmployees
            ?: 3

        // The signed-in user may manage the team if they claimed this shop, or if their first
        // matching member entry is the owner.
        val signedIn = BackupScheduler.signedInUid(appContext)
        val ownsThisShop = signedIn != null &&
            (BackupScheduler.claimedUid(appContext) == signedIn ||
                members.firstOrNull { it.uid == signedIn }?.isOwner == true)

        ShopStaff.saveEmployeeCount(appContext, employeeCount)

        // The plan counts as active unless it has expired or was never bought.
        val planActive = SubscriptionManager.status(appContext).let {
            it != ShopSubscription.Status.EXPIRED && it != ShopSubscription.Status.NOT_PURCHASED
        }

        /**
         * Members are ordered by join time. Invites keep the order pruneExpiredInvites returned.
         */
        return Roster(
            members = members.sortedBy { it.joinedAt },
            invites = invites,
            employeeCount = employeeCount,
            maxEmployees = maxEmployees,
            canManageTeam = ownsThisShop,
            isPlanActive = planActive,
        )
    }
}
