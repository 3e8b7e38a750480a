/*
 * Gives typed, final references to the card root and eight child views of the view_cart_line
 * layout, so callers use fields instead of lookups. Both inflate overloads build the layout and
 * pass it to bind. bind finds every required view, throws on the first one absent, and only then
 * calls the private constructor; getRoot returns the card itself.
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

/**
 * Binding for view_cart_line.
 */
public final class ViewCartLineBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView lineTotal;

  @NonNull
  public final ImageButton minus;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageButton plus;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final ImageButton remove;

  /**
   * Private, so bind is the only way to create one. bind has already found every view, so each
   * public field is non-null for the object's life.
   */
  private ViewCartLineBinding(@NonNull MaterialCardView rootView, @NonNull TextView error,
      @NonNull TextView lineTotal, @NonNull ImageButton minus, @NonNull TextView name,
      @NonNull ImageButton plus, @NonNull TextView price, @NonNull TextView quantity,
      @NonNull ImageButton remove) {
    this.rootView = rootView;
    this.error = error;
    this.lineTotal = lineTotal;
    this.minus = minus;
    this.name = name;
    this.plus = plus;
    this.price = price;
    this.quantity = quantity;
    this.remove = remove;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCartLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching stays
    // false and is done by hand, because attaching here would make inflate return the parent
    // instead of the card that bind needs.
    View root = inflater.inflate(R.layout.view_cart_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCartLineBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this block leaves the id of
    // the first missing view. For example, with price and remove both absent, the checks stop at
    // price and only price is reported.
    missingId: {
      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.line_total;
      TextView lineTotal = ViewBindings.findChildViewById(rootView, id);
      if (lineTotal == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageButton minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageButton remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // Reached only when all eight views exist; the cast throws ClassCastException if the given
      // root is not a MaterialCardView.
      return new ViewCartLineBinding((MaterialCardView) rootView, error, lineTotal, minus, name,
          plus, price, quantity, remove);
    }
    // Turns the numeric id into its package:type/entry resource name so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
