package app.shop;

import com.brirora.shop.R;
import com.brirora.shop.SettingsActivity;

/**
 * Builds the leave-shop confirmation. Owners and staff get different title and body text.
 */
public final class LeaveShopDialog extends cc.k_2 implements bc.a_2 {
    public final boolean isOwner;
    public final String shopName;
    public final SettingsActivity activity;

    public LeaveShopDialog(SettingsActivity activity, boolean isOwner, String str) {
        super(0);
        this.activity = activity;
        this.isOwner = isOwner;
        this.shopName = str;
    }

    @Override // bc.a_2
    public final Object invoke() {
        SettingsActivity settingsActivity = this.activity;
        e7.b_2 alertDialogBuilder = new e7.b_2(settingsActivity);
        boolean z = this.isOwner;
        // The shop name fills the title's format argument in both variants.
        String string = settingsActivity.getString(z ? R.string.settings_leave_owner_title : R.string.settings_leave_staff_title, this.shopName);
        ((h.d_2) alertDialogBuilder.c).e = string;
        alertDialogBuilder.h(z ? R.string.settings_leave_owner_body : R.string.settings_leave_staff_body);
        // Cancel passes no listener, so it only closes the dialog. Confirm hands off to
        // SettingsClickListener kind 3.
        alertDialogBuilder.i(R.string.action_cancel, null);
        alertDialogBuilder.j(R.string.settings_leave_confirm, new SettingsClickListener(settingsActivity, 3));
        alertDialogBuilder.g();
        return ob.k_2.a;
    }
}
