/*
 * Gives typed, final references to the views of the activity_bill layout, including a nested
 * binding for the included toolbar. Both inflate overloads inflate the layout and pass its root to
 * bind. bind resolves each required view by ID in field order and passes them to the private
 * constructor, which only stores them. The instance holds no state beyond these references, and
 * bind either returns a complete binding or throws NullPointerException naming the first view it
 * could not find.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityBillBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with the narrower LinearLayout type, so callers need no
   * cast; the public root field holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialButton completeButton;

  @NonNull
  public final MaterialAutoCompleteTextView customerInput;

  @NonNull
  public final TextInputLayout customerLayout;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final RecyclerView list;

  /**
   * Each of the three payment buttons gets its own field alongside the toggle group, so a caller
   * can reach a button directly without going through paymentToggle.
   */
  @NonNull
  public final Button paymentCash;

  @NonNull
  public final Button paymentCredit;

  @NonNull
  public final MaterialButtonToggleGroup paymentToggle;

  @NonNull
  public final Button paymentUpi;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageButton scanButton;

  @NonNull
  public final MaterialAutoCompleteTextView searchInput;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final TextView total;

  /**
   * Only bind calls this, after every argument has passed its null check, so the constructor
   * stores the references without checks of its own.
   */
  private ActivityBillBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull LinearLayout bottomBar,
      @NonNull MaterialButton completeButton,
      @NonNull MaterialAutoCompleteTextView customerInput,
      @NonNull TextInputLayout customerLayout, @NonNull LinearLayout empty,
      @NonNull RecyclerView list, @NonNull Button paymentCash, @NonNull Button paymentCredit,
      @NonNull MaterialButtonToggleGroup paymentToggle, @NonNull Button paymentUpi,
      @NonNull LinearLayout root, @NonNull ImageButton scanButton,
      @NonNull MaterialAutoCompleteTextView searchInput, @NonNull TextInputLayout searchLayout,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.bottomBar = bottomBar;
    this.completeButton = completeButton;
    this.customerInput = customerInput;
    this.customerLayout = customerLayout;
    this.empty = empty;
    this.list = list;
    this.paymentCash = paymentCash;
    this.paymentCredit = paymentCredit;
    this.paymentToggle = paymentToggle;
    this.paymentUpi = paymentUpi;
    this.root = root;
    this.scanButton = scanButton;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_* attributes are not resolved against any
    // container; the caller gets a detached view and has to attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching is done by the explicit addView below, and
    // only when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the return to the code after this block, with id left at the ID
    // that failed, which is how the exception message names the right view.
    missingId: {
      id = R.id.app_bar_container;
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      // The include is bound as soon as its root is found, so any exception from
      // IncludeToolbarBinding.bind propagates before the remaining views of this layout are
      // checked.
      IncludeToolbarBinding binding_appBarContainer = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.complete_button;
      MaterialButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.customer_input;
      MaterialAutoCompleteTextView customerInput = ViewBindings.findChildViewById(rootView, id);
      if (customerInput == null) {
        break missingId;
      }

      id = R.id.customer_layout;
      TextInputLayout customerLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerLayout == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.payment_cash;
      Button paymentCash = ViewBindings.findChildViewById(rootView, id);
      if (paymentCash == null) {
        break missingId;
      }

      id = R.id.payment_credit;
      Button paymentCredit = ViewBindings.findChildViewById(rootView, id);
      if (paymentCredit == null) {
        break missingId;
      }

      id = R.id.payment_toggle;
      MaterialButtonToggleGroup paymentToggle = ViewBindings.findChildViewById(rootView, id);
      if (paymentToggle == null) {
        break missingId;
      }

      id = R.id.payment_upi;
      Button paymentUpi = ViewBindings.findChildViewById(rootView, id);
      if (paymentUpi == null) {
        break missingId;
      }

      // The cast sits partway through the lookups, so a root that is not a LinearLayout throws
      // ClassCastException before scan_button, search_input, search_layout and total are checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.scan_button;
      ImageButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.search_input;
      MaterialAutoCompleteTextView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_layout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // rootView is cast again for the private field; both casts give the same object, so
      // getRoot() and root return the same view.
      return new ActivityBillBinding((LinearLayout) rootView, binding_appBarContainer, bottomBar,
          completeButton, customerInput, customerLayout, empty, list, paymentCash, paymentCredit,
          paymentToggle, paymentUpi, root, scanButton, searchInput, searchLayout, total);
    }
    // A missing view surfaces as NullPointerException carrying the full resource name, for example
    // "com.brirora.shop:id/scan_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
