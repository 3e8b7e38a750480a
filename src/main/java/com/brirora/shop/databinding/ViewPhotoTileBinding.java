/*
 * Binds the view_photo_tile layout, a FrameLayout holding the emptyState LinearLayout, an
 * ImageView and three TextViews, to final fields. Every instance comes from bind, reached directly
 * or through the inflate overloads. bind requires all five children and stops with an exception
 * naming the first one it cannot find.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;

/**
 * Binding for view_photo_tile.
 */
public final class ViewPhotoTileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyLabel;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView filledLabel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView retake;

  /**
   * Stores the views bind found; being private, it cannot be reached with null arguments from
   * outside.
   */
  private ViewPhotoTileBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyLabel,
      @NonNull LinearLayout emptyState, @NonNull TextView filledLabel, @NonNull ImageView image,
      @NonNull TextView retake) {
    this.rootView = rootView;
    this.emptyLabel = emptyLabel;
    this.emptyState = emptyState;
    this.filledLabel = filledLabel;
    this.image = image;
    this.retake = retake;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the tile the parent's LayoutParams yet returns
    // the tile itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.view_photo_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoTileBinding bind(@NonNull View rootView) {
    int id;
    // Checks go empty_label, empty_state, filled_label, image, retake. With image and retake both
    // missing, id is left at image and the message names only that view.
    missingId: {
      id = R.id.empty_label;
      TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }

      id = R.id.empty_state;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.filled_label;
      TextView filledLabel = ViewBindings.findChildViewById(rootView, id);
      if (filledLabel == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.retake;
      TextView retake = ViewBindings.findChildViewById(rootView, id);
      if (retake == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new ViewPhotoTileBinding((FrameLayout) rootView, emptyLabel, emptyState, filledLabel,
          image, retake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
