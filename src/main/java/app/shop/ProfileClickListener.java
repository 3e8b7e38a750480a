/*
 * Click handler shared by several controls of the profile screen, told apart by the mode given at
 * construction. Modes 0 to 3 go back, open the shop QR screen or show the photo options. Every
 * other mode validates the name and GST fields and shows or clears an error on each. Only when
 * both pass does it save the profile, schedule a shop publish, show a confirmation and close the
 * screen.
 */
package app.shop;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brirora.shop.ProfileActivity;
import com.brirora.shop.ProfileRepository;
import com.brirora.shop.ProfileViewModel;
import com.brirora.shop.R;
import com.brirora.shop.ShopProfile;
import com.brirora.shop.ShopQrActivity;
import com.brirora.shop.ShopSync;
import com.brirora.shop.databinding.ActivityProfileBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileClickListener implements View.OnClickListener {
    public final int mode;
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity profileActivity, int i) {
        this.mode = i;
        this.activity = profileActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The mode tells which control of the profile screen was tapped.
        switch (this.mode) {
            case 0:
                int i = ProfileActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Routes through the back dispatcher rather than finishing directly, so any
                // registered back callbacks still run.
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.startActivity(new Intent(this.activity, ShopQrActivity.class));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.showPhotoOptions();
                return;
            // Modes 2 and 3 do the same thing.
            case 3:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.showPhotoOptions();
                return;
            default:
                String name = this.activity.getName();
                String gst = this.activity.getGst();
                ActivityProfileBinding profileBinding = this.activity.binding;
                String gstError = null;
                if (profileBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ProfileActivity profileActivity = this.activity;
                boolean z = true;
                // The name error is set or cleared on every tap, so a stale error disappears once
                // the field is filled.
                profileBinding.nameLayout.setError(name.length() == 0 ? profileActivity.getString(R.string.profile_error_name) : null);
                // An empty GST number is allowed; a filled one has to be valid.
                boolean z2 = !(gst.length() == 0) && !GstValidator.INSTANCE.isValid(gst);
                ActivityProfileBinding profileBinding2 = this.activity.binding;
                if (profileBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ProfileActivity profileActivity2 = this.activity;
                // Both fields get their error state before anything is decided, so every problem
                // shows at once; for example, an empty name with a filled but invalid GST shows
                // two errors and saves nothing.
                if (z2) {
                    gstError = profileActivity2.getString(R.string.profile_error_gst);
                }
                profileBinding2.gstLayout.setError(gstError);
                if (name.length() == 0) {
                    z = false;
                }
                // Saving needs a non-empty name and a GST number that is either empty or valid.
                if (z && !z2) {
                    ProfileViewModel photoHelper = this.activity.getViewModel();
                    String description = this.activity.getDescription();
                    String phone = this.activity.getPhone();
                    String address = this.activity.getAddress();
                    // The loaded profile is only checked for presence, and the saved values come
                    // from the form. If no profile has loaded yet, the exception below is thrown
                    // after the errors were already updated, and nothing is saved.
                    ShopProfile profile = ProfileRepository.INSTANCE.getProfile().getValue();
                    if (profile != null) {
                        photoHelper.save(name, gst, description, phone, address);
                        // The save runs first and the publish is only scheduled after it, then the
                        // toast and finish end the flow.
                        ShopSync.INSTANCE.publishShopSoon(this.activity);

                        Toast.makeText(this.activity, R.string.profile_saved, Toast.LENGTH_SHORT).show();
                        this.activity.finish();
                    } else {
                        throw new IllegalStateException("Required value was null.");
                    }
                }
                return;
        }
    }
}
