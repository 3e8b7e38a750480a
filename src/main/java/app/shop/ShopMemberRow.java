/*
 * Immutable record of one shop member: identity, role, contact details, bill prefix, two
 * permission flags, an active flag, join and last-seen times, app version, invite code and an
 * update stamp. Equality, hash and text form all cover every one of the thirteen fields in
 * declaration order, so two rows that differ only in updatedAtMs are unequal.
 */
package app.shop;

import app.callbacks.PriceFormatter;

public final class ShopMemberRow {
    public final String uid;
    public final String role;
    public final String name;
    public final String phone;
    public final String billPrefix;
    public final boolean canSeeCost;
    public final boolean canSeeReports;
    public final boolean active;
    public final long joinedAt;
    public final long lastSeenAt;
    public final String appVersion;
    public final String inviteCode;
    public final long updatedAtMs;

    public ShopMemberRow(final String uid, final String role, final String name, final String phone,
                         final String billPrefix, final boolean canSeeCost, final boolean canSeeReports,
                         final boolean active, final long joinedAt, final long lastSeenAt,
                         final String appVersion, final String inviteCode, final long updatedAtMs) {
        // Each of the seven string parameters goes through cc.Intrinsics.e with its own name
        // before any field is set; the three booleans and three longs skip this step.
        cc.Intrinsics.e(uid, "uid");
        cc.Intrinsics.e(role, "role");
        cc.Intrinsics.e(name, "name");
        cc.Intrinsics.e(phone, "phone");
        cc.Intrinsics.e(billPrefix, "billPrefix");
        cc.Intrinsics.e(appVersion, "appVersion");
        cc.Intrinsics.e(inviteCode, "inviteCode");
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
        this.appVersion = appVersion;
        this.inviteCode = inviteCode;
        this.updatedAtMs = updatedAtMs;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShopMemberRow)) {
            return false;
        }
        ShopMemberRow another = (ShopMemberRow) other;
        // Fields are compared in declaration order and the first difference returns false; strings
        // go through cc.Intrinsics.a, booleans and longs through != and ==.
        if (!cc.Intrinsics.a(this.uid, another.uid)) {
            return false;
        }
        if (!cc.Intrinsics.a(this.role, another.role)) {
            return false;
        }
        if (!cc.Intrinsics.a(this.name, another.name)) {
            return false;
        }
        if (!cc.Intrinsics.a(this.phone, another.phone)) {
            return false;
        }
        if (!cc.Intrinsics.a(this.billPrefix, another.billPrefix)) {
            return false;
        }
        if (this.canSeeCost != another.canSeeCost) {
            return false;
        }
        if (this.canSeeReports != another.canSeeReports) {
            return false;
        }
        if (this.active != another.active) {
            return false;
        }
        if (this.joinedAt != another.joinedAt) {
            return false;
        }
        if (this.lastSeenAt != another.lastSeenAt) {
            return false;
        }
        if (!cc.Intrinsics.a(this.appVersion, another.appVersion)) {
            return false;
        }
        if (!cc.Intrinsics.a(this.inviteCode, another.inviteCode)) {
            return false;
        }
        return this.updatedAtMs == another.updatedAtMs;
    }

    @Override
    public final int hashCode() {
        int result = this.uid.hashCode();
        // Read from the innermost call outward: uid hash times 31 starts the chain, then role,
        // name, phone and billPrefix pass through mixString, the three flags through mixBoolean,
        // joinedAt and lastSeenAt through mixLong, and appVersion and inviteCode through
        // mixString, each with factor 31; Long.hashCode(updatedAtMs) is added last.
        result = Long.hashCode(this.updatedAtMs) + p9.Hashing.mixString(p9.Hashing.mixString(p9.Hashing.mixLong(
                p9.Hashing.mixLong(d4.DateFormatter.mixBoolean(d4.DateFormatter.mixBoolean(d4.DateFormatter.mixBoolean(
                p9.Hashing.mixString(p9.Hashing.mixString(p9.Hashing.mixString(p9.Hashing.mixString(
                result * 31, 31, this.role), 31, this.name), 31, this.phone), 31, this.billPrefix),
                        31, this.canSeeCost), 31, this.canSeeReports), 31, this.active), 31, this.joinedAt),
                        31, this.lastSeenAt), 31, this.appVersion), 31, this.inviteCode);
        return result;
    }

    @Override
    public final String toString() {
        // Labels and values are written in declaration order, giving ShopMemberRow(uid=...,
        // role=..., ..., updatedAtMs=...).
        final StringBuilder sb = t.StringFormat.startBuilder("ShopMemberRow(uid=", this.uid, ", role=", this.role,
                ", name="); d4.DateFormatter.appendPairs(sb, this.name, ", phone=", this.phone, ", billPrefix=");
        // The billPrefix value follows the label that the previous call ended with.
        sb.append(this.billPrefix);
        sb.append(", canSeeCost=");
        sb.append(this.canSeeCost);
        sb.append(", canSeeReports=");
        sb.append(this.canSeeReports);
        sb.append(", active=");
        sb.append(this.active);
        sb.append(", joinedAt=");
        sb.append(this.joinedAt);
        sb.append(", lastSeenAt=");
        sb.append(this.lastSeenAt);
        sb.append(", appVersion=");
        d4.DateFormatter.appendPairs(sb, this.appVersion, ", inviteCode=", this.inviteCode,
                ", updatedAtMs=");
        // The last call receives updatedAtMs together with the closing parenthesis and returns the
        // finished string.
        return PriceFormatter.appendLongAndFinish(sb, this.updatedAtMs, ")");
    }

}
