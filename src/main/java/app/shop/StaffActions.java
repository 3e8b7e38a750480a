/*
 * Carries out one of three actions on a held invite inside StaffActivity, picked by the kind fixed
 * at construction. Withdrawing starts a ShopCoroutine for the invite. Sharing builds a message
 * from the shop name and invite code and passes it to DialogUtils.shareText. The default case
 * shows a confirm dialog whose confirm action is a new StaffActions of kind 0 for the same invite,
 * so the withdrawal runs only after the user confirms.
 */
package app.shop;

import androidx.lifecycle.LifecycleOwnerKt;
import com.brirora.shop.ProfileRepository;
import com.brirora.shop.R;
import com.brirora.shop.ShopStaff.HeldInvite;
import com.brirora.shop.StaffActivity;
import app.shop.jobs.ShopCoroutine;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
                // The coroutine runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed before it finishes.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShopCoroutine(activity, invite, 20));
                return unit;
            case 1: {
                int i = StaffActivity.START_INDEX;
                String shopName = ProfileRepository.INSTANCE.currentProfile().name;
                // A shop name that is empty or only whitespace falls back to the header_title
                // string.
                if (StringsKt.isBlank(shopName)) {
                    shopName = activity.getString(R.string.header_title);
                }
                String message = activity.getString(R.string.staff_invite_message, shopName, invite.getInvite().getCode());
                DialogUtils.shareText(activity, message);
                return unit;
            }
            default: {
                int i = StaffActivity.START_INDEX;
                String title = activity.getString(R.string.staff_withdraw);
                String name = invite.getName();
                // The invite holder's name is used when it is not blank; otherwise the name stored
                // on the invite itself is shown.
                String body = activity.getString(R.string.staff_withdraw_body, StringsKt.isBlank(name) ? invite.getInvite().getName() : name);
                String confirm = activity.getString(R.string.staff_withdraw);
                DialogUtils.showConfirmDialog(activity, title, body, confirm, new StaffActions(activity, invite, 0));

                return unit;
            }
        }
    }
}
