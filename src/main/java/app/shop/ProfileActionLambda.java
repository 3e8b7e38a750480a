package app.shop;

import app.contract.ImageOnlyMedia;

import base.Unit;

import com.brirora.shop.ProfileActivity;

import functions.Function0;
import runtime.LambdaBase;

/** Runs one of the profile screen's photo actions, chosen by {@code variant}. */
public final class ProfileActionLambda extends LambdaBase implements Function0 {
    public final int variant;
    public final ProfileActivity activity;

    public ProfileActionLambda(ProfileActivity profileActivity, int variant) {
        super(0);

        this.variant = variant;
        this.activity = profileActivity;
    }

    @Override
    public final Object invoke() {
        // 0 opens the image-only gallery picker, 1 removes brand images, and 2 updates the photo.
        // Any other value removes the photo.
        switch (variant) {
            case 0:
                result.ActivityResultLauncher launcher = activity.galleryLauncher;

                result.PickVisualMediaRequest m = new result.PickVisualMediaRequest();
                m.mediaType = ImageOnlyMedia.INSTANCE;

                // The picked image is not returned here. It arrives through the launcher's
                // registered result callback.
                launcher.launch(m);
                return Unit.INSTANCE;
            case 1:
                return activity.onRemoveBrandImagesClicked();
            case 2:
                return activity.onUpdatePhotoClicked();
            default:
                return activity.onRemovePhotoClicked();
        }
    }
}
