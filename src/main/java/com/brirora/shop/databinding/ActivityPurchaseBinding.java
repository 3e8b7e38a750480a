/*
 * Binds the views of the activity_purchase layout to typed final fields, including a nested
 * IncludeToolbarBinding for the app_bar_container include. inflate builds the tree from
 * R.layout.activity_purchase and hands it to bind. bind looks up each required id below the root
 * in a fixed order, wraps the app_bar_container view in its own binding, and builds the object
 * only when nothing is missing. The first absent id ends bind with a NullPointerException that
 * names it, and the root must be a LinearLayout.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the IncludeToolbarBinding built from the app_bar_container view, not that view itself.
   */
  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final TextInputEditText billNumberInput;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  /**
   * Same LinearLayout as rootView, taken by cast rather than by id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ImageButton scanButton;

  @NonNull
  public final MaterialAutoCompleteTextView searchInput;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final MaterialAutoCompleteTextView supplierInput;

  @NonNull
  public final TextInputLayout supplierLayout;

  /**
   * Private; bind calls it only after every argument has been found non-null.
   */
  private ActivityPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding appBarContainer,
      @NonNull TextInputEditText billNumberInput, @NonNull LinearLayout bottomBar,
      @NonNull TextView empty, @NonNull RecyclerView list, @NonNull LinearLayout root,
      @NonNull MaterialButton saveButton, @NonNull ImageButton scanButton,
      @NonNull MaterialAutoCompleteTextView searchInput, @NonNull TextInputLayout searchLayout,
      @NonNull MaterialAutoCompleteTextView supplierInput,
      @NonNull TextInputLayout supplierLayout) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.billNumberInput = billNumberInput;
    this.bottomBar = bottomBar;
    this.empty = empty;
    this.list = list;
    this.root = root;
    this.saveButton = saveButton;
    this.scanButton = scanButton;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.supplierInput = supplierInput;
    this.supplierLayout = supplierLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached result: passes a null parent and false, so nothing is attached.
   */
  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent by hand, so the returned root is always the
    // layout's own view rather than parent.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each id is stored before its search, so a break leaves id naming the first missing view. For
    // example, a layout without scan_button leaves R.id.scan_button in id and skips the remaining
    // lookups.
    missingId: {
      id = R.id.app_bar_container;
      // Found as a plain View because only the wrapping binding below needs its contents.
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      // Bound only after the null check, so a missing container is reported by this method under
      // app_bar_container.
      IncludeToolbarBinding appBarContainerBinding = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.bill_number_input;
      TextInputEditText billNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (billNumberInput == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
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

      // Cast of the root itself, placed among the lookups; a root that is not a LinearLayout
      // throws ClassCastException here, after the earlier ids were found.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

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

      id = R.id.supplier_input;
      MaterialAutoCompleteTextView supplierInput = ViewBindings.findChildViewById(rootView, id);
      if (supplierInput == null) {
        break missingId;
      }

      id = R.id.supplier_layout;
      TextInputLayout supplierLayout = ViewBindings.findChildViewById(rootView, id);
      if (supplierLayout == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is passed twice, once as the private
      // rootView and once as the public root.
      return new ActivityPurchaseBinding((LinearLayout) rootView, appBarContainerBinding,
          billNumberInput, bottomBar, empty, list, root, saveButton, scanButton, searchInput,
          searchLayout, supplierInput, supplierLayout);
    }
    // Converts the int id to a resource name of the form package:id/entry, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails outright instead of returning a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
