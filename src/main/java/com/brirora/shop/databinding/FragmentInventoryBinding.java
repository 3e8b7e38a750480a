/*
 * Wraps the inflated fragment_inventory layout and gives a typed field for each of its required
 * child views, so callers use fields instead of looking views up by ID. Both inflate overloads
 * build the view tree and hand its root to bind. bind finds each child in a fixed order, wraps the
 * four stat card roots in their own ViewStatCardBinding, and passes everything to the private
 * constructor. A missing view ends binding with a NullPointerException that names it, so a
 * returned instance has every field set.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentInventoryBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot. bind casts the root it is given to
   * FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addProductFab;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipExpiring;

  @NonNull
  public final Chip chipLow;

  @NonNull
  public final Chip chipNoBarcode;

  @NonNull
  public final Chip chipOut;

  @NonNull
  public final ChipGroup departmentGroup;

  @NonNull
  public final HorizontalScrollView departmentScroll;

  @NonNull
  public final ExtendedFloatingActionButton draftFab;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView emptyBody;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final ChipGroup filterGroup;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final ImageButton sortButton;

  /**
   * The stat cards are stored as nested bindings rather than raw views. Each one wraps a card root
   * that bind found and checked for null.
   */
  @NonNull
  public final ViewStatCardBinding statExpiring;

  @NonNull
  public final ViewStatCardBinding statLow;

  @NonNull
  public final ViewStatCardBinding statProducts;

  @NonNull
  public final ViewStatCardBinding statValue;

  /**
   * The constructor is private, so instances come only from bind, and only after every lookup has
   * succeeded.
   */
  private FragmentInventoryBinding(@NonNull FrameLayout rootView,
      @NonNull ExtendedFloatingActionButton addProductFab, @NonNull Chip chipAll,
      @NonNull Chip chipExpiring, @NonNull Chip chipLow, @NonNull Chip chipNoBarcode,
      @NonNull Chip chipOut, @NonNull ChipGroup departmentGroup,
      @NonNull HorizontalScrollView departmentScroll,
      @NonNull ExtendedFloatingActionButton draftFab, @NonNull LinearLayout empty,
      @NonNull TextView emptyBody, @NonNull TextView emptyTitle, @NonNull ChipGroup filterGroup,
      @NonNull RecyclerView list, @NonNull TextInputEditText searchInput,
      @NonNull TextInputLayout searchLayout, @NonNull ImageButton sortButton,
      @NonNull ViewStatCardBinding statExpiring, @NonNull ViewStatCardBinding statLow,
      @NonNull ViewStatCardBinding statProducts, @NonNull ViewStatCardBinding statValue) {
    this.rootView = rootView;
    this.addProductFab = addProductFab;
    this.chipAll = chipAll;
    this.chipExpiring = chipExpiring;
    this.chipLow = chipLow;
    this.chipNoBarcode = chipNoBarcode;
    this.chipOut = chipOut;
    this.departmentGroup = departmentGroup;
    this.departmentScroll = departmentScroll;
    this.draftFab = draftFab;
    this.empty = empty;
    this.emptyBody = emptyBody;
    this.emptyTitle = emptyTitle;
    this.filterGroup = filterGroup;
    this.list = list;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.sortButton = sortButton;
    this.statExpiring = statExpiring;
    this.statLow = statLow;
    this.statProducts = statProducts;
    this.statValue = statValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the root comes back detached. The caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params for the root, and attaching is done
    // separately below. If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The child lookups depend only on the root's own subtree, so bind behaves the same whether or
    // not the root was just attached.
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching. When a view is missing, break leaves the
    // block with id still naming that view, and control falls to the throw below; only a run where
    // every lookup succeeds reaches the return. Lookups stop at the first gap: if chip_low is
    // absent, chip_no_barcode and every later view are never searched.
    missingId: {
      id = R.id.add_product_fab;
      // ViewBindings.findChildViewById searches the subtrees of rootView's children, not rootView
      // itself. It returns null when the ID does not occur below the root.
      ExtendedFloatingActionButton addProductFab = ViewBindings.findChildViewById(rootView, id);
      if (addProductFab == null) {
        break missingId;
      }

      id = R.id.chip_all;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chip_expiring;
      Chip chipExpiring = ViewBindings.findChildViewById(rootView, id);
      if (chipExpiring == null) {
        break missingId;
      }

      id = R.id.chip_low;
      Chip chipLow = ViewBindings.findChildViewById(rootView, id);
      if (chipLow == null) {
        break missingId;
      }

      id = R.id.chip_no_barcode;
      Chip chipNoBarcode = ViewBindings.findChildViewById(rootView, id);
      if (chipNoBarcode == null) {
        break missingId;
      }

      id = R.id.chip_out;
      Chip chipOut = ViewBindings.findChildViewById(rootView, id);
      if (chipOut == null) {
        break missingId;
      }

      id = R.id.department_group;
      ChipGroup departmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (departmentGroup == null) {
        break missingId;
      }

      id = R.id.department_scroll;
      HorizontalScrollView departmentScroll = ViewBindings.findChildViewById(rootView, id);
      if (departmentScroll == null) {
        break missingId;
      }

      id = R.id.draft_fab;
      ExtendedFloatingActionButton draftFab = ViewBindings.findChildViewById(rootView, id);
      if (draftFab == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_body;
      TextView emptyBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyBody == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.filter_group;
      ChipGroup filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.search_input;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_layout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.sort_button;
      ImageButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.stat_expiring;
      // Each stat card is found as a plain View and null-checked here. Only then is it handed to
      // ViewStatCardBinding.bind, whose result, not the raw view, becomes the field.
      View statExpiring = ViewBindings.findChildViewById(rootView, id);
      if (statExpiring == null) {
        break missingId;
      }
      ViewStatCardBinding binding_statExpiring = ViewStatCardBinding.bind(statExpiring);

      id = R.id.stat_low;
      View statLow = ViewBindings.findChildViewById(rootView, id);
      if (statLow == null) {
        break missingId;
      }
      ViewStatCardBinding binding_statLow = ViewStatCardBinding.bind(statLow);

      id = R.id.stat_products;
      View statProducts = ViewBindings.findChildViewById(rootView, id);
      if (statProducts == null) {
        break missingId;
      }
      ViewStatCardBinding binding_statProducts = ViewStatCardBinding.bind(statProducts);

      id = R.id.stat_value;
      View statValue = ViewBindings.findChildViewById(rootView, id);
      if (statValue == null) {
        break missingId;
      }
      ViewStatCardBinding binding_statValue = ViewStatCardBinding.bind(statValue);

      // The cast requires the layout's root to be a FrameLayout. Any other root type fails here
      // with a ClassCastException even after all the lookups have succeeded.
      return new FragmentInventoryBinding((FrameLayout) rootView, addProductFab, chipAll,
          chipExpiring, chipLow, chipNoBarcode, chipOut, departmentGroup, departmentScroll,
          draftFab, empty, emptyBody, emptyTitle, filterGroup, list, searchInput, searchLayout,
          sortButton, binding_statExpiring, binding_statLow, binding_statProducts, binding_statValue);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: com.brirora.shop:id/chip_low".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore see a NullPointerException for any layout that lacks a required view; a
    // partly bound instance is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
