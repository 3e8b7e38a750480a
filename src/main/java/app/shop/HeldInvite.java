/*
 * Pairs a shop invite with a name as an immutable value whose equality, hash and text all come
 * from those two fields.
 */
package app.shop;

public final class HeldInvite {
    public final ShopInvite invite;
    public final String name;

    public HeldInvite(ShopInvite shopInvite, String str) {
        cc.j.e(shopInvite, "invite");
        cc.j.e(str, "name");
        this.invite = shopInvite;
        this.name = str;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HeldInvite)) {
            return false;
        }
        HeldInvite otherHeldInvite = (HeldInvite) other;
        // Invite is compared first and name only if the invites match.
        if (!cc.j.a(this.invite, otherHeldInvite.invite)) {
            return false;
        }
        if (!cc.j.a(this.name, otherHeldInvite.name)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is the invite hash times 31 plus the name hash, so an invite hash of 2 and a
        // name hash of 5 give 67.
        int hash = this.invite.hashCode() * 31;
        return this.name.hashCode() + hash;
    }

    public final String toString() {
        return "HeldInvite(invite=" + this.invite + ", name=" + this.name + ")";
    }
}
