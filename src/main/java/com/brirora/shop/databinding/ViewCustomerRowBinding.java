/*
 * Wraps the view_customer_row layout: a MaterialCardView root with four TextViews and one
 * MaterialButton, held as final fields so callers never search for them again. Inflating goes
 * through bind, which checks all five views in a fixed order and builds the instance only when
 * none is missing.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for view_customer_row.
 */
public final class ViewCustomerRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView initials;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final MaterialButton remind;

  private ViewCustomerRowBinding(@NonNull MaterialCardView rootView, @NonNull TextView balance,
      @NonNull TextView initials, @NonNull TextView name, @NonNull TextView phone,
      @NonNull MaterialButton remind) {
    this.rootView = rootView;
    this.balance = balance;
    this.initials = initials;
    this.name = name;
    this.phone = phone;
    this.remind = remind;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the card's layout_ attributes get no LayoutParams until the
   * caller adds it to a container.
   */
  @NonNull
  public static ViewCustomerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_customer_row, parent, false);
    // Attaching by hand keeps the card, not the parent, as the value handed to bind; parent must
    // then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomerRowBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being checked, so a break leaves the first missing one. If phone and
    // remind are both absent, phone is checked first and is the one named.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.remind;
      MaterialButton remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView; any other view type throws
      // ClassCastException.
      return new ViewCustomerRowBinding((MaterialCardView) rootView, balance, initials, name, phone,
          remind);
    }
    // getResourceName gives the readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
