package app.shop;

import com.brirora.shop.R;
import com.brirora.shop.StaffActivity;
import app.shop.jobs.ShopCoroutine;
import app.ui2.e_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import lc.g0_2;

/** Actions on a held invite: kind 0 withdraws it, 1 shares it, any other asks before withdrawing. */
public final class StaffActions extends Lambda implements Function0 {
    public final int kind;
    public final StaffActivity activity;
    public final HeldInvite invite;

    public StaffActions(StaffActivity staffActivity, HeldInvite heldInvite, int kind) {
        super(0);
        this.kind = kind;
        this.activity = staffActivity;
        this.invite = heldInvite;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        final HeldInvite invite = this.invite;
        final StaffActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The withdrawal runs in a launched coroutine, and this returns before it
                // finishes.
                g0_2.s(androidx.lifecycle.d1_2.f(activity), null, new ShopCoroutine(activity, invite, null, 20), 3);
                return unit;
            case 1: {
                int i = StaffActivity.START_INDEX;
                String shopName = ProfileRepository.getProfile().shopName;
                // When shopName fails this check, the header title is used so the message still
                // names a shop.
                if (e_2.h0(shopName)) {
                    shopName = activity.getString(R.string.header_title);
                }
                String message = activity.getString(R.string.staff_invite_message, shopName, invite.invite.code);
                ShopUiHelpers.shareText(activity, message);
                return unit;
            }
            default: {
                int i = StaffActivity.START_INDEX;
                String title = activity.getString(R.string.staff_withdraw);
                String name = invite.name;
                // The same check applies to the invitee's name, and invite.invite.displayName is
                // used instead when it fails.
                String body = activity.getString(R.string.staff_withdraw_body, e_2.h0(name) ? invite.invite.displayName : name);
                String confirm = activity.getString(R.string.staff_withdraw);
                // Confirming runs a kind 0 action, so the invite is withdrawn only after the
                // dialog is accepted.
                ShopUiHelpers.showConfirmDialog(activity, title, body, confirm, new StaffActions(activity, invite, 0));
                return unit;
            }
        }
    }
}
