/*
 * Holds typed references to the views of the product edit form, so callers reach them without id
 * lookups. inflate builds R.layout.activity_product_edit and passes its root to bind. bind finds
 * each required child by id, wraps the toolbar include and the two photo tiles in their own
 * binding objects, and hands all of them to the private constructor. Each of the eleven text
 * inputs is held twice: once as its container and once as its inner text view, each looked up
 * separately. A missing child stops bind with a NullPointerException naming its id; otherwise
 * every field is non-null for the life of the binding.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityProductEditBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind stores the same object in the
   * public root field, so the two always match.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the toolbar include at R.id.app_bar_container; the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  /**
   * bind requires this view in the layout like every other field; no view in this binding is
   * optional.
   */
  @NonNull
  public final TextView barcodeGeneratedNote;

  @NonNull
  public final TextInputEditText barcodeInput;

  /**
   * Each form input has two fields. One is the inner text view, used for reading and writing text.
   * The other is its TextInputLayout container, where the Material library shows the hint and any
   * error. Both are required ids.
   */
  @NonNull
  public final TextInputLayout barcodeLayout;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * categoryInput, departmentInput and supplierInput are MaterialAutoCompleteTextView rather than
   * TextInputEditText, so they can offer suggestions from an adapter; the other inputs are plain
   * edit texts.
   */
  @NonNull
  public final MaterialAutoCompleteTextView categoryInput;

  @NonNull
  public final TextInputLayout categoryLayout;

  @NonNull
  public final TextInputEditText costInput;

  @NonNull
  public final TextInputLayout costLayout;

  @NonNull
  public final MaterialAutoCompleteTextView departmentInput;

  @NonNull
  public final TextInputLayout departmentLayout;

  @NonNull
  public final TextInputEditText expiryInput;

  @NonNull
  public final TextInputLayout expiryLayout;

  /**
   * frontTile and ingredientsTile are two instances of the same photo tile binding, each bound to
   * the tile under its own id.
   */
  @NonNull
  public final ViewPhotoTileBinding frontTile;

  @NonNull
  public final MaterialButton generateBarcodeButton;

  @NonNull
  public final ViewPhotoTileBinding ingredientsTile;

  @NonNull
  public final TextInputEditText mrpInput;

  @NonNull
  public final TextInputLayout mrpLayout;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText priceInput;

  @NonNull
  public final TextInputLayout priceLayout;

  @NonNull
  public final TextInputEditText reorderInput;

  @NonNull
  public final TextInputLayout reorderLayout;

  /**
   * Taken by casting the root view in bind, not by id lookup; it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextInputEditText stockInput;

  @NonNull
  public final TextInputLayout stockLayout;

  @NonNull
  public final MaterialAutoCompleteTextView supplierInput;

  @NonNull
  public final TextInputLayout supplierLayout;

  /**
   * unitKg and unitPiece are typed as android.widget.Button, unlike saveButton and
   * generateBarcodeButton, so MaterialButton methods are not reachable through these fields
   * without a cast.
   */
  @NonNull
  public final Button unitKg;

  @NonNull
  public final TextView unitLocked;

  @NonNull
  public final Button unitPiece;

  /**
   * MaterialButtonToggleGroup keeps checked state for the buttons it contains and reports it by
   * their view ids.
   */
  @NonNull
  public final MaterialButtonToggleGroup unitToggle;

  /**
   * Private, so instances are built only by bind, after all thirty-three id lookups have
   * succeeded.
   */
  private ActivityProductEditBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull TextView barcodeGeneratedNote,
      @NonNull TextInputEditText barcodeInput, @NonNull TextInputLayout barcodeLayout,
      @NonNull LinearLayout bottomBar, @NonNull MaterialAutoCompleteTextView categoryInput,
      @NonNull TextInputLayout categoryLayout, @NonNull TextInputEditText costInput,
      @NonNull TextInputLayout costLayout, @NonNull MaterialAutoCompleteTextView departmentInput,
      @NonNull TextInputLayout departmentLayout, @NonNull TextInputEditText expiryInput,
      @NonNull TextInputLayout expiryLayout, @NonNull ViewPhotoTileBinding frontTile,
      @NonNull MaterialButton generateBarcodeButton, @NonNull ViewPhotoTileBinding ingredientsTile,
      @NonNull TextInputEditText mrpInput, @NonNull TextInputLayout mrpLayout,
      @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputEditText priceInput, @NonNull TextInputLayout priceLayout,
      @NonNull TextInputEditText reorderInput, @NonNull TextInputLayout reorderLayout,
      @NonNull LinearLayout root, @NonNull MaterialButton saveButton,
      @NonNull TextInputEditText stockInput, @NonNull TextInputLayout stockLayout,
      @NonNull MaterialAutoCompleteTextView supplierInput,
      @NonNull TextInputLayout supplierLayout, @NonNull Button unitKg,
      @NonNull TextView unitLocked, @NonNull Button unitPiece,
      @NonNull MaterialButtonToggleGroup unitToggle) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.barcodeGeneratedNote = barcodeGeneratedNote;
    this.barcodeInput = barcodeInput;
    this.barcodeLayout = barcodeLayout;
    this.bottomBar = bottomBar;
    this.categoryInput = categoryInput;
    this.categoryLayout = categoryLayout;
    this.costInput = costInput;
    this.costLayout = costLayout;
    this.departmentInput = departmentInput;
    this.departmentLayout = departmentLayout;
    this.expiryInput = expiryInput;
    this.expiryLayout = expiryLayout;
    this.frontTile = frontTile;
    this.generateBarcodeButton = generateBarcodeButton;
    this.ingredientsTile = ingredientsTile;
    this.mrpInput = mrpInput;
    this.mrpLayout = mrpLayout;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.priceInput = priceInput;
    this.priceLayout = priceLayout;
    this.reorderInput = reorderInput;
    this.reorderLayout = reorderLayout;
    this.root = root;
    this.saveButton = saveButton;
    this.stockInput = stockInput;
    this.stockLayout = stockLayout;
    this.supplierInput = supplierInput;
    this.supplierLayout = supplierLayout;
    this.unitKg = unitKg;
    this.unitLocked = unitLocked;
    this.unitPiece = unitPiece;
    this.unitToggle = unitToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root view gets no layout params from a
    // container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result the inflated root, because inflate returns the parent when
    // told to attach. A non-null parent still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.activity_product_edit, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    // Binding the inflated root, not the parent, is what lets bind cast it to LinearLayout.
    return bind(root);
  }

  @NonNull
  public static ActivityProductEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the only path to the constructor. Each lookup writes its id first and
    // breaks out on null, so the statements after the block see the id of the first missing view.
    missingId: {
      id = R.id.app_bar_container;
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      // The include is found as a plain View and then wrapped in its own binding. This happens
      // before later lookups, so on a later miss the nested binding is simply dropped.
      IncludeToolbarBinding binding_appBarContainer = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.barcode_generated_note;
      TextView barcodeGeneratedNote = ViewBindings.findChildViewById(rootView, id);
      if (barcodeGeneratedNote == null) {
        break missingId;
      }

      id = R.id.barcode_input;
      TextInputEditText barcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (barcodeInput == null) {
        break missingId;
      }

      id = R.id.barcode_layout;
      TextInputLayout barcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLayout == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.category_input;
      MaterialAutoCompleteTextView categoryInput = ViewBindings.findChildViewById(rootView, id);
      if (categoryInput == null) {
        break missingId;
      }

      id = R.id.category_layout;
      TextInputLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.cost_input;
      TextInputEditText costInput = ViewBindings.findChildViewById(rootView, id);
      if (costInput == null) {
        break missingId;
      }

      id = R.id.cost_layout;
      TextInputLayout costLayout = ViewBindings.findChildViewById(rootView, id);
      if (costLayout == null) {
        break missingId;
      }

      id = R.id.department_input;
      MaterialAutoCompleteTextView departmentInput = ViewBindings.findChildViewById(rootView, id);
      if (departmentInput == null) {
        break missingId;
      }

      id = R.id.department_layout;
      TextInputLayout departmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (departmentLayout == null) {
        break missingId;
      }

      id = R.id.expiry_input;
      TextInputEditText expiryInput = ViewBindings.findChildViewById(rootView, id);
      if (expiryInput == null) {
        break missingId;
      }

      id = R.id.expiry_layout;
      TextInputLayout expiryLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiryLayout == null) {
        break missingId;
      }

      id = R.id.front_tile;
      View frontTile = ViewBindings.findChildViewById(rootView, id);
      if (frontTile == null) {
        break missingId;
      }
      // Tiles are wrapped the same way as the toolbar include: found as a View, then bound to
      // expose the tile's inner views.
      ViewPhotoTileBinding binding_frontTile = ViewPhotoTileBinding.bind(frontTile);

      id = R.id.generate_barcode_button;
      MaterialButton generateBarcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (generateBarcodeButton == null) {
        break missingId;
      }

      id = R.id.ingredients_tile;
      View ingredientsTile = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsTile == null) {
        break missingId;
      }
      ViewPhotoTileBinding binding_ingredientsTile = ViewPhotoTileBinding.bind(ingredientsTile);

      id = R.id.mrp_input;
      TextInputEditText mrpInput = ViewBindings.findChildViewById(rootView, id);
      if (mrpInput == null) {
        break missingId;
      }

      id = R.id.mrp_layout;
      TextInputLayout mrpLayout = ViewBindings.findChildViewById(rootView, id);
      if (mrpLayout == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.price_input;
      TextInputEditText priceInput = ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      id = R.id.price_layout;
      TextInputLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.reorder_input;
      TextInputEditText reorderInput = ViewBindings.findChildViewById(rootView, id);
      if (reorderInput == null) {
        break missingId;
      }

      id = R.id.reorder_layout;
      TextInputLayout reorderLayout = ViewBindings.findChildViewById(rootView, id);
      if (reorderLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, not the missing-view
      // NullPointerException below.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.stock_input;
      TextInputEditText stockInput = ViewBindings.findChildViewById(rootView, id);
      if (stockInput == null) {
        break missingId;
      }

      id = R.id.stock_layout;
      TextInputLayout stockLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockLayout == null) {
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

      id = R.id.unit_kg;
      Button unitKg = ViewBindings.findChildViewById(rootView, id);
      if (unitKg == null) {
        break missingId;
      }

      id = R.id.unit_locked;
      TextView unitLocked = ViewBindings.findChildViewById(rootView, id);
      if (unitLocked == null) {
        break missingId;
      }

      id = R.id.unit_piece;
      Button unitPiece = ViewBindings.findChildViewById(rootView, id);
      if (unitPiece == null) {
        break missingId;
      }

      id = R.id.unit_toggle;
      MaterialButtonToggleGroup unitToggle = ViewBindings.findChildViewById(rootView, id);
      if (unitToggle == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameter list, which is alphabetical by field
      // name with rootView first. Adding a view means inserting it in the field list, the
      // constructor, this lookup chain and this call.
      return new ActivityProductEditBinding((LinearLayout) rootView, binding_appBarContainer,
          barcodeGeneratedNote, barcodeInput, barcodeLayout, bottomBar, categoryInput,
          categoryLayout, costInput, costLayout, departmentInput, departmentLayout, expiryInput,
          expiryLayout, binding_frontTile, generateBarcodeButton, binding_ingredientsTile, mrpInput,
          mrpLayout, nameInput, nameLayout, priceInput, priceLayout, reorderInput, reorderLayout,
          root, saveButton, stockInput, stockLayout, supplierInput, supplierLayout, unitKg,
          unitLocked, unitPiece, unitToggle);
    }
    // The ID is converted to its resource name for the message, for example
    // "com.brirora.shop:id/unit_toggle". The failure is raised as NullPointerException, not as a
    // resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first miss, so if both unit_kg and unit_toggle were absent, the message
    // would name only unit_kg.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
