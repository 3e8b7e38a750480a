/*
 * Binds the view_alert_row layout, whose root is a MaterialCardView, to five required children.
 * inflate creates the tree and passes the root to bind. bind resolves body, chevron, icon,
 * icon_background and title in that order and constructs the binding only if all are found. The
 * first missing ID in that order is turned into its resource name and thrown as a
 * NullPointerException.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.card.MaterialCardView;

public final class ViewAlertRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconBackground;

  @NonNull
  public final TextView title;

  /**
   * Private, and bind is its only caller, so every field is non-null once an instance exists.
   */
  private ViewAlertRowBinding(@NonNull MaterialCardView rootView, @NonNull TextView body,
      @NonNull ImageView chevron, @NonNull ImageView icon,
      @NonNull FrameLayout iconBackground, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.chevron = chevron;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root from its layout
    // attributes; the container supplies them when the row is added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_alert_row, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // icon and icon_background are separate IDs checked independently, so a missing FrameLayout
      // background fails the bind even when the ImageView is present.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_background;
      FrameLayout iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException after all five
      // lookups succeed.
      return new ViewAlertRowBinding((MaterialCardView) rootView, body, chevron, icon,
          iconBackground, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
