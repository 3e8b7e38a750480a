/*
 * Immutable record of a shop invite: code, shop id and name, phone, invitee name, creation and
 * expiry times, and who used it and when. Equality compares all nine fields. hashCode guards
 * shopId and usedBy against null but dereferences code, shopName, phone and name, so those four
 * must be non-null.
 */
package app.shop;

public final class Invite {

    public final String code;

    public final String shopId;

    public final String shopName;

    public final String phone;

    public final String name;

    public final long createdAt;

    public final long expiresAt;

    public final String usedBy;

    public final long usedAt;

    // Bit 16 of defaults selects an empty name; usedBy and usedAt always start empty.
    public Invite(String code, String shopId, String shopName, String phone, String name, long createdAt, long expiresAt, int defaults) {
        // Example: defaults 16 stores name "" whatever was passed, defaults 0 keeps the given
        // name, and usedAt starts at 0 in both cases.
        this(code, shopId, shopName, phone, (defaults & 16) != 0 ? "" : name, createdAt, expiresAt, "", 0L);
    }

    public Invite(String code, String shopId, String shopName, String phone, String name, long createdAt, long expiresAt, String usedBy, long usedAt) {
        this.code = code;
        this.shopId = shopId;
        this.shopName = shopName;
        this.phone = phone;
        this.name = name;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
        this.usedBy = usedBy;
        this.usedAt = usedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Invite)) {
            return false;
        }
        Invite invite = (Invite) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.code, invite.code) && kotlin.jvm.internal.Intrinsics.areEqual(this.shopId, invite.shopId) && kotlin.jvm.internal.Intrinsics.areEqual(this.shopName, invite.shopName) && kotlin.jvm.internal.Intrinsics.areEqual(this.phone, invite.phone) && kotlin.jvm.internal.Intrinsics.areEqual(this.name, invite.name) && this.createdAt == invite.createdAt && this.expiresAt == invite.expiresAt && kotlin.jvm.internal.Intrinsics.areEqual(this.usedBy, invite.usedBy) && this.usedAt == invite.usedAt;
    }

    @Override
    public final int hashCode() {
        // The running value is multiplied by 31 after each field in the same order as equals.
        // usedAt is added last without a multiply, and a null shopId or usedBy contributes 0.
        int result = this.code.hashCode() * 31;
        String str = this.shopId;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        result = (result + this.shopName.hashCode()) * 31;
        result = (result + this.phone.hashCode()) * 31;
        result = (result + this.name.hashCode()) * 31;
        result = (result + Long.hashCode(this.createdAt)) * 31;
        result = (result + Long.hashCode(this.expiresAt)) * 31;
        String usedBy = this.usedBy;
        result = (result + (usedBy == null ? 0 : usedBy.hashCode())) * 31;
        return Long.hashCode(this.usedAt) + result;
    }

    @Override
    public final String toString() {
        // The text starts with "ShopInvite(" rather than the class name, so logs show that label.
        StringBuilder builder = new StringBuilder("ShopInvite(code=");
        builder.append(this.code);
        builder.append(", shopId=");
        builder.append(this.shopId);
        builder.append(", shopName=");
        builder.append(this.shopName);
        builder.append(", phone=");
        builder.append(this.phone);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", createdAt=");
        builder.append(this.createdAt);
        builder.append(", expiresAt=");
        builder.append(this.expiresAt);
        builder.append(", usedBy=");
        builder.append(this.usedBy);
        builder.append(", usedAt=");
        builder.append(this.usedAt);
        builder.append(")");
        return builder.toString();
    }
}
