/*
 * Binds the view_order_row layout, a MaterialCardView holding eleven required views: six
 * TextViews, an ImageView, a FrameLayout, a LinearLayout and two MaterialButtons. Every path to an
 * instance goes through bind, which looks up all eleven in a fixed order and throws on the first
 * absent one. bind then passes them, in that same order, to the private constructor, and getRoot
 * exposes the card.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for view_order_row.
 */
public final class ViewOrderRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Only the LinearLayout itself is referenced here; none of its children is bound through this
   * field.
   */
  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconBackground;

  @NonNull
  public final TextView items;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Argument order matches the lookup order in bind, alphabetical by id name. A slip in that order
   * would swap same-typed views, such as the two buttons or two TextViews, with no compile error.
   */
  private ViewOrderRowBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout actions,
      @NonNull TextView amount, @NonNull TextView badge, @NonNull TextView countdown,
      @NonNull ImageView icon, @NonNull FrameLayout iconBackground, @NonNull TextView items,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.actions = actions;
    this.amount = amount;
    this.badge = badge;
    this.countdown = countdown;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.items = items;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Without a parent the card's layout_ attributes are not applied, so the container it is later
   * added to decides its size.
   */
  @NonNull
  public static ViewOrderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the card rather than the parent. When asked, the card is
    // added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_order_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderRowBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so breaking out leaves the first missing id. Example: a
    // layout without countdown and title fails at the fourth check with countdown named, and the
    // later views, title included, are never looked up.
    missingId: {
      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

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

      id = R.id.items;
      TextView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached with all eleven views found; a root that is not a MaterialCardView throws
      // ClassCastException here.
      return new ViewOrderRowBinding((MaterialCardView) rootView, actions, amount, badge, countdown,
          icon, iconBackground, items, primaryButton, secondaryButton, subtitle, title);
    }
    // getResourceName converts the stored id into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
