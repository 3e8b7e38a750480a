/*
 * Serves ProfileActivity both as an activity-result callback and as an insets listener. id picks
 * the result branch: 0 passes a camera success flag to the view model, and any other id imports a
 * picked image Uri. As an insets listener it pads the app bar, bottom bar and root of the
 * activity's binding, so that binding must be set before insets arrive.
 */
package app.shop;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.brirora.shop.ProfileActivity;
import com.brirora.shop.ProfileViewModel;
import com.brirora.shop.databinding.ActivityProfileBinding;

import kotlin.jvm.internal.Intrinsics;

/** Camera/gallery result and window-insets callbacks for ProfileActivity. */
public final class ProfileCallbacks implements ActivityResultCallback, OnApplyWindowInsetsListener {
    public final int id;
    public final ProfileActivity activity;

    public ProfileCallbacks(ProfileActivity profileActivity, int i) {
        this.id = i;
        this.activity = profileActivity;
    }

    @Override
    public void onActivityResult(Object obj) {
        int id = this.id;
        ProfileActivity profileActivity = this.activity;
        switch (id) {
            case 0:
                // This branch casts obj to Boolean, so it must be registered for a result that is
                // a non-null Boolean.
                boolean success = ((Boolean) obj).booleanValue();
                int i = ProfileActivity.DEFAULT_INDEX;
                ProfileViewModel viewModel = profileActivity.getViewModel();
                // Without a saved camera_path there is no capture to settle; a zero-length file
                // counts as a failed capture and is deleted.
                viewModel.onCameraResult(success);
                return;
            default:
                Uri imageUri = (Uri) obj;
                int j = ProfileActivity.DEFAULT_INDEX;
                // A null Uri ends the call without importing anything.
                if (imageUri != null) {
                    ProfileViewModel viewModel2 = profileActivity.getViewModel();
                    Context appContext = profileActivity.getApplicationContext();
                    viewModel2.importPhoto(appContext, imageUri);
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int i = ProfileActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(systemBars, "getInsets(...)");
        Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
        Intrinsics.checkNotNullExpressionValue(ime, "getInsets(...)");
        ProfileActivity profileActivity = this.activity;
        ActivityProfileBinding binding = profileActivity.binding;
        // Each read of binding repeats this check. An unset binding throws
        // UninitializedPropertyAccessException.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view2 = binding.appBar;
        // Only the top padding changes. It is set to the system-bar top inset so the app bar
        // clears the status area.
        view2.setPadding(view2.getPaddingLeft(), systemBars.top, view2.getPaddingRight(), view2.getPaddingBottom());
        ActivityProfileBinding binding2 = profileActivity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view3 = binding2.bottomBar;
        // The bottom bar is padded by the larger of the system-bar and keyboard insets. With
        // systemBars.bottom 48 and ime.bottom 300 it gets 300; with the keyboard closed (ime 0) it
        // gets 48.
        view3.setPadding(view3.getPaddingLeft(), view3.getPaddingTop(), view3.getPaddingRight(), Math.max(systemBars.bottom, ime.bottom));
        ActivityProfileBinding binding3 = profileActivity.binding;
        if (binding3 != null) {
            View view4 = binding3.root;
            Intrinsics.checkNotNullExpressionValue(view4, "root");
            // The left and right system-bar insets go on the root.
            view4.setPadding(systemBars.left, view4.getPaddingTop(), systemBars.right, view4.getPaddingBottom());
            // Returning CONSUMED stops these insets from reaching child views, since the padding
            // above already applies them.
            return WindowInsetsCompat.CONSUMED;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;

    }
}
