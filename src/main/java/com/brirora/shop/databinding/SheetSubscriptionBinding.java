/*
 * Binds the sheet_subscription layout, a LinearLayout root with three required children, to typed
 * final fields. inflate creates the view tree and hands its root to bind. bind looks up body,
 * recharge_button and title in that order and builds the binding only when all three exist; a
 * missing ID stops the lookups and raises a NullPointerException naming that ID.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;

public final class SheetSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialButton rechargeButton;

  @NonNull
  public final TextView title;

  private SheetSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull MaterialButton rechargeButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.rechargeButton = rechargeButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching, when requested, is a separate
    // addView, so the view returned here is the sheet's own LinearLayout, which bind later casts.
    View root = inflater.inflate(R.layout.sheet_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetSubscriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.recharge_button;
      MaterialButton rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      // R.id.title is also looked up by SheetStockBinding, but each bind searches only below its
      // own root, so the two never pick up each other's view.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after all
      // three lookups have passed.
      return new SheetSubscriptionBinding((LinearLayout) rootView, body, rechargeButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
