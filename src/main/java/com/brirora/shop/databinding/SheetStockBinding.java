/*
 * Binds the sheet_stock layout to typed view references. inflate builds the view tree and passes
 * its root to bind, which looks up every required child by ID. bind creates the immutable binding
 * only when all lookups succeed. Three of the lookups find included layouts: each is found as a
 * plain view and then wrapped in its own ViewPhotoTileBinding or ViewQuantityStepperBinding before
 * being stored. If any ID is absent, bind stops at the first missing one in its fixed order and
 * throws with that ID's resource name, so a partly filled binding never exists. getRoot hands back
 * the NestedScrollView given to bind.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The fields, the constructor parameters, the lookups in bind and the arguments of bind's final
 * constructor call all follow the same alphabetical order of names. Several parameters share a
 * type, so swapping two of them in the call would still compile but store the wrong view in a
 * field.
 */
public final class SheetStockBinding implements ViewBinding {
  /**
   * Private and typed as NestedScrollView so getRoot can return the concrete root type; bind casts
   * the view it receives to this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final MaterialAutoCompleteTextView categoryInput;

  @NonNull
  public final TextInputLayout categoryLayout;

  @NonNull
  public final LinearLayout categorySection;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextInputEditText costInput;

  @NonNull
  public final TextInputLayout costLayout;

  @NonNull
  public final MaterialAutoCompleteTextView departmentInput;

  @NonNull
  public final TextInputLayout departmentLayout;

  @NonNull
  public final MaterialButton discardDraftButton;

  @NonNull
  public final LinearLayout draftBanner;

  @NonNull
  public final TextInputEditText expiryInput;

  @NonNull
  public final TextInputLayout expiryLayout;

  /**
   * Holds the binding of the included layout rather than its root view, so the tile's children are
   * reached through this nested binding.
   */
  @NonNull
  public final ViewPhotoTileBinding frontTile;

  /**
   * Same form as frontTile: a ViewPhotoTileBinding that bind builds from the view with ID
   * ingredients_tile.
   */
  @NonNull
  public final ViewPhotoTileBinding ingredientsTile;

  @NonNull
  public final ImageView lookupIcon;

  @NonNull
  public final CircularProgressIndicator lookupProgress;

  @NonNull
  public final LinearLayout lookupStatus;

  @NonNull
  public final TextView lookupText;

  @NonNull
  public final TextView lookupTrail;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final LinearLayout photoSection;

  @NonNull
  public final TextInputEditText priceInput;

  @NonNull
  public final TextInputLayout priceLayout;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ShapeableImageView productFront;

  @NonNull
  public final ShapeableImageView productIngredients;

  @NonNull
  public final TextView productMeta;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final LinearLayout productSection;

  @NonNull
  public final TextView productStock;

  @NonNull
  public final TextView quantityError;

  @NonNull
  public final TextView quantityLabel;

  @NonNull
  public final LinearLayout quantitySection;

  /**
   * A ViewQuantityStepperBinding that bind builds from the view with ID stepper, not the raw view
   * itself.
   */
  @NonNull
  public final ViewQuantityStepperBinding stepper;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button unitKg;

  @NonNull
  public final Button unitPiece;

  @NonNull
  public final LinearLayout unitSection;

  @NonNull
  public final MaterialButtonToggleGroup unitToggle;

