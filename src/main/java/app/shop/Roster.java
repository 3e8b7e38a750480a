/*
 * Describes a shop's staff: members, pending invites and seat counts, plus whether the user owns
 * the shop and whether the plan is live. accessState turns these into a single verdict, and
 * equals, hashCode and toString cover all six fields.
 */
package app.shop;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Members and pending invites, with the seats in use ({@link #employeeCount})
 * and the seat limit ({@link #maxEmployees}).
 */
public final class Roster {

    public final List members;
    public final List invites;
    public final int employeeCount;
    public final int maxEmployees;
    public final boolean isOwner;
    public final boolean planIsLive;

    public Roster(List members, List invites,
                  int employeeCount, int maxEmployees, boolean isOwner, boolean planIsLive) {
        this.members = members;
        this.invites = invites;
        this.employeeCount = employeeCount;
        this.maxEmployees = maxEmployees;
        this.isOwner = isOwner;
        this.planIsLive = planIsLive;
    }

    /** Whether this device may add staff, and if not, why. */
    public Verdict accessState() {
        RosterRules rules = RosterRules.INSTANCE;
        // The checks run in a fixed order and the first failure wins: a non-owner gets NotOwner
        // even at the cap, and an owner with employeeCount 5 and maxEmployees 5 gets AtTheCap(5)
        // even when the plan has expired.
        if (!isOwner) return NotOwner.INSTANCE;
        // Uses >=, so a count above the limit is treated like one at it, and maxEmployees 0 gives
        // AtTheCap for an owner with any count of 0 or more.
        if (employeeCount >= maxEmployees) return new AtTheCap(maxEmployees);
        if (!planIsLive) return PlanExpired.INSTANCE;
        return Allowed.INSTANCE;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Roster)) {
            return false;
        }
        Roster other = (Roster) o;
        if (!Intrinsics.areEqual(members, other.members)) {
            return false;
        }
        if (!Intrinsics.areEqual(invites, other.invites)) {
            return false;
        }
        if (employeeCount != other.employeeCount) {
            return false;
        }
        if (maxEmployees != other.maxEmployees) {
            return false;
        }
        if (isOwner != other.isOwner) {
            return false;
        }
        return planIsLive == other.planIsLive;
    }

    @Override
    public final int hashCode() {
        // members and invites have hashCode called directly, so hashing needs both lists non-null.
        int result = members.hashCode() * 31;
        result = (invites.hashCode() + result) * 31;
        result = p9.c_2.a(employeeCount, result, 31);
        result = d4.d_2.d(p9.c_2.a(maxEmployees, result, 31), 31, isOwner);
        return Boolean.hashCode(planIsLive) + result;
    }

    @Override
    public final String toString() {
        return "Roster(members=" + members + ", invites=" + invites + ", employeeCount=" + employeeCount + ", maxEmployees=" + maxEmployees + ", isOwner="
                + isOwner + ", planIsLive=" + planIsLive + ")";
    }
}
