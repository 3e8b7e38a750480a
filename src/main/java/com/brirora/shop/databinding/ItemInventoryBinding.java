/*
 * Binds one inventory list item: a MaterialCardView root holding a photo, several text fields and
 * minus and plus buttons. inflate builds R.layout.item_inventory and passes it to bind, or bind is
 * called directly on an existing item view. bind looks up all nine children by ID in a fixed order
 * and builds the holder only when every one is found; otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemInventoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView expiry;

  @NonNull
  public final ShapeableImageView frontPhoto;

  @NonNull
  public final TextView meta;

  @NonNull
  public final ImageButton minus;

  @NonNull
  public final ImageButton plus;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView units;

  /**
   * Private so the only way in is bind, which has found all nine children first.
   */
  private ItemInventoryBinding(@NonNull MaterialCardView rootView, @NonNull TextView badge,
      @NonNull TextView expiry, @NonNull ShapeableImageView frontPhoto, @NonNull TextView meta,
      @NonNull ImageButton minus, @NonNull ImageButton plus, @NonNull TextView price,
      @NonNull TextView title, @NonNull TextView units) {
    this.rootView = rootView;
    this.badge = badge;
    this.expiry = expiry;
    this.frontPhoto = frontPhoto;
    this.meta = meta;
    this.minus = minus;
    this.plus = plus;
    this.price = price;
    this.title = title;
    this.units = units;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed with attachToParent false gives the card that parent's layout parameters
    // without adding it; passing false to the inflater also keeps bind receiving the card rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_inventory, parent, false);
    // A true attachToParent calls addView on the parent, so the parent must not be null then.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInventoryBinding bind(@NonNull View rootView) {
    // id tracks the last requested ID so the error path can report which child was missing.
    int id;
    // Lookups run from badge through units; the first null breaks to the exception, so if both
    // minus and plus are missing only minus is named.
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.expiry;
      TextView expiry = ViewBindings.findChildViewById(rootView, id);
      if (expiry == null) {
        break missingId;
      }

      id = R.id.front_photo;
      ShapeableImageView frontPhoto = ViewBindings.findChildViewById(rootView, id);
      if (frontPhoto == null) {
        break missingId;
      }

      id = R.id.meta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageButton minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageButton plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.units;
      TextView units = ViewBindings.findChildViewById(rootView, id);
      if (units == null) {
        break missingId;
      }

      // The cast requires the item's root to be a MaterialCardView.
      return new ItemInventoryBinding((MaterialCardView) rootView, badge, expiry, frontPhoto, meta,
          minus, plus, price, title, units);
    }
    // Only reached by a break; the missing ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
