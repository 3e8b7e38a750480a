/*
 * Wraps the online ordering screen's layout in one object whose final fields point at its required
 * views, so callers reach each widget through a typed field instead of repeated id lookups. Both
 * inflate overloads end up building the view tree from R.layout.activity_online_ordering and
 * handing its root to bind. bind can also be called on its own for a tree that already exists.
 * bind looks up every required view by id, in alphabetical order of the id names, and either
 * returns a complete instance or throws an exception naming the first id it could not find, so an
 * instance is never built around a view that was not found. The toolbar include is kept as a
 * nested IncludeToolbarBinding, and the root LinearLayout is reachable both through getRoot and
 * through the root field.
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
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityOnlineOrderingBinding implements ViewBinding {
  /**
   * The root of the inflated layout. getRoot returns it, and it is the same object as the public
   * root field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton accountButton;

  @NonNull
  public final TextView accountState;

  /**
   * Holds the binding built from the included container rather than the container view itself, so
   * the include's own views are reached through this nested object.
   */
  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextInputEditText coordinatesInput;

  @NonNull
  public final TextInputLayout coordinatesLayout;

  @NonNull
  public final MaterialButton coordinatesSaveButton;

  @NonNull
  public final MaterialSwitch deliverySwitch;

  @NonNull
  public final TextInputEditText feeInput;

  @NonNull
  public final TextInputLayout feeLayout;

  @NonNull
  public final LinearLayout hoursList;

  @NonNull
  public final TextView keepOpenWarning;

  @NonNull
  public final MaterialButton locationClearButton;

  @NonNull
  public final TextView locationDetail;

  @NonNull
  public final MaterialButton locationGpsButton;

  @NonNull
  public final TextView locationMessage;

  @NonNull
  public final TextView locationState;

  @NonNull
  public final TextInputEditText minimumInput;

  @NonNull
  public final TextInputLayout minimumLayout;

  @NonNull
  public final TextView modeError;

  @NonNull
  public final MaterialButton newCodeButton;

  @NonNull
  public final MaterialSwitch pickupSwitch;

  @NonNull
  public final TextView planState;

  @NonNull
  public final TextInputEditText preparationInput;

  @NonNull
  public final TextInputLayout preparationLayout;

  @NonNull
  public final MaterialSwitch publishSwitch;

  @NonNull
  public final MaterialButton qrButton;

  @NonNull
  public final TextInputEditText radiusInput;

  @NonNull
  public final TextInputLayout radiusLayout;

  @NonNull
  public final MaterialButton rechargeButton;

  @NonNull
  public final MaterialButton removeButton;

  @NonNull
  public final MaterialButton republishButton;

  @NonNull
  public final MaterialButton retryButton;

  /**
   * Not looked up by id: bind fills it by casting rootView, so it refers to the same LinearLayout
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton sameEveryDayButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton supportButton;

  @NonNull
  public final TextView syncDetail;

  @NonNull
  public final TextView syncState;

  /**
   * Private, so bind is the only way in. bind calls it only after every lookup has found its view,
   * which is what keeps the looked-up fields non-null.
   */
  private ActivityOnlineOrderingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton accountButton, @NonNull TextView accountState,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull LinearLayout bottomBar,
      @NonNull TextInputEditText coordinatesInput, @NonNull TextInputLayout coordinatesLayout,
      @NonNull MaterialButton coordinatesSaveButton, @NonNull MaterialSwitch deliverySwitch,
      @NonNull TextInputEditText feeInput, @NonNull TextInputLayout feeLayout,
      @NonNull LinearLayout hoursList, @NonNull TextView keepOpenWarning,
      @NonNull MaterialButton locationClearButton, @NonNull TextView locationDetail,
      @NonNull MaterialButton locationGpsButton, @NonNull TextView locationMessage,
      @NonNull TextView locationState, @NonNull TextInputEditText minimumInput,
      @NonNull TextInputLayout minimumLayout, @NonNull TextView modeError,
      @NonNull MaterialButton newCodeButton, @NonNull MaterialSwitch pickupSwitch,
      @NonNull TextView planState, @NonNull TextInputEditText preparationInput,
      @NonNull TextInputLayout preparationLayout, @NonNull MaterialSwitch publishSwitch,
      @NonNull MaterialButton qrButton, @NonNull TextInputEditText radiusInput,
      @NonNull TextInputLayout radiusLayout, @NonNull MaterialButton rechargeButton,
      @NonNull MaterialButton removeButton, @NonNull MaterialButton republishButton,
      @NonNull MaterialButton retryButton, @NonNull LinearLayout root,
      @NonNull MaterialButton sameEveryDayButton, @NonNull MaterialButton saveButton,
      @NonNull MaterialButton supportButton, @NonNull TextView syncDetail,
      @NonNull TextView syncState) {
    this.rootView = rootView;
    this.accountButton = accountButton;
    this.accountState = accountState;
    this.appBarContainer = appBarContainer;
    this.bottomBar = bottomBar;
    this.coordinatesInput = coordinatesInput;
    this.coordinatesLayout = coordinatesLayout;
    this.coordinatesSaveButton = coordinatesSaveButton;
    this.deliverySwitch = deliverySwitch;
    this.feeInput = feeInput;
    this.feeLayout = feeLayout;
    this.hoursList = hoursList;
    this.keepOpenWarning = keepOpenWarning;
    this.locationClearButton = locationClearButton;
    this.locationDetail = locationDetail;
    this.locationGpsButton = locationGpsButton;
    this.locationMessage = locationMessage;
    this.locationState = locationState;
    this.minimumInput = minimumInput;
    this.minimumLayout = minimumLayout;
    this.modeError = modeError;
    this.newCodeButton = newCodeButton;
    this.pickupSwitch = pickupSwitch;
    this.planState = planState;
    this.preparationInput = preparationInput;
    this.preparationLayout = preparationLayout;
    this.publishSwitch = publishSwitch;
    this.qrButton = qrButton;
    this.radiusInput = radiusInput;
    this.radiusLayout = radiusLayout;
    this.rechargeButton = rechargeButton;
    this.removeButton = removeButton;
    this.republishButton = republishButton;
    this.retryButton = retryButton;
    this.root = root;
    this.sameEveryDayButton = sameEveryDayButton;
    this.saveButton = saveButton;
    this.supportButton = supportButton;
    this.syncDetail = syncDetail;
    this.syncState = syncState;
  }

  /**
   * Satisfies ViewBinding by returning the layout root, typed as LinearLayout so callers get it
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineOrderingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout attributes are not turned into LayoutParams by
    // any container, and the returned tree is attached to nothing until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlineOrderingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent still supplies
    // LayoutParams for the root, but LayoutInflater then returns the inflated root instead of the
    // parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.activity_online_ordering, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated copy of this layout: rootView must be a LinearLayout, and every required
   * id must be found among its child views, or an exception is thrown before any instance exists.
   * A view that has the right id but a different class fails at its assignment with a
   * ClassCastException rather than with the missing-view message, because findChildViewById
   * returns a generic type that is cast where it is assigned.
   */
  @NonNull
  public static ActivityOnlineOrderingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The block's last statement returns, so control falls past it only through a break. The
    // lookups run in alphabetical order of id names, so when several views are absent the message
    // names the first one by that order. For example, if fee_input and qr_button are both missing,
    // the block stops at fee_input and qr_button is never checked.
    missingId: {
      id = R.id.account_button;
      MaterialButton accountButton = ViewBindings.findChildViewById(rootView, id);
      if (accountButton == null) {
        break missingId;
      }

      id = R.id.account_state;
      TextView accountState = ViewBindings.findChildViewById(rootView, id);
      if (accountState == null) {
        break missingId;
      }

      // The include container is looked up like any other child, and only once it is found is it
      // passed to IncludeToolbarBinding.bind.
      id = R.id.app_bar_container;
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      // Creating the nested binding here means the field stores that object instead of the raw
      // container view. The later lookups still search the tree under rootView.
      IncludeToolbarBinding appBarContainerBinding = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.coordinates_input;
      TextInputEditText coordinatesInput = ViewBindings.findChildViewById(rootView, id);
      if (coordinatesInput == null) {
        break missingId;
      }

      id = R.id.coordinates_layout;
      TextInputLayout coordinatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatesLayout == null) {
        break missingId;
      }

      id = R.id.coordinates_save_button;
      MaterialButton coordinatesSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (coordinatesSaveButton == null) {
        break missingId;
      }

      id = R.id.delivery_switch;
      MaterialSwitch deliverySwitch = ViewBindings.findChildViewById(rootView, id);
      if (deliverySwitch == null) {
        break missingId;
      }

      id = R.id.fee_input;
      TextInputEditText feeInput = ViewBindings.findChildViewById(rootView, id);
      if (feeInput == null) {
        break missingId;
      }

      id = R.id.fee_layout;
      TextInputLayout feeLayout = ViewBindings.findChildViewById(rootView, id);
      if (feeLayout == null) {
        break missingId;
      }

      id = R.id.hours_list;
      LinearLayout hoursList = ViewBindings.findChildViewById(rootView, id);
      if (hoursList == null) {
        break missingId;
      }

      id = R.id.keep_open_warning;
      TextView keepOpenWarning = ViewBindings.findChildViewById(rootView, id);
      if (keepOpenWarning == null) {
        break missingId;
      }

      id = R.id.location_clear_button;
      MaterialButton locationClearButton = ViewBindings.findChildViewById(rootView, id);
      if (locationClearButton == null) {
        break missingId;
      }

      id = R.id.location_detail;
      TextView locationDetail = ViewBindings.findChildViewById(rootView, id);
      if (locationDetail == null) {
        break missingId;
      }

      id = R.id.location_gps_button;
      MaterialButton locationGpsButton = ViewBindings.findChildViewById(rootView, id);
      if (locationGpsButton == null) {
        break missingId;
      }

      id = R.id.location_message;
      TextView locationMessage = ViewBindings.findChildViewById(rootView, id);
      if (locationMessage == null) {
        break missingId;
      }

      id = R.id.location_state;
      TextView locationState = ViewBindings.findChildViewById(rootView, id);
      if (locationState == null) {
        break missingId;
      }

      id = R.id.minimum_input;
      TextInputEditText minimumInput = ViewBindings.findChildViewById(rootView, id);
      if (minimumInput == null) {
        break missingId;
      }

      id = R.id.minimum_layout;
      TextInputLayout minimumLayout = ViewBindings.findChildViewById(rootView, id);
      if (minimumLayout == null) {
        break missingId;
      }

      id = R.id.mode_error;
      TextView modeError = ViewBindings.findChildViewById(rootView, id);
      if (modeError == null) {
        break missingId;
      }

      id = R.id.new_code_button;
      MaterialButton newCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (newCodeButton == null) {
        break missingId;
      }

      id = R.id.pickup_switch;
      MaterialSwitch pickupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pickupSwitch == null) {
        break missingId;
      }

      id = R.id.plan_state;
      TextView planState = ViewBindings.findChildViewById(rootView, id);
      if (planState == null) {
        break missingId;
      }

      id = R.id.preparation_input;
      TextInputEditText preparationInput = ViewBindings.findChildViewById(rootView, id);
      if (preparationInput == null) {
        break missingId;
      }

      id = R.id.preparation_layout;
      TextInputLayout preparationLayout = ViewBindings.findChildViewById(rootView, id);
      if (preparationLayout == null) {
        break missingId;
      }

      id = R.id.publish_switch;
      MaterialSwitch publishSwitch = ViewBindings.findChildViewById(rootView, id);
      if (publishSwitch == null) {
        break missingId;
      }

      id = R.id.qr_button;
      MaterialButton qrButton = ViewBindings.findChildViewById(rootView, id);
      if (qrButton == null) {
        break missingId;
      }

      id = R.id.radius_input;
      TextInputEditText radiusInput = ViewBindings.findChildViewById(rootView, id);
      if (radiusInput == null) {
        break missingId;
      }

      id = R.id.radius_layout;
      TextInputLayout radiusLayout = ViewBindings.findChildViewById(rootView, id);
      if (radiusLayout == null) {
        break missingId;
      }

      id = R.id.recharge_button;
      MaterialButton rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.remove_button;
      MaterialButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.republish_button;
      MaterialButton republishButton = ViewBindings.findChildViewById(rootView, id);
      if (republishButton == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // This casts rootView itself and sits where root falls in alphabetical order. If rootView is
      // not a LinearLayout, a ClassCastException is thrown here, after the earlier lookups have
      // already succeeded, instead of the missing-view exception.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.same_every_day_button;
      MaterialButton sameEveryDayButton = ViewBindings.findChildViewById(rootView, id);
      if (sameEveryDayButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.support_button;
      MaterialButton supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.sync_detail;
      TextView syncDetail = ViewBindings.findChildViewById(rootView, id);
      if (syncDetail == null) {
        break missingId;
      }

      id = R.id.sync_state;
      TextView syncState = ViewBindings.findChildViewById(rootView, id);
      if (syncState == null) {
        break missingId;
      }

      // Reached only when none of the lookups broke out. rootView is cast again for the private
      // rootView field, so both that field and root refer to the same object.
      return new ActivityOnlineOrderingBinding((LinearLayout) rootView, accountButton, accountState,
          appBarContainerBinding, bottomBar, coordinatesInput, coordinatesLayout,
          coordinatesSaveButton, deliverySwitch, feeInput, feeLayout, hoursList, keepOpenWarning,
          locationClearButton, locationDetail, locationGpsButton, locationMessage, locationState,
          minimumInput, minimumLayout, modeError, newCodeButton, pickupSwitch, planState,
          preparationInput, preparationLayout, publishSwitch, qrButton, radiusInput, radiusLayout,
          rechargeButton, removeButton, republishButton, retryButton, root, sameEveryDayButton,
          saveButton, supportButton, syncDetail, syncState);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full
    // package:type/entry name, so the message reads like com.brirora.shop:id/fee_input instead of
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException carrying that name. A layout
    // lacking any of these ids therefore fails at bind time, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
