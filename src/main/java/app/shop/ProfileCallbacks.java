package app.shop;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.shop.sync.ShopSyncJob;
import com.brirora.shop.ProfileActivity;

import java.io.File;

/** Camera/gallery result and window-insets callbacks for ProfileActivity. */
public final class ProfileCallbacks implements e.b_2, s1.o_2 {
    public final int id;
    public final ProfileActivity activity;

    public ProfileCallbacks(ProfileActivity profileActivity, int i) {
        this.id = i;
        this.activity = profileActivity;
    }

    /**
     * id 0 receives the camera result as a Boolean. Any other id receives the picked image as a
     * Uri.
     */
    @Override
    public void g(Object obj) {
        int id = this.id;
        ProfileActivity profileActivity = this.activity;
        switch (id) {
            case 0:
                boolean success = ((Boolean) obj).booleanValue();
                int i = ProfileActivity.DEFAULT_INDEX;
                ProfileViewModel viewModel = profileActivity.getViewModel();
                androidx.lifecycle.a1_2 handle = viewModel.d;
                // Without a saved camera_path there is no capture to settle, so the result is
                // ignored.
                String pendingPath = (String) handle.d("camera_path");
                if (pendingPath != null) {
                    File cameraFile = new File(pendingPath);
                    // A zero-length file counts as a failed capture and is deleted, so an empty
                    // photo never replaces the current one.
                    if (success && cameraFile.length() != 0) {
                        String oldPath = (String) viewModel.e.d();
                        if (oldPath != null) {
                            // An empty previous path is treated as no previous photo, so nothing
                            // is deleted.
                            if (oldPath.length() <= 0) {
                                oldPath = null;
                            }
                            if (oldPath != null) {
                                new File(oldPath).delete();
                            }
                        }
                        handle.e(pendingPath, "photo_choice");
                    } else {
                        cameraFile.delete();
                    }
                } else {
                    return;
                }
                return;
            default:
                Uri imageUri = (Uri) obj;
                int j = ProfileActivity.DEFAULT_INDEX;
                // A null Uri is ignored.
                if (imageUri != null) {
                    ProfileViewModel viewModel2 = profileActivity.getViewModel();
                    Context appContext = profileActivity.getApplicationContext();
                    viewModel2.f.j(Boolean.TRUE);
                    lc.g0_2.s(androidx.lifecycle.d1_2.h(viewModel2), null,
                            new ShopSyncJob(viewModel2, appContext, imageUri, null, 6), 3);
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Each view changes only one or two sides of its padding and keeps the rest. Repeated inset
     * dispatches therefore overwrite those sides rather than add to them.
     */
    @Override
    public s1.u1_2 o(View view, s1.u1_2 insets) {
        int i = ProfileActivity.DEFAULT_INDEX;
        cc.j.e(view, "<anonymous parameter 0>");
        s1.s1_2 impl = insets.a;
        k1.c_2 systemBars = impl.f(7);
        cc.j.d(systemBars, "getInsets(...)");
        k1.c_2 ime = impl.f(8);
        cc.j.d(ime, "getInsets(...)");
        ProfileActivity profileActivity = this.activity;
        p4.g_2 binding = profileActivity.binding;
        // binding must be set before insets arrive; otherwise this throws.
        if (binding == null) {
            cc.j.h("binding");
            throw null;
        }
        View view2 = binding.b;
        view2.setPadding(view2.getPaddingLeft(), systemBars.b, view2.getPaddingRight(), view2.getPaddingBottom());
        p4.g_2 binding2 = profileActivity.binding;
        if (binding2 == null) {
            cc.j.h("binding");
            throw null;
        }
        View view3 = binding2.c;
        // Uses the larger of the two insets' d values.
        view3.setPadding(view3.getPaddingLeft(), view3.getPaddingTop(), view3.getPaddingRight(), Math.max(systemBars.d, ime.d));
        p4.g_2 binding3 = profileActivity.binding;
        if (binding3 != null) {
            View view4 = binding3.q;
            cc.j.d(view4, "root");
            view4.setPadding(systemBars.a, view4.getPaddingTop(), systemBars.c, view4.getPaddingBottom());
            return s1.u1_2.b;
        }
        cc.j.h("binding");
        throw null;
    }
}
