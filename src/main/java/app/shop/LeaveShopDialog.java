/*
 * Function0 lambda that builds and shows a confirmation dialog on the given SettingsActivity when
 * it is invoked. The isOwner flag chooses between two title strings and two body strings, and the
 * title is formatted with shopName. Cancel has no listener, while confirm is handled by a
 * SettingsClickListener of kind 3 on the same activity. The lambda returns kotlin.Unit.INSTANCE.
 */
package app.shop;

import com.brirora.shop.R;
import com.brirora.shop.SettingsActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class LeaveShopDialog extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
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
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(settingsActivity);
        boolean z = this.isOwner;
        String string = settingsActivity.getString(z ? R.string.settings_leave_owner_title : R.string.settings_leave_staff_title, this.shopName);
        alertDialogBuilder.setTitle(string);
        alertDialogBuilder.setMessage(z ? R.string.settings_leave_owner_body : R.string.settings_leave_staff_body);
        // With a null listener, the negative button only closes the dialog.
        alertDialogBuilder.setNegativeButton(R.string.action_cancel, null);
        alertDialogBuilder.setPositiveButton(R.string.settings_leave_confirm, new SettingsClickListener(settingsActivity, 3));
        alertDialogBuilder.show();
        return kotlin.Unit.INSTANCE;

    }
}
