/*
 * Compares each profile value the activity reports with the stored shop profile, then either
 * finishes the activity directly or shows a dialog whose confirm button finishes it.
 */
package app.shop;

import androidx.activity.OnBackPressedCallback;

import com.brirora.shop.ProfileActivity;
import com.brirora.shop.R;
import com.brirora.shop.ShopProfile;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Back on the profile screen: with unsaved changes (a typed field or a photo chosen this session)
 * it asks before the changes are dropped; otherwise the screen closes.
 */
public final class BackPressHandler extends OnBackPressedCallback {
    public final ProfileActivity activity;

    public BackPressHandler(ProfileActivity activity) {
        // Passing true enables the callback from construction, so it handles back presses without
        // a later setEnabled call.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        ProfileActivity activity = this.activity;
        ShopProfile saved = ProfileActivity.getCurrentShop();
        // Exact String.equals is used: a name "Tea Stall " against a saved "Tea Stall" counts as
        // changed. Any non-null photo choice also counts as changed.
        boolean changed = !activity.getName().equals(saved.name) || !activity.getGst().equals(saved.gst)
                || !activity.getDescription().equals(saved.description) || !activity.getPhone().equals(saved.phone)
                || !activity.getAddress().equals(saved.address) || activity.getViewModel().getPhotoChoice().getValue() != null;
        if (!changed) {
            activity.finish();
            return;
        }
        // Cancel has a null listener, so it only dismisses the dialog and the screen stays open.
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.profile_discard_title)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.profile_discard, (dialog, which) -> activity.finish())
                .show();
    }
}
