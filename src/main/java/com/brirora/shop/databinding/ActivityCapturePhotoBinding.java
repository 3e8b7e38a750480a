/*
 * Binds the views of the activity_capture_photo layout, whose root is a FrameLayout, into typed
 * final fields. Unlike the other screens here, it has no included toolbar, so every field is a
 * view found directly by ID. Both inflate overloads inflate the layout and hand its root to bind,
 * which checks each required view in field order and builds the binding only when all are found.
 * Otherwise it throws NullPointerException naming the first missing view.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ActivityCapturePhotoBinding implements ViewBinding {
  /**
   * A FrameLayout here, so getRoot's return type and the cast in bind both require the layout root
   * to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final CircularProgressIndicator captureProgress;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton flashButton;

  @NonNull
  public final MaterialButton permissionButton;

  @NonNull
  public final LinearLayout permissionGroup;

  /**
   * PreviewView comes from the CameraX view library; the binding only stores the reference.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final FrameLayout root;

  /**
   * Typed as plain View, so callers get only View methods on the shutter unless they cast it
   * themselves.
   */
  @NonNull
  public final View shutterButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Private and reached only from bind, which has already null-checked every argument, so nothing
   * is validated here.
   */
  private ActivityCapturePhotoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull CircularProgressIndicator captureProgress,
      @NonNull ImageButton closeButton, @NonNull ImageButton flashButton,
      @NonNull MaterialButton permissionButton, @NonNull LinearLayout permissionGroup,
      @NonNull PreviewView previewView, @NonNull FrameLayout root, @NonNull View shutterButton,
      @NonNull TextView title, @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.captureProgress = captureProgress;
    this.closeButton = closeButton;
    this.flashButton = flashButton;
    this.permissionButton = permissionButton;
    this.permissionGroup = permissionGroup;
    this.previewView = previewView;
    this.root = root;
    this.shutterButton = shutterButton;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapturePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached, with its own layout_* attributes not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapturePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; the root is added to parent by the explicit branch
    // below, which needs parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.activity_capture_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapturePhotoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to that view's ID; for example, if close_button and
    // title were both absent, the search stops at close_button and only that ID is reported.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.capture_progress;
      CircularProgressIndicator captureProgress = ViewBindings.findChildViewById(rootView, id);
      if (captureProgress == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageButton flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.permission_button;
      MaterialButton permissionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionButton == null) {
        break missingId;
      }

      id = R.id.permission_group;
      LinearLayout permissionGroup = ViewBindings.findChildViewById(rootView, id);
      if (permissionGroup == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The cast runs before shutter_button, title and top_bar are looked up, so a root of another
      // type throws ClassCastException before those checks.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.shutter_button;
      View shutterButton = ViewBindings.findChildViewById(rootView, id);
      if (shutterButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // rootView is cast once more for the private field; root and getRoot() refer to the same
      // FrameLayout.
      return new ActivityCapturePhotoBinding((FrameLayout) rootView, bottomBar, captureProgress,
          closeButton, flashButton, permissionButton, permissionGroup, previewView, root,
          shutterButton, title, topBar);
    }
    // getResourceName turns the numeric ID into a readable name such as
    // "com.brirora.shop:id/preview_view", so the failure can be traced to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
