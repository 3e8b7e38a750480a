/*
 * Collects the order detail screen's required views from R.layout.activity_order_detail into one
 * object with final typed fields. inflate builds the layout and passes its root to bind, and bind
 * can also take a tree inflated elsewhere. bind checks each id in alphabetical order of the id
 * names and either constructs the object or throws a NullPointerException naming the first id it
 * could not find. The toolbar include is stored as a nested IncludeToolbarBinding, and root and
 * getRoot give the same LinearLayout.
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

public final class ActivityOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialButton callButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final TextView customer;

  @NonNull
  public final TextView deliveryFee;

  @NonNull
  public final LinearLayout items;

  @NonNull
  public final TextView missingProducts;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView placed;

  @NonNull
  public final MaterialButton primaryButton;

  /**
   * Filled by casting rootView rather than by an id lookup, so it is the same view that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView total;

  @NonNull
  public final MaterialButton whatsappButton;

  /**
   * Only bind calls this, and only once every lookup has found its view.
   */
  private ActivityOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull LinearLayout bottomBar,
      @NonNull MaterialButton callButton, @NonNull MaterialButton cancelButton,
      @NonNull TextView countdown, @NonNull TextView customer, @NonNull TextView deliveryFee,
      @NonNull LinearLayout items, @NonNull TextView missingProducts, @NonNull TextView note,
      @NonNull TextView placed, @NonNull MaterialButton primaryButton, @NonNull LinearLayout root,
      @NonNull TextView status, @NonNull TextView total, @NonNull MaterialButton whatsappButton) {
    this.rootView = rootView;
    this.address = address;
    this.appBarContainer = appBarContainer;
    this.bottomBar = bottomBar;
    this.callButton = callButton;
    this.cancelButton = cancelButton;
    this.countdown = countdown;
    this.customer = customer;
    this.deliveryFee = deliveryFee;
    this.items = items;
    this.missingProducts = missingProducts;
    this.note = note;
    this.placed = placed;
    this.primaryButton = primaryButton;
    this.root = root;
    this.status = status;
    this.total = total;
    this.whatsappButton = whatsappButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value as the layout's own root, which is what bind
    // needs. A given parent only contributes LayoutParams, and attaching happens on the next line,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // With several views absent, only the first in this order is reported. For example, if
    // countdown and total are both missing, the block stops at countdown and total is never looked
    // up.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.app_bar_container;
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      // The include's container view is turned into its own binding here, so appBarContainer holds
      // that nested object rather than the raw view.
      IncludeToolbarBinding appBarContainerBinding = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.call_button;
      MaterialButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.customer;
      TextView customer = ViewBindings.findChildViewById(rootView, id);
      if (customer == null) {
        break missingId;
      }

      id = R.id.delivery_fee;
      TextView deliveryFee = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFee == null) {
        break missingId;
      }

      id = R.id.items;
      LinearLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.missing_products;
      TextView missingProducts = ViewBindings.findChildViewById(rootView, id);
      if (missingProducts == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.placed;
      TextView placed = ViewBindings.findChildViewById(rootView, id);
      if (placed == null) {
        break missingId;
      }

      id = R.id.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws a ClassCastException after address
      // through primary_button have been found, instead of the missing-view exception.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.whatsapp_button;
      MaterialButton whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. rootView is cast again for the rootView field, so
      // that field and root are one object.
      return new ActivityOrderDetailBinding((LinearLayout) rootView, address, appBarContainerBinding,
          bottomBar, callButton, cancelButton, countdown, customer, deliveryFee, items,
          missingProducts, note, placed, primaryButton, root, status, total, whatsappButton);
    }
    // The id left by the failed lookup becomes its full resource name, such as
    // com.brirora.shop:id/countdown, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
