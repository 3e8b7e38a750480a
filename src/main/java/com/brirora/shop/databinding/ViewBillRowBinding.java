/*
 * Binds the view_bill_row layout, a MaterialCardView root with four TextView children, to final
 * fields. inflate builds the tree and hands its root to bind. bind looks up amount, badge,
 * subtitle and title in that order and returns a binding only when every lookup succeeds;
 * otherwise the first missing ID's resource name goes into a NullPointerException.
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
import com.google.android.material.card.MaterialCardView;

/**
 * Holds only references and sets no text, so filling amount, badge, subtitle and title is left to
 * whoever receives the binding.
 */
public final class ViewBillRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ViewBillRowBinding(@NonNull MaterialCardView rootView, @NonNull TextView amount,
      @NonNull TextView badge, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.badge = badge;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBillRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBillRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the row's card rather than parent; bind needs that card
    // as its root.
    View root = inflater.inflate(R.layout.view_bill_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBillRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a break, id still holds the last ID tried. For example, when amount and badge are found
    // but subtitle is not, id is R.id.subtitle, and that value reaches getResourceName after the
    // block.
    missingId: {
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

      // The root must be a MaterialCardView, or this cast throws ClassCastException even though
      // all four lookups passed.
      return new ViewBillRowBinding((MaterialCardView) rootView, amount, badge, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
