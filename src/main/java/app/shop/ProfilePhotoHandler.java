package app.shop;

import android.view.View;
import android.widget.Toast;

import com.brirora.shop.ProfileActivity;
import com.brirora.shop.R;

import databinding.ProfileBinding;

/**
 * Photo callbacks for ProfileActivity. Index 0 refreshes the preview, 1 follows the busy state,
 * and any other index reports a failure.
 */
public final class ProfilePhotoHandler extends cc.k_2 implements bc.l_2 {
    public final int index;
    public final ProfileActivity activity;

    public ProfilePhotoHandler(ProfileActivity activity, int index) {
        super(1);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        ob.k_2 unit = ob.k_2.a;
        ProfileActivity activity = this.activity;
        ProfileBinding binding;
        switch (index) {
            case 0:
                int previewMarker = ProfileActivity.companionMarker;
                activity.updatePhotoPreview();
                return unit;
            case 1:
                binding = activity.binding;
                if (binding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                View photoProgress = binding.photoProgress;
                cc.j.d(photoProgress, "photoProgress");
                Boolean busy = (Boolean) obj;
                cc.j.b(busy);
                // 0 and 8 are View.VISIBLE and View.GONE. The photo button stays disabled for as
                // long as the progress shows.
                photoProgress.setVisibility(busy.booleanValue() ? 0 : 8);
                ProfileBinding binding2 = activity.binding;
                if (binding2 != null) {
                    binding2.photoButton.setEnabled(!busy.booleanValue());
                    return unit;
                }
                cc.j.h("binding");
                throw null;
            default:
                // Only true shows the toast, with 0 being Toast.LENGTH_SHORT. False is the value
                // written back below and does nothing.
                boolean failed = ((Boolean) obj).booleanValue();
                if (failed) {
                    Toast.makeText(activity, R.string.profile_photo_failed, 0).show();
                    int failureMarker = ProfileActivity.companionMarker;
                    // Reset the failure flag once the toast was shown.
                    activity.getViewModel().photoFailed.j(Boolean.FALSE);
                }
                return unit;
        }
    }
}
