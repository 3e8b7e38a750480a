/*
 * Gives typed, non-null references to the views of the activity_subscription layout, so screen
 * code never calls findViewById itself. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or hands an already inflated view to bind directly.
 * bind looks up every required id in a fixed order, wraps the app bar container in its own
 * IncludeToolbarBinding, and passes all the views to the private constructor. The first id it
 * cannot find stops it with a NullPointerException naming that id. Once built, the object only
 * holds final references and does no further work.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for activity_subscription.
 */
public final class ActivitySubscriptionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as the public root field,
   * because bind passes rootView for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a View: bind wraps the app_bar_container view with
   * IncludeToolbarBinding.bind, so the toolbar's children are reached through this object.
   */
  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final MaterialButton callButton;

  @NonNull
  public final MaterialButton copyButton;

  @NonNull
  public final MaterialButton couponButton;

  @NonNull
  public final TextInputEditText couponInput;

  @NonNull
  public final TextInputLayout couponLayout;

  @NonNull
  public final TextView couponOffer;

  @NonNull
  public final LinearLayout couponRow;

  @NonNull
  public final TextView coversBody;

  @NonNull
  public final TextView discountAmount;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final LinearLayout discountRow;

  @NonNull
  public final LinearLayout lines;

  @NonNull
  public final TextView note;

  @NonNull
  public final MaterialButton payButton;

  @NonNull
  public final TextView payInstructions;

  @NonNull
  public final TextView payNote;

  @NonNull
  public final LinearLayout payments;

  @NonNull
  public final TextView paymentsTitle;

  @NonNull
  public final MaterialButton refreshButton;

  /**
   * Not found by id like the other fields. bind fills it with the bound view itself, so it always
   * equals getRoot().
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView stateBody;

  @NonNull
  public final TextView stateTitle;

  @NonNull
  public final TextView toPay;

  @NonNull
  public final LinearLayout toPayRow;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView vpa;

  @NonNull
  public final LinearLayout vpaRow;

  /**
   * Takes the views in the same order bind passes them. Many parameters share a type (TextView,
   * LinearLayout, MaterialButton), so a swapped argument still compiles and silently wires the
   * wrong view to a field.
   */
  private ActivitySubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull MaterialButton callButton,
      @NonNull MaterialButton copyButton, @NonNull MaterialButton couponButton,
      @NonNull TextInputEditText couponInput, @NonNull TextInputLayout couponLayout,
      @NonNull TextView couponOffer, @NonNull LinearLayout couponRow, @NonNull TextView coversBody,
      @NonNull TextView discountAmount, @NonNull TextView discountLabel,
      @NonNull LinearLayout discountRow, @NonNull LinearLayout lines, @NonNull TextView note,
      @NonNull MaterialButton payButton, @NonNull TextView payInstructions,
      @NonNull TextView payNote, @NonNull LinearLayout payments, @NonNull TextView paymentsTitle,
      @NonNull MaterialButton refreshButton, @NonNull LinearLayout root,
      @NonNull TextView stateBody, @NonNull TextView stateTitle, @NonNull TextView toPay,
      @NonNull LinearLayout toPayRow, @NonNull TextView total, @NonNull TextView vpa,
      @NonNull LinearLayout vpaRow) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.callButton = callButton;
    this.copyButton = copyButton;
    this.couponButton = couponButton;
    this.couponInput = couponInput;
    this.couponLayout = couponLayout;
    this.couponOffer = couponOffer;
    this.couponRow = couponRow;
    this.coversBody = coversBody;
    this.discountAmount = discountAmount;
    this.discountLabel = discountLabel;
    this.discountRow = discountRow;
    this.lines = lines;
    this.note = note;
    this.payButton = payButton;
    this.payInstructions = payInstructions;
    this.payNote = payNote;
    this.payments = payments;
    this.paymentsTitle = paymentsTitle;
    this.refreshButton = refreshButton;
    this.root = root;
    this.stateBody = stateBody;
    this.stateTitle = stateTitle;
    this.toPay = toPay;
    this.toPayRow = toPayRow;
    this.total = total;
    this.vpa = vpa;
    this.vpaRow = vpaRow;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use the layout's root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach. Without a parent, LayoutInflater
   * does not turn the root's layout_ attributes into layout params.
   */
  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attachToParent is true. With attach true,
    // LayoutInflater would return the parent instead of the layout's root, and bind needs the
    // root. Passing parent still lets the root's layout params be built for that parent.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was missing. The labeled
    // block lets every failed check share the one throw at the end.
    int id;
    missingId: {
      id = R.id.app_bar_container;
      // findChildViewById searches below rootView, not rootView itself, and returns null on a miss
      // rather than throwing.
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      // IncludeToolbarBinding.bind runs its own lookups inside the included view, so a view
      // missing there fails before any later id here is checked.
      IncludeToolbarBinding binding_appBarContainer = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.call_button;
      MaterialButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.copy_button;
      MaterialButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.coupon_button;
      MaterialButton couponButton = ViewBindings.findChildViewById(rootView, id);
      if (couponButton == null) {
        break missingId;
      }

      id = R.id.coupon_input;
      TextInputEditText couponInput = ViewBindings.findChildViewById(rootView, id);
      if (couponInput == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      TextInputLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_offer;
      TextView couponOffer = ViewBindings.findChildViewById(rootView, id);
      if (couponOffer == null) {
        break missingId;
      }

      id = R.id.coupon_row;
      LinearLayout couponRow = ViewBindings.findChildViewById(rootView, id);
      if (couponRow == null) {
        break missingId;
      }

      id = R.id.covers_body;
      TextView coversBody = ViewBindings.findChildViewById(rootView, id);
      if (coversBody == null) {
        break missingId;
      }

      id = R.id.discount_amount;
      TextView discountAmount = ViewBindings.findChildViewById(rootView, id);
      if (discountAmount == null) {
        break missingId;
      }

      id = R.id.discount_label;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.discount_row;
      LinearLayout discountRow = ViewBindings.findChildViewById(rootView, id);
      if (discountRow == null) {
        break missingId;
      }

      id = R.id.lines;
      LinearLayout lines = ViewBindings.findChildViewById(rootView, id);
      if (lines == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.pay_button;
      MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.pay_instructions;
      TextView payInstructions = ViewBindings.findChildViewById(rootView, id);
      if (payInstructions == null) {
        break missingId;
      }

      id = R.id.pay_note;
      TextView payNote = ViewBindings.findChildViewById(rootView, id);
      if (payNote == null) {
        break missingId;
      }

      id = R.id.payments;
      LinearLayout payments = ViewBindings.findChildViewById(rootView, id);
      if (payments == null) {
        break missingId;
      }

      id = R.id.payments_title;
      TextView paymentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentsTitle == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      MaterialButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.state_body;
      TextView stateBody = ViewBindings.findChildViewById(rootView, id);
      if (stateBody == null) {
        break missingId;
      }

      id = R.id.state_title;
      TextView stateTitle = ViewBindings.findChildViewById(rootView, id);
      if (stateTitle == null) {
        break missingId;
      }

      id = R.id.to_pay;
      TextView toPay = ViewBindings.findChildViewById(rootView, id);
      if (toPay == null) {
        break missingId;
      }

      id = R.id.to_pay_row;
      LinearLayout toPayRow = ViewBindings.findChildViewById(rootView, id);
      if (toPayRow == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.vpa;
      TextView vpa = ViewBindings.findChildViewById(rootView, id);
      if (vpa == null) {
        break missingId;
      }

      id = R.id.vpa_row;
      LinearLayout vpaRow = ViewBindings.findChildViewById(rootView, id);
      if (vpaRow == null) {
        break missingId;
      }

      // rootView is not searched for this id; the root field is the bound view itself. The cast
      // throws ClassCastException if bind is given a view that is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      // Reached only when every lookup succeeded, so each constructor argument is non-null.
      return new ActivitySubscriptionBinding((LinearLayout) rootView, binding_appBarContainer,
          callButton, copyButton, couponButton, couponInput, couponLayout, couponOffer, couponRow,
          coversBody, discountAmount, discountLabel, discountRow, lines, note, payButton,
          payInstructions, payNote, payments, paymentsTitle, refreshButton, root, stateBody,
          stateTitle, toPay, toPayRow, total, vpa, vpaRow);
    }
    // Only reached by a break, with id holding the first missing id in lookup order.
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
