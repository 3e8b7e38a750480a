/*
 * Collects the views of the activity_bill_detail layout into final typed fields, with the included
 * toolbar wrapped in its own nested binding. The inflate overloads inflate the layout and delegate
 * to bind, which looks up every required view by ID and constructs the binding only when all of
 * them are present. A missing view ends bind with a NullPointerException carrying its resource
 * name, so callers never receive a binding with a null field.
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

public final class ActivityBillDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public root field because bind casts the one
   * rootView for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final TextView customer;

  @NonNull
  public final TextView date;

  /**
   * Typed as a plain LinearLayout container, unlike the RecyclerView used in the bill layout, so
   * what it shows is its own child views.
   */
  @NonNull
  public final LinearLayout items;

  @NonNull
  public final MaterialButton newBillButton;

  @NonNull
  public final TextView payment;

  @NonNull
  public final MaterialButton printButton;

  @NonNull
  public final TextView profit;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final TextView total;

  /**
   * Reached only from bind once every lookup has succeeded; it stores the references as given.
   */
  private ActivityBillDetailBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull TextView customer,
      @NonNull TextView date, @NonNull LinearLayout items, @NonNull MaterialButton newBillButton,
      @NonNull TextView payment, @NonNull MaterialButton printButton, @NonNull TextView profit,
      @NonNull LinearLayout root, @NonNull MaterialButton shareButton, @NonNull TextView total) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.customer = customer;
    this.date = date;
    this.items = items;
    this.newBillButton = newBillButton;
    this.payment = payment;
    this.printButton = printButton;
    this.profit = profit;
    this.root = root;
    this.shareButton = shareButton;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, returning a root that is not yet part of any
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that a non-null parent still supplies layout parameters; adding to
    // parent happens only on the explicit branch below.
    View root = inflater.inflate(R.layout.activity_bill_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field-declaration order and stop at the first failure; if both date and
    // profit were absent, id still holds the ID for date when the block is left, so only date is
    // reported.
    missingId: {
      id = R.id.app_bar_container;
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      // Binding the include here means a problem inside the toolbar layout surfaces from
      // IncludeToolbarBinding.bind before customer or any later view is looked up.
      IncludeToolbarBinding binding_appBarContainer = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.customer;
      TextView customer = ViewBindings.findChildViewById(rootView, id);
      if (customer == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.items;
      LinearLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.new_bill_button;
      MaterialButton newBillButton = ViewBindings.findChildViewById(rootView, id);
      if (newBillButton == null) {
        break missingId;
      }

      id = R.id.payment;
      TextView payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.print_button;
      MaterialButton printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.profit;
      TextView profit = ViewBindings.findChildViewById(rootView, id);
      if (profit == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before share_button and
      // total are checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.share_button;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // All lookups passed, so every constructor argument is non-null; rootView and root are the
      // same object under one cast each.
      return new ActivityBillDetailBinding((LinearLayout) rootView, binding_appBarContainer,
          customer, date, items, newBillButton, payment, printButton, profit, root, shareButton,
          total);
    }
    // For example, a layout lacking the profit view produces "Missing required view with ID:
    // com.brirora.shop:id/profit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
