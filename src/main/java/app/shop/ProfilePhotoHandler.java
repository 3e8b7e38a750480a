/*
 * Callback for the profile screen, with the index deciding what the incoming value means. Index 0
 * ignores its value and refreshes the photo preview. Index 1 takes a busy flag that shows the
 * progress view and locks the change-photo button. Any other index takes a failure flag, shows a
 * toast and reports back to the view model.
 */
package app.shop;

import android.view.View;
import android.widget.Toast;

import com.brirora.shop.ProfileActivity;
import com.brirora.shop.R;

import com.brirora.shop.databinding.ActivityProfileBinding;

public final class ProfilePhotoHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int index;
    public final ProfileActivity activity;

    public ProfilePhotoHandler(ProfileActivity activity, int index) {
        super(1);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ProfileActivity activity = this.activity;
        ActivityProfileBinding binding;
        switch (index) {
            case 0:
                activity.updatePhotoPreview();
                return unit;
            case 1:
                binding = activity.binding;
                // Without a binding this throws, and neither the progress view nor the button
                // changes.
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View photoProgress = binding.photoProgress;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(photoProgress, "photoProgress");
                Boolean busy = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNull(busy);
                // 0 is View.VISIBLE and 8 is View.GONE, so the progress view takes up no space
                // while idle.
                photoProgress.setVisibility(busy.booleanValue() ? 0 : 8);
                ActivityProfileBinding binding2 = activity.binding;
                if (binding2 != null) {
                    // The button is enabled exactly when no work is running, the inverse of the
                    // progress view.
                    binding2.changePhotoButton.setEnabled(!busy.booleanValue());
                    return unit;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                // A null value throws on unboxing, and false does nothing.
                boolean failed = ((Boolean) obj).booleanValue();
                if (failed) {
                    Toast.makeText(activity, R.string.profile_photo_failed, Toast.LENGTH_SHORT).show();
                    // Reset the failure flag once the toast was shown.
                    activity.getViewModel().importFailureShown();

                }
                return unit;
        }
    }
}
