/*
 * Immutable record of one member of a shop: identity, role, contact details, a bill prefix, two
 * visibility flags, an active flag, two timestamps and an invite code. The main constructor
 * rejects null strings. The shorter constructor always marks the member active and can blank the
 * invite code, while copy rebuilds a member with only the prefix or the two flags changed.
 * Equality, hashing and toString cover every field, in declaration order.
 */
package app.shop;

import app.callbacks.PriceFormatter;
import format.DateFormatter;
import hashing.Hashing;
import runtime.Intrinsics;

public final class Membership {
    public final String uid;
    public final MemberRole role;
    public final String name;
    public final String phone;
    public final String billPrefix;
    public final boolean canSeeCost;
    public final boolean canSeeReports;
    public final boolean active;
    public final long joinedAt;
    public final long lastSeenAt;
    public final String inviteCode;

    /**
     * Role is not null-checked here, unlike the five string fields.
     */
    public Membership(String uid, MemberRole role, String name, String phone, String billPrefix, boolean canSeeCost, boolean canSeeReports, boolean active, long joinedAt, long lastSeenAt, String inviteCode) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(billPrefix, "billPrefix");
        Intrinsics.checkNotNullParameter(inviteCode, "inviteCode");
        this.uid = uid;
        this.role = role;
        this.name = name;
        this.phone = phone;
        this.billPrefix = billPrefix;
        this.canSeeCost = canSeeCost;
        this.canSeeReports = canSeeReports;
        this.active = active;
        this.joinedAt = joinedAt;
        this.lastSeenAt = lastSeenAt;
        this.inviteCode = inviteCode;
    }

    /**
     * Returns a new member copied from the given one. Only billPrefix, canSeeCost and
     * canSeeReports can change, and a set bit in i keeps the old value instead of the argument: 16
     * for billPrefix, 32 for canSeeCost and 64 for canSeeReports. For example, copy(m, "B-", true,
     * false, 80) sets bits 16 and 64, so only canSeeCost becomes true and both other arguments are
     * ignored.
     */
    public static Membership copy(Membership membership, String billPrefix, boolean canSeeCost, boolean canSeeReports, int i) {
        String str = membership.uid;
        MemberRole memberRole = membership.role;
        String str2 = membership.name;
        String str3 = membership.phone;
        String str4 = (i & 16) != 0 ? membership.billPrefix : billPrefix;
        boolean z = (i & 32) != 0 ? membership.canSeeCost : canSeeCost;
        boolean z2 = (i & 64) != 0 ? membership.canSeeReports : canSeeReports;
        boolean z3 = membership.active;
        long j = membership.joinedAt;
        long j2 = membership.lastSeenAt;
        String str5 = membership.inviteCode;
        membership.getClass();
        // Unlike the constructor, copy also requires a non-null role.
        Intrinsics.checkNotNullParameter(str, "uid");
        Intrinsics.checkNotNullParameter(memberRole, "role");
        Intrinsics.checkNotNullParameter(str2, "name");
        Intrinsics.checkNotNullParameter(str3, "phone");
        Intrinsics.checkNotNullParameter(str4, "billPrefix");
        Intrinsics.checkNotNullParameter(str5, "inviteCode");
        return new Membership(str, memberRole, str2, str3, str4, z, z2, z3, j, j2, str5);
    }

    /**
     * Only the OWNER role counts; any other role, including a null one, gives false.
     */
    public final boolean isOwner() {
        return this.role == MemberRole.OWNER;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Membership)) {
            return false;
        }
        Membership membership = (Membership) obj;
        // All eleven fields must match, and the timestamps compare exactly, so two records of the
        // same member seen at different times are not equal.
        if (!Intrinsics.areEqual(this.uid, membership.uid) || this.role != membership.role || !Intrinsics.areEqual(this.name, membership.name) || !Intrinsics.areEqual(this.phone, membership.phone) || !Intrinsics.areEqual(this.billPrefix, membership.billPrefix) || this.canSeeCost != membership.canSeeCost || this.canSeeReports != membership.canSeeReports || this.active != membership.active || this.joinedAt != membership.joinedAt || this.lastSeenAt != membership.lastSeenAt || !Intrinsics.areEqual(this.inviteCode, membership.inviteCode)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Starts from the uid hash times 31 plus the role hash, then folds in each remaining field
        // in declaration order through the mixing helpers with multiplier 31, and adds the invite
        // code hash last.
        return this.inviteCode.hashCode() + Hashing.mixLong(Hashing.mixLong(DateFormatter.mixBoolean(DateFormatter.mixBoolean(DateFormatter.mixBoolean(Hashing.mixString(Hashing.mixString(Hashing.mixString((this.role.hashCode() + (this.uid.hashCode() * 31)) * 31, 31, this.name), 31, this.phone), 31, this.billPrefix), 31, this.canSeeCost), 31, this.canSeeReports), 31, this.active), 31, this.joinedAt), 31, this.lastSeenAt);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("Membership(uid=");
        builder.append(this.uid);
        builder.append(", role=");
        builder.append(this.role);
        builder.append(", name=");
        DateFormatter.appendFields(builder, this.name, ", phone=", this.phone, ", billPrefix=");
        // The finished builder, the invite code and the closing parenthesis are passed to a helper
        // that returns the final string.
        return PriceFormatter.appendAndBuild(builder.append(this.billPrefix).append(", canSeeCost=").append(this.canSeeCost).append(", canSeeReports=").append(this.canSeeReports)
                .append(", active=").append(this.active).append(", joinedAt=").append(this.joinedAt).append(", lastSeenAt=").append(this.lastSeenAt)
                .append(", inviteCode="), this.inviteCode, ")");
    }

    /**
     * In this shorter constructor active is always true, and bit 1024 of i replaces the invite
     * code with an empty string. For example, new Membership(..., "AB12", 1024) stores "", while a
     * mask of 0 keeps "AB12".
     */
    public Membership(String str, MemberRole memberRole, String str2, String str3, String str4, boolean z, boolean z2, long j, long j2, String str5, int i) {
        this(str, memberRole, str2, str3, str4, z, z2, true, j, j2, (i & 1024) != 0 ? "" : str5);
    }
}