  private SheetStockBinding(@NonNull NestedScrollView rootView, @NonNull TextView barcode,
      @NonNull MaterialAutoCompleteTextView categoryInput,
      @NonNull TextInputLayout categoryLayout, @NonNull LinearLayout categorySection,
      @NonNull ImageButton closeButton, @NonNull TextInputEditText costInput,
      @NonNull TextInputLayout costLayout,
      @NonNull MaterialAutoCompleteTextView departmentInput,
      @NonNull TextInputLayout departmentLayout, @NonNull MaterialButton discardDraftButton,
      @NonNull LinearLayout draftBanner, @NonNull TextInputEditText expiryInput,
      @NonNull TextInputLayout expiryLayout, @NonNull ViewPhotoTileBinding frontTile,
      @NonNull ViewPhotoTileBinding ingredientsTile, @NonNull ImageView lookupIcon,
      @NonNull CircularProgressIndicator lookupProgress, @NonNull LinearLayout lookupStatus,
      @NonNull TextView lookupText, @NonNull TextView lookupTrail,
      @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameLayout,
      @NonNull LinearLayout photoSection, @NonNull TextInputEditText priceInput,
      @NonNull TextInputLayout priceLayout, @NonNull MaterialButton primaryButton,
      @NonNull ShapeableImageView productFront, @NonNull ShapeableImageView productIngredients,
      @NonNull TextView productMeta, @NonNull TextView productName,
      @NonNull TextView productPrice, @NonNull LinearLayout productSection,
      @NonNull TextView productStock, @NonNull TextView quantityError,
      @NonNull TextView quantityLabel, @NonNull LinearLayout quantitySection,
      @NonNull ViewQuantityStepperBinding stepper, @NonNull TextView title, @NonNull Button unitKg,
      @NonNull Button unitPiece, @NonNull LinearLayout unitSection,
      @NonNull MaterialButtonToggleGroup unitToggle) {
    // Only plain assignments: nothing here touches the view tree, so building the binding has no
    // effect on the views.
    this.rootView = rootView;
    this.barcode = barcode;
    this.categoryInput = categoryInput;
    this.categoryLayout = categoryLayout;
    this.categorySection = categorySection;
    this.closeButton = closeButton;
    this.costInput = costInput;
    this.costLayout = costLayout;
    this.departmentInput = departmentInput;
    this.departmentLayout = departmentLayout;
    this.discardDraftButton = discardDraftButton;
    this.draftBanner = draftBanner;
    this.expiryInput = expiryInput;
    this.expiryLayout = expiryLayout;
    this.frontTile = frontTile;
    this.ingredientsTile = ingredientsTile;
    this.lookupIcon = lookupIcon;
    this.lookupProgress = lookupProgress;
    this.lookupStatus = lookupStatus;
    this.lookupText = lookupText;
    this.lookupTrail = lookupTrail;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.photoSection = photoSection;
    this.priceInput = priceInput;
    this.priceLayout = priceLayout;
    this.primaryButton = primaryButton;
    this.productFront = productFront;
    this.productIngredients = productIngredients;
    this.productMeta = productMeta;
    this.productName = productName;
    this.productPrice = productPrice;
    this.productSection = productSection;
    this.productStock = productStock;
    this.quantityError = quantityError;
    this.quantityLabel = quantityLabel;
    this.quantitySection = quantitySection;
    this.stepper = stepper;
    this.title = title;
    this.unitKg = unitKg;
    this.unitPiece = unitPiece;
    this.unitSection = unitSection;
    this.unitToggle = unitToggle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the exact view passed to bind, typed as NestedScrollView so callers need no cast.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The inflater then has no parent from which to build
   * layout params for the root, so the caller's container supplies them when getRoot() is added.
   */
  @NonNull
  public static SheetStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static SheetStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. Here the parent only shapes the
    // root's layout params. Inflating with attachToRoot true would return the parent instead of
    // the new root, and bind needs the new root.
    View root = inflater.inflate(R.layout.sheet_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing ID throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view that holds the required IDs below it, for example one inflated elsewhere.
   * rootView must itself be a NestedScrollView, or the final cast throws ClassCastException; that
   * cast is reached only after every lookup succeeds.
   */
  @NonNull
  public static SheetStockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried. A full
    // pass returns from inside the block, so falling out of it always leads to the throw below.
    missingId: {
      // id is reassigned before every lookup so that, after a break, it names exactly the view
      // that was missing.
      id = R.id.barcode;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // when nothing matches. A view of another class under this ID fails here with
      // ClassCastException on the assignment, not with the missing-ID error.
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in alphabetical order of field name, so when several IDs are absent only the
      // first is reported: with both barcode and title missing, the message names barcode.
      if (barcode == null) {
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

      id = R.id.category_section;
      LinearLayout categorySection = ViewBindings.findChildViewById(rootView, id);
      if (categorySection == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      id = R.id.discard_draft_button;
      MaterialButton discardDraftButton = ViewBindings.findChildViewById(rootView, id);
      if (discardDraftButton == null) {
        break missingId;
      }

      id = R.id.draft_banner;
      LinearLayout draftBanner = ViewBindings.findChildViewById(rootView, id);
      if (draftBanner == null) {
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
      // Included layouts are fetched as plain View because only their binding is stored, never the
      // view type itself.
      View frontTile = ViewBindings.findChildViewById(rootView, id);
      if (frontTile == null) {
        break missingId;
      }
      // Wraps the found view right away, before the lookups that follow; only the resulting
      // binding reaches the constructor.
      ViewPhotoTileBinding binding_frontTile = ViewPhotoTileBinding.bind(frontTile);

      id = R.id.ingredients_tile;
      View ingredientsTile = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsTile == null) {
        break missingId;
      }
      ViewPhotoTileBinding binding_ingredientsTile = ViewPhotoTileBinding.bind(ingredientsTile);

      id = R.id.lookup_icon;
      ImageView lookupIcon = ViewBindings.findChildViewById(rootView, id);
      if (lookupIcon == null) {
        break missingId;
      }

      id = R.id.lookup_progress;
      CircularProgressIndicator lookupProgress = ViewBindings.findChildViewById(rootView, id);
      if (lookupProgress == null) {
        break missingId;
      }

      id = R.id.lookup_status;
      LinearLayout lookupStatus = ViewBindings.findChildViewById(rootView, id);
      if (lookupStatus == null) {
        break missingId;
      }

      id = R.id.lookup_text;
      TextView lookupText = ViewBindings.findChildViewById(rootView, id);
      if (lookupText == null) {
        break missingId;
      }

      id = R.id.lookup_trail;
      TextView lookupTrail = ViewBindings.findChildViewById(rootView, id);
      if (lookupTrail == null) {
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

      id = R.id.photo_section;
      LinearLayout photoSection = ViewBindings.findChildViewById(rootView, id);
      if (photoSection == null) {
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

      id = R.id.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.product_front;
      ShapeableImageView productFront = ViewBindings.findChildViewById(rootView, id);
      if (productFront == null) {
        break missingId;
      }

      id = R.id.product_ingredients;
      ShapeableImageView productIngredients = ViewBindings.findChildViewById(rootView, id);
      if (productIngredients == null) {
        break missingId;
      }

      id = R.id.product_meta;
      TextView productMeta = ViewBindings.findChildViewById(rootView, id);
      if (productMeta == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_section;
      LinearLayout productSection = ViewBindings.findChildViewById(rootView, id);
      if (productSection == null) {
        break missingId;
      }

      id = R.id.product_stock;
      TextView productStock = ViewBindings.findChildViewById(rootView, id);
      if (productStock == null) {
        break missingId;
      }

      id = R.id.quantity_error;
      TextView quantityError = ViewBindings.findChildViewById(rootView, id);
      if (quantityError == null) {
        break missingId;
      }

      id = R.id.quantity_label;
      TextView quantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (quantityLabel == null) {
        break missingId;
      }

      id = R.id.quantity_section;
      LinearLayout quantitySection = ViewBindings.findChildViewById(rootView, id);
      if (quantitySection == null) {
        break missingId;
      }

      id = R.id.stepper;
      View stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }
      // As with the photo tiles, only the ViewQuantityStepperBinding made from this view is passed
      // on.
      ViewQuantityStepperBinding binding_stepper = ViewQuantityStepperBinding.bind(stepper);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit_kg;
      Button unitKg = ViewBindings.findChildViewById(rootView, id);
      if (unitKg == null) {
        break missingId;
      }

      id = R.id.unit_piece;
      Button unitPiece = ViewBindings.findChildViewById(rootView, id);
      if (unitPiece == null) {
        break missingId;
      }

      id = R.id.unit_section;
      LinearLayout unitSection = ViewBindings.findChildViewById(rootView, id);
      if (unitSection == null) {
        break missingId;
      }

      id = R.id.unit_toggle;
      MaterialButtonToggleGroup unitToggle = ViewBindings.findChildViewById(rootView, id);
      if (unitToggle == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The arguments must stay in the
      // constructor's parameter order, and the three included views go in as their bindings.
      return new SheetStockBinding((NestedScrollView) rootView, barcode, categoryInput,
          categoryLayout, categorySection, closeButton, costInput, costLayout, departmentInput,
          departmentLayout, discardDraftButton, draftBanner, expiryInput, expiryLayout,
          binding_frontTile, binding_ingredientsTile, lookupIcon, lookupProgress, lookupStatus,
          lookupText, lookupTrail, nameInput, nameLayout, photoSection, priceInput, priceLayout,
          primaryButton, productFront, productIngredients, productMeta, productName, productPrice,
          productSection, productStock, quantityError, quantityLabel, quantitySection,
          binding_stepper, title, unitKg, unitPiece, unitSection, unitToggle);
    }
    // Turns the numeric ID left in id into its resource name. For example, a layout with no
    // cost_layout view yields a name of the form package:id/cost_layout, which is readable where
    // the integer is not.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of inflate and bind need no catch; its message
    // is the fixed prefix joined with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
