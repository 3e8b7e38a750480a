/*
 * Zero-argument callback for ProfileActivity whose behaviour is fixed at construction by variant.
 * One variant launches the photo picker; the others return the activity's view model parts.
 */
package app.shop;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.Unit;

import com.brirora.shop.ProfileActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Runs one of the profile screen's photo actions, chosen by {@code variant}. */
public final class ProfileActionLambda extends Lambda implements Function0 {
    public final int variant;
    public final ProfileActivity activity;

    public ProfileActionLambda(ProfileActivity profileActivity, int variant) {
        // The 0 passed to Lambda is the arity of this no-argument function.
        super(0);

        this.variant = variant;
        this.activity = profileActivity;
    }

    @Override
    public final Object invoke() {
        // 0 opens the image-only gallery picker; 1, 2 and 3 give the view model's factory, store
        // and creation extras.
        switch (variant) {
            case 0:
                // galleryLauncher must already be registered on the activity. The request limits
                // the picker to images, and the picked result arrives through that launcher's
                // callback, not from this method.
                androidx.activity.result.ActivityResultLauncher launcher = activity.galleryLauncher;

                PickVisualMediaRequest m = new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();

                launcher.launch(m);
                return Unit.INSTANCE;
            case 1:
                return activity.getDefaultViewModelProviderFactory();
            case 2:
                return activity.getViewModelStore();
            // Any variant other than 0, 1 or 2, including negative ones, lands here and returns
            // the creation extras.
            default:
                return activity.getDefaultViewModelCreationExtras();

        }
    }
}
