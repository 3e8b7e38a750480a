/*
 * Wraps the activity_scanner layout, which holds a camera PreviewView, a ScannerOverlayView, a top
 * bar, a mode label, close and torch buttons, a hint text and a permission group with a button.
 * The inflate overloads create the tree and pass it to bind, which looks up each required id in
 * turn. bind builds the binding only when every id is found. The fields are final and set once in
 * the private constructor, so a binding always refers to the tree it was bound from.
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
import com.brirora.shop.ScannerOverlayView;
import com.google.android.material.button.MaterialButton;

public final class ActivityScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView modeLabel;

  @NonNull
  public final ScannerOverlayView overlay;

  @NonNull
  public final MaterialButton permissionButton;

  @NonNull
  public final LinearLayout permissionGroup;

  @NonNull
  public final PreviewView previewView;

  /**
   * This is the same object as rootView, cast to FrameLayout, so this field and getRoot give the
   * same outer view.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final ImageButton torchButton;

  private ActivityScannerBinding(@NonNull FrameLayout rootView, @NonNull ImageButton closeButton,
      @NonNull TextView hint, @NonNull TextView modeLabel, @NonNull ScannerOverlayView overlay,
      @NonNull MaterialButton permissionButton, @NonNull LinearLayout permissionGroup,
      @NonNull PreviewView previewView, @NonNull FrameLayout root, @NonNull LinearLayout topBar,
      @NonNull ImageButton torchButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.hint = hint;
    this.modeLabel = modeLabel;
    this.overlay = overlay;
    this.permissionButton = permissionButton;
    this.permissionGroup = permissionGroup;
    this.previewView = previewView;
    this.root = root;
    this.topBar = topBar;
    this.torchButton = torchButton;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without the view being attached. Attaching happens below only
    // on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out so its id can be reported.
    int id;
    // Lookups run in field order and stop at the first miss. Example: if both hint and
    // torch_button are absent, hint is tried second and breaks out first, so only hint is named in
    // the error and torch_button is never looked up.
    missingId: {
      id = R.id.close_button;
      // The target type of the generic lookup is inferred from this assignment. A view that has
      // this id but is of another class therefore throws ClassCastException here rather than the
      // missing-view error.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.mode_label;
      TextView modeLabel = ViewBindings.findChildViewById(rootView, id);
      if (modeLabel == null) {
        break missingId;
      }

      id = R.id.overlay;
      ScannerOverlayView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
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

      // This cast sits between the preview and top bar lookups. If the root is not a FrameLayout,
      // it fails here with ClassCastException after seven views have already been found.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.torch_button;
      ImageButton torchButton = ViewBindings.findChildViewById(rootView, id);
      if (torchButton == null) {
        break missingId;
      }

      return new ActivityScannerBinding((FrameLayout) rootView, closeButton, hint, modeLabel, overlay,
          permissionButton, permissionGroup, previewView, root, topBar, torchButton);
    }
    // id still holds the lookup that broke out. Its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
