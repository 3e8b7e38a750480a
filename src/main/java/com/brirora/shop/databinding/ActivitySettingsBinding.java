/*
 * Wraps the activity_settings layout, exposing its switches, text views and photos row, plus
 * nested bindings for the toolbar include and each settings row. bind walks the required ids in
 * field order and wraps the toolbar container in an IncludeToolbarBinding and every row container
 * in a ViewMoreRowBinding. It then passes everything to the private constructor in one call. Both
 * inflate overloads end in bind, so a layout missing any of these ids fails the same way whether
 * it was inflated here or elsewhere.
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
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Holds the views of R.layout.activity_settings: the toolbar include, three switches, two text
 * views, the photos row and nine rows. Each of the nine rows is wrapped in its own
 * ViewMoreRowBinding.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final TextView booksBody;

  @NonNull
  public final MaterialSwitch booksSwitch;

  @NonNull
  public final MaterialSwitch reminderSwitch;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ViewMoreRowBinding rowAccount;

  @NonNull
  public final ViewMoreRowBinding rowConsent;

  @NonNull
  public final ViewMoreRowBinding rowCrash;

  @NonNull
  public final ViewMoreRowBinding rowLanguage;

  @NonNull
  public final ViewMoreRowBinding rowLeaveShop;

  @NonNull
  public final ViewMoreRowBinding rowLogout;

  @NonNull
  public final ViewMoreRowBinding rowOnlineOrders;

  @NonNull
  public final ViewMoreRowBinding rowTestOrder;

  @NonNull
  public final TextView version;

  /**
   * This row is held as a plain LinearLayout, not a nested binding. Its switch is reached through
   * photosMobileDataSwitch, which bind looks up from the root on its own.
   */
  @NonNull
  public final LinearLayout photosMobileDataRow;

  @NonNull
  public final MaterialSwitch photosMobileDataSwitch;

  /**
   * This field is declared after the photos fields, so its id is the last one bind checks. A
   * layout missing only this row still fails after every other view has been found.
   */
  @NonNull
  public final ViewMoreRowBinding rowDeleteAccount;

  /**
   * The arguments are positional and many share a type, including nine ViewMoreRowBinding and
   * three MaterialSwitch. Swapping two of them still compiles but attaches a binding or switch to
   * the wrong field, so keep this parameter list, the field list and the call in bind in the same
   * order.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull TextView booksBody,
      @NonNull MaterialSwitch booksSwitch, @NonNull MaterialSwitch reminderSwitch,
      @NonNull LinearLayout root, @NonNull ViewMoreRowBinding rowAccount,
      @NonNull ViewMoreRowBinding rowConsent, @NonNull ViewMoreRowBinding rowCrash,
      @NonNull ViewMoreRowBinding rowLanguage, @NonNull ViewMoreRowBinding rowLeaveShop,
      @NonNull ViewMoreRowBinding rowLogout, @NonNull ViewMoreRowBinding rowOnlineOrders,
      @NonNull ViewMoreRowBinding rowTestOrder, @NonNull TextView version,
      @NonNull LinearLayout photosMobileDataRow, @NonNull MaterialSwitch photosMobileDataSwitch,
      @NonNull ViewMoreRowBinding rowDeleteAccount) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.booksBody = booksBody;
    this.booksSwitch = booksSwitch;
    this.reminderSwitch = reminderSwitch;
    this.root = root;
    this.rowAccount = rowAccount;
    this.rowConsent = rowConsent;
    this.rowCrash = rowCrash;
    this.rowLanguage = rowLanguage;
    this.rowLeaveShop = rowLeaveShop;
    this.rowLogout = rowLogout;
    this.rowOnlineOrders = rowOnlineOrders;
    this.rowTestOrder = rowTestOrder;
    this.version = version;
    this.photosMobileDataRow = photosMobileDataRow;
    this.photosMobileDataSwitch = photosMobileDataSwitch;
    this.rowDeleteAccount = rowDeleteAccount;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root proper layout params.
    // attachToParent set to true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out so its id can be reported.
    int id;
    // Each lookup that fails breaks out with id still set to it, so the first missing view in
    // field order is the one reported. Example: if both row_crash and version are absent,
    // row_crash is checked first, so the error names only row_crash.
    missingId: {
      id = R.id.app_bar_container;
      // This is found as a plain View because only the nested binding needs a concrete type.
      // IncludeToolbarBinding.bind receives it, and the result is stored rather than the view.
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_appBarContainer = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.books_body;
      TextView booksBody = ViewBindings.findChildViewById(rootView, id);
      if (booksBody == null) {
        break missingId;
      }

      id = R.id.books_switch;
      MaterialSwitch booksSwitch = ViewBindings.findChildViewById(rootView, id);
      if (booksSwitch == null) {
        break missingId;
      }

      id = R.id.reminder_switch;
      MaterialSwitch reminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reminderSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException after four
      // lookups have already succeeded, before any row is bound.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.row_account;
      View rowAccount = ViewBindings.findChildViewById(rootView, id);
      if (rowAccount == null) {
        break missingId;
      }
      // Each row is bound from its own found view. This gives nine separate ViewMoreRowBinding
      // objects of one type, one per row id.
      ViewMoreRowBinding binding_rowAccount = ViewMoreRowBinding.bind(rowAccount);

      id = R.id.row_consent;
      View rowConsent = ViewBindings.findChildViewById(rootView, id);
      if (rowConsent == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowConsent = ViewMoreRowBinding.bind(rowConsent);

      id = R.id.row_crash;
      View rowCrash = ViewBindings.findChildViewById(rootView, id);
      if (rowCrash == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowCrash = ViewMoreRowBinding.bind(rowCrash);

      id = R.id.row_language;
      View rowLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rowLanguage == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowLanguage = ViewMoreRowBinding.bind(rowLanguage);

      id = R.id.row_leave_shop;
      View rowLeaveShop = ViewBindings.findChildViewById(rootView, id);
      if (rowLeaveShop == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowLeaveShop = ViewMoreRowBinding.bind(rowLeaveShop);

      id = R.id.row_logout;
      View rowLogout = ViewBindings.findChildViewById(rootView, id);
      if (rowLogout == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowLogout = ViewMoreRowBinding.bind(rowLogout);

      id = R.id.row_online_orders;
      View rowOnlineOrders = ViewBindings.findChildViewById(rootView, id);
      if (rowOnlineOrders == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowOnlineOrders = ViewMoreRowBinding.bind(rowOnlineOrders);

      id = R.id.row_test_order;
      View rowTestOrder = ViewBindings.findChildViewById(rootView, id);
      if (rowTestOrder == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowTestOrder = ViewMoreRowBinding.bind(rowTestOrder);

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The photos row and its switch are separate required ids. Removing either one from the
      // layout makes bind throw, even if the other is still present.
      id = R.id.photos_mobile_data_row;
      LinearLayout photosMobileDataRow = ViewBindings.findChildViewById(rootView, id);
      if (photosMobileDataRow == null) {
        break missingId;
      }

      id = R.id.photos_mobile_data_switch;
      MaterialSwitch photosMobileDataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (photosMobileDataSwitch == null) {
        break missingId;
      }

      id = R.id.row_delete_account;
      View rowDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (rowDeleteAccount == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowDeleteAccount = ViewMoreRowBinding.bind(rowDeleteAccount);

      return new ActivitySettingsBinding((LinearLayout) rootView, binding_appBarContainer, booksBody,
          booksSwitch, reminderSwitch, root, binding_rowAccount, binding_rowConsent, binding_rowCrash,
          binding_rowLanguage, binding_rowLeaveShop, binding_rowLogout, binding_rowOnlineOrders,
          binding_rowTestOrder, version, photosMobileDataRow, photosMobileDataSwitch,
          binding_rowDeleteAccount);
    }
    // The resource name of the failed id goes into the NullPointerException, so the message points
    // at the exact view id missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
