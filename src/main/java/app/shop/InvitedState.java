/*
 * Wraps one ShopInvite as a StateInfo value. Equality, hash and text all come from the invite
 * alone.
 */
package app.shop;

public final class InvitedState implements StateInfo {
    public final ShopInvite invite;

    public InvitedState(ShopInvite shopInvite) {
        this.invite = shopInvite;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvitedState)) {
            return false;
        }
        InvitedState invitedState = (InvitedState) obj;
        return cc.j.a(this.invite, invitedState.invite);
    }

    @Override
    public final int hashCode() {
        // invite must be non-null, because its hashCode is called directly and returned unchanged.
        return this.invite.hashCode();
    }

    @Override
    public final String toString() {
        return "Invited(invite=" + this.invite + ")";
    }
}
