/*
 * Binds a sheet layout made of three option rows, each an included row wrapped in its own
 * ViewMoreRowBinding. inflate builds R.layout.sheet_add_product and passes it to bind, which finds
 * the option_loose, option_scan and option_type views in that order, binds each in turn, and
 * builds the holder only when all three are found. A missing ID stops the search and is reported
 * in a NullPointerException.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;

public final class SheetAddProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested bindings; a row's own children are reached through these rather than through fields on
   * this class.
   */
  @NonNull
  public final ViewMoreRowBinding optionLoose;

  @NonNull
  public final ViewMoreRowBinding optionScan;

  @NonNull
  public final ViewMoreRowBinding optionType;

  private SheetAddProductBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMoreRowBinding optionLoose, @NonNull ViewMoreRowBinding optionScan,
      @NonNull ViewMoreRowBinding optionType) {
    this.rootView = rootView;
    this.optionLoose = optionLoose;
    this.optionScan = optionScan;
    this.optionType = optionType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetAddProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps bind receiving the sheet's LinearLayout root; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.sheet_add_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetAddProductBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here to the exception, so later options are not searched; if
    // option_scan is absent, the message names it and option_type is never looked up.
    missingId: {
      id = R.id.option_loose;
      View optionLoose = ViewBindings.findChildViewById(rootView, id);
      if (optionLoose == null) {
        break missingId;
      }
      // Each row is bound right after it is found, so an exception from ViewMoreRowBinding.bind
      // stops the later lookups.
      ViewMoreRowBinding binding_optionLoose = ViewMoreRowBinding.bind(optionLoose);

      id = R.id.option_scan;
      View optionScan = ViewBindings.findChildViewById(rootView, id);
      if (optionScan == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_optionScan = ViewMoreRowBinding.bind(optionScan);

      id = R.id.option_type;
      View optionType = ViewBindings.findChildViewById(rootView, id);
      if (optionType == null) {
        break missingId;
      }
      ViewMoreRowBinding binding_optionType = ViewMoreRowBinding.bind(optionType);

      // The cast requires the sheet's root to be a LinearLayout.
      return new SheetAddProductBinding((LinearLayout) rootView, binding_optionLoose,
          binding_optionScan, binding_optionType);
    }
    // id still holds the option that was not found, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
