/*
 * Binds the fragment_more layout, whose root is a ScrollView, to thirteen ViewMoreRowBinding
 * fields, one per row. Both inflate overloads feed the root to bind. bind finds each row's root
 * view below the ScrollView, binds it with ViewMoreRowBinding.bind, and keeps only the resulting
 * bindings, not the raw row views. Binding stops at the first missing row with a
 * NullPointerException naming its ID, so any instance that is returned has all thirteen rows.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * The root must be a ScrollView, because bind casts to that type before building the instance.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The rows are declared, and checked in bind, in alphabetical order of their IDs, from
   * row_backup through row_sync.
   */
  @NonNull
  public final ViewMoreRowBinding rowBackup;

  @NonNull
  public final ViewMoreRowBinding rowExpiry;

  @NonNull
  public final ViewMoreRowBinding rowOversold;

  @NonNull
  public final ViewMoreRowBinding rowProfile;

  @NonNull
  public final ViewMoreRowBinding rowReorder;

  @NonNull
  public final ViewMoreRowBinding rowReports;

  @NonNull
  public final ViewMoreRowBinding rowSales;

  @NonNull
  public final ViewMoreRowBinding rowSettings;

  @NonNull
  public final ViewMoreRowBinding rowStaff;

  @NonNull
  public final ViewMoreRowBinding rowSubscription;

  @NonNull
  public final ViewMoreRowBinding rowSuppliers;

  @NonNull
  public final ViewMoreRowBinding rowSupport;

  @NonNull
  public final ViewMoreRowBinding rowSync;

  /**
   * The constructor is private, so the only way to get an instance is through bind after all
   * thirteen rows have been found.
   */
  private FragmentMoreBinding(@NonNull ScrollView rootView, @NonNull ViewMoreRowBinding rowBackup,
      @NonNull ViewMoreRowBinding rowExpiry, @NonNull ViewMoreRowBinding rowOversold,
      @NonNull ViewMoreRowBinding rowProfile, @NonNull ViewMoreRowBinding rowReorder,
      @NonNull ViewMoreRowBinding rowReports, @NonNull ViewMoreRowBinding rowSales,
      @NonNull ViewMoreRowBinding rowSettings, @NonNull ViewMoreRowBinding rowStaff,
      @NonNull ViewMoreRowBinding rowSubscription, @NonNull ViewMoreRowBinding rowSuppliers,
      @NonNull ViewMoreRowBinding rowSupport, @NonNull ViewMoreRowBinding rowSync) {
    this.rootView = rootView;
    this.rowBackup = rowBackup;
    this.rowExpiry = rowExpiry;
    this.rowOversold = rowOversold;
    this.rowProfile = rowProfile;
    this.rowReorder = rowReorder;
    this.rowReports = rowReports;
    this.rowSales = rowSales;
    this.rowSettings = rowSettings;
    this.rowStaff = rowStaff;
    this.rowSubscription = rowSubscription;
    this.rowSuppliers = rowSuppliers;
    this.rowSupport = rowSupport;
    this.rowSync = rowSync;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params; attaching it is the caller's job.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only shapes the root's layout params. The
    // explicit addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every row follows the same three steps: set id, find the row root, then bind it. A null at
    // any row breaks out with id naming that row, so the throw reports the first gap. For example,
    // a missing row_staff means row_subscription through row_sync are never searched.
    missingId: {
      id = R.id.row_backup;
      View rowBackup = ViewBindings.findChildViewById(rootView, id);
      if (rowBackup == null) {
        break missingId;
      }
      // The nested bind is called on the row root that was just found, so it works inside that
      // row's subtree, not the whole screen.
      ViewMoreRowBinding binding_rowBackup = ViewMoreRowBinding.bind(rowBackup);

      id = R.id.row_expiry;
      View rowExpiry = ViewBindings.findChildViewById(rootView, id);
      if (rowExpiry == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowExpiry = ViewMoreRowBinding.bind(rowExpiry);

      id = R.id.row_oversold;
      View rowOversold = ViewBindings.findChildViewById(rootView, id);
      if (rowOversold == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowOversold = ViewMoreRowBinding.bind(rowOversold);

      id = R.id.row_profile;
      View rowProfile = ViewBindings.findChildViewById(rootView, id);
      if (rowProfile == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowProfile = ViewMoreRowBinding.bind(rowProfile);

      id = R.id.row_reorder;
      View rowReorder = ViewBindings.findChildViewById(rootView, id);
      if (rowReorder == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowReorder = ViewMoreRowBinding.bind(rowReorder);

      id = R.id.row_reports;
      View rowReports = ViewBindings.findChildViewById(rootView, id);
      if (rowReports == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowReports = ViewMoreRowBinding.bind(rowReports);

      id = R.id.row_sales;
      View rowSales = ViewBindings.findChildViewById(rootView, id);
      if (rowSales == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowSales = ViewMoreRowBinding.bind(rowSales);

      id = R.id.row_settings;
      View rowSettings = ViewBindings.findChildViewById(rootView, id);
      if (rowSettings == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowSettings = ViewMoreRowBinding.bind(rowSettings);

      id = R.id.row_staff;
      View rowStaff = ViewBindings.findChildViewById(rootView, id);
      if (rowStaff == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowStaff = ViewMoreRowBinding.bind(rowStaff);

      id = R.id.row_subscription;
      View rowSubscription = ViewBindings.findChildViewById(rootView, id);
      if (rowSubscription == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowSubscription = ViewMoreRowBinding.bind(rowSubscription);

      id = R.id.row_suppliers;
      View rowSuppliers = ViewBindings.findChildViewById(rootView, id);
      if (rowSuppliers == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowSuppliers = ViewMoreRowBinding.bind(rowSuppliers);

      id = R.id.row_support;
      View rowSupport = ViewBindings.findChildViewById(rootView, id);
      if (rowSupport == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowSupport = ViewMoreRowBinding.bind(rowSupport);

      id = R.id.row_sync;
      View rowSync = ViewBindings.findChildViewById(rootView, id);
      if (rowSync == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_rowSync = ViewMoreRowBinding.bind(rowSync);

      // The cast happens only after all thirteen rows have been bound. A non-ScrollView root
      // therefore fails here with a ClassCastException rather than with the missing-view error.
      return new FragmentMoreBinding((ScrollView) rootView, binding_rowBackup, binding_rowExpiry,
          binding_rowOversold, binding_rowProfile, binding_rowReorder, binding_rowReports,
          binding_rowSales, binding_rowSettings, binding_rowStaff, binding_rowSubscription,
          binding_rowSuppliers, binding_rowSupport, binding_rowSync);
    }
    // Names the missing row in package:type/entry form, such as "com.brirora.shop:id/row_sync".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException, not a partly filled binding, whenever any of the
    // thirteen rows is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
