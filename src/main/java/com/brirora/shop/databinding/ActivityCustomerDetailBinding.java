/*
 * Gives typed access to the views of the activity_customer_detail layout. Either inflate overload
 * inflates that layout and hands its root to bind, or a caller binds a view it already inflated.
 * bind looks up each required view by id in a fixed order. It either builds an instance whose
 * final fields keep those references or throws for the first id it cannot find.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityCustomerDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addCreditButton;

  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView phone;

  @NonNull
  public final MaterialButton receiveButton;

  @NonNull
  public final MaterialButton remindButton;

  /**
   * Same object as rootView, cast from the view passed to bind; the private field serves getRoot
   * and this one is open to callers.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView totalCredit;

  @NonNull
  public final TextView totalPaid;

  private ActivityCustomerDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addCreditButton, @NonNull IncludeToolbarBinding appBarContainer,
      @NonNull TextView balance, @NonNull TextView balanceLabel, @NonNull TextView empty,
      @NonNull RecyclerView list, @NonNull TextView phone, @NonNull MaterialButton receiveButton,
      @NonNull MaterialButton remindButton, @NonNull LinearLayout root,
      @NonNull TextView totalCredit, @NonNull TextView totalPaid) {
    this.rootView = rootView;
    this.addCreditButton = addCreditButton;
    this.appBarContainer = appBarContainer;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.empty = empty;
    this.list = list;
    this.phone = phone;
    this.receiveButton = receiveButton;
    this.remindButton = remindButton;
    this.root = root;
    this.totalCredit = totalCredit;
    this.totalPaid = totalPaid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached,
    // so the caller must attach it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build matching layout params, but never attaches here,
    // because attaching would make inflate return the parent instead of this layout's root, which
    // bind needs.
    View root = inflater.inflate(R.layout.activity_customer_detail, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view. If both phone and total_paid are absent, the message names phone because it is checked
    // first.
    missingId: {
      id = R.id.add_credit_button;
      MaterialButton addCreditButton = ViewBindings.findChildViewById(rootView, id);
      if (addCreditButton == null) {
        break missingId;
      }

      id = R.id.app_bar_container;
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      // Runs only after the null check, so IncludeToolbarBinding.bind never receives null.
      IncludeToolbarBinding binding_appBarContainer = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_label;
      TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.receive_button;
      MaterialButton receiveButton = ViewBindings.findChildViewById(rootView, id);
      if (receiveButton == null) {
        break missingId;
      }

      id = R.id.remind_button;
      MaterialButton remindButton = ViewBindings.findChildViewById(rootView, id);
      if (remindButton == null) {
        break missingId;
      }

      // Casts the bound view itself; if it is not a LinearLayout this throws ClassCastException,
      // not the missing-view exception.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.total_credit;
      TextView totalCredit = ViewBindings.findChildViewById(rootView, id);
      if (totalCredit == null) {
        break missingId;
      }

      id = R.id.total_paid;
      TextView totalPaid = ViewBindings.findChildViewById(rootView, id);
      if (totalPaid == null) {
        break missingId;
      }

      return new ActivityCustomerDetailBinding((LinearLayout) rootView, addCreditButton,
          binding_appBarContainer, balance, balanceLabel, empty, list, phone, receiveButton,
          remindButton, root, totalCredit, totalPaid);
    }
    // Converts the numeric id to its resource name, such as "com.brirora.shop:id/phone", so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so code that catches that type also catches a layout
    // lacking a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
