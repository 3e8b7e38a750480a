/*
 * Runs the screen for creating or editing an inventory item. onCreate inflates the form and checks
 * that every required view is present, then binds it. It wires click, text and toggle listeners,
 * fills the fields from the original item on a fresh start, and observes the view model's LiveData
 * plus the repository's supplier list. Photo capture and barcode scanning go through two launchers
 * registered in the constructor, whose results reach ProductEditHandler. refreshForm copies unit
 * type, expiry, photo paths and the saving flag from the view model into the views, and
 * updateBarcodeNotes derives the barcode button and note from the typed barcode. Both throw if
 * onCreate has not yet set the binding.
 */
package com.brirora.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import androidx.activity.EdgeToEdge;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;

import androidx.activity.result.ActivityResultLauncher;


import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;


import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.text.StringsKt;

import app.shop.ToggleListener;
import app.shop.SubscriptionManager;
import app.shop.FunctionObserver;
import app.shop.ProductEditClickListener;
import app.shop.ProductEditHandler;
import app.shop.ProductEditTextWatcher;
import app.shop.ProductEditCallback;
import app.shop.ProductEditLambda;
import app.shop.ShopHelpersKt;
import app.shop.DialogUtils;
import app.shop.ActionClickListener;

import com.brirora.shop.databinding.ActivityProductEditBinding;

import androidx.viewbinding.ViewBindings;

import com.brirora.shop.databinding.ViewPhotoTileBinding;

import com.brirora.shop.databinding.IncludeToolbarBinding;

/**
 * Create/edit form for an {@link InventoryItem}. Form state lives in {@link ProductEditViewModel};
 * this activity binds it to the views.
 */
public final class ProductEditActivity extends ShopActivity {
    public static final int NO_VALUE;

    static {
        NO_VALUE = 0;
    }

    /**
     * Null until onCreate has found every required view and bound the layout. Each read in this
     * class checks it and throws UninitializedPropertyAccessException naming "binding" while it is
     * still null, so refreshForm and updateBarcodeNotes must only run after onCreate has assigned
     * it.
     */
    public ActivityProductEditBinding binding;
    /**
     * Lazy holder for the form state: the view model is looked up or created only on the first
     * getValue call, which is the first getViewModel call. Nothing about the view model is
     * resolved while the constructor runs.
     */
    public final ViewModelLazy viewModel;
    /**
     * Registered with the CapturePhoto contract; its result is delivered to ProductEditHandler
     * index 0.
     */
    public final ActivityResultLauncher frontPhotoPicker;
    /**
     * Registered with the ScanBarcode contract, not a photo contract; its result goes to
     * ProductEditHandler index 1.
     */
    public final ActivityResultLauncher ingredientsPhotoPicker;

    /**
     * The view model holder and both launchers are created in the constructor, before onCreate
     * runs. Handler index 0 takes the photo capture of either tile and index 1 the barcode scan, and
     * swapping them would send results to the wrong handler.
     */
    public ProductEditActivity() {
        super();
        // androidx's ViewModelLazy takes the class, then a store producer, a factory producer and
        // an extras producer, in that order. So index 1 supplies the ViewModelStore, this index 0
        // lambda supplies the factory, and index 2 supplies the creation extras. Swapping the
        // arguments would give each slot an object of the wrong type when the view model is first
        // requested.
        final ProductEditLambda producerLambda = new ProductEditLambda(this, 0);
        // Reflection.getOrCreateKotlinClass wraps the Java class as the KClass that ViewModelLazy
        // uses to look the instance up. One ProductEditViewModel is therefore kept per store
        // returned by lambda 1, and it lasts as long as that store does.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ProductEditViewModel.class),
                new ProductEditLambda(this, 1), producerLambda, new ProductEditLambda(this, 2));
        // registerForActivityResult must be called before the activity reaches STARTED, or it
        // throws IllegalStateException. Registering from the constructor meets that, where
        // registering from a click handler would not.
        final CapturePhoto frontContract = new CapturePhoto();
        this.frontPhotoPicker = registerForActivityResult(frontContract, new ProductEditHandler(this, 0));
        // Each launcher owns its own contract and handler, so a barcode scan result and a photo
        // result never arrive at the same callback.
        final ScanBarcode ingredientsContract = new ScanBarcode();
        this.ingredientsPhotoPicker = registerForActivityResult(ingredientsContract, new ProductEditHandler(this, 1));
    }

    /** Syncs the unit toggle, hints, expiry, photo tiles and save button with the view model. */
    public static final void refreshForm(final ProductEditActivity productEditActivity) {
        // The unit type is read once and reused for the toggle, the price hint and the stock hint,
        // so all three agree within one refresh.
        final UnitType unitType = productEditActivity.getViewModel().getUnitType();
        final UnitType kg = UnitType.KG;
        final int checkedId;
        // Only KG maps to the kg button. Every other UnitType value falls to the piece button.
        if (unitType == kg) {
            checkedId = R.id.unit_kg;
        }
        else {
            checkedId = R.id.unit_piece;
        }
        final ActivityProductEditBinding binding = productEditActivity.binding;
        // Each binding read repeats this guard. Kotlin's Intrinsics helper throws
        // UninitializedPropertyAccessException carrying the property name, so the throw null after
        // it is never reached. Calling refreshForm before onCreate has bound the layout therefore
        // fails at this first read, before any view is touched.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // check is called only when the group shows a different button. A refresh that changes
        // nothing therefore does not call check, and the ToggleListener added in onCreate is not
        // driven by it.
        if (binding.unitToggle.getCheckedButtonId() != checkedId) {
            final ActivityProductEditBinding binding2 = productEditActivity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.unitToggle.check(checkedId);
        }
        // getOriginal is the item being edited, or null for a new product. A null original counts
        // as zero stock in the lock test below.
        final InventoryItem product = productEditActivity.getViewModel().getOriginal();
        // The unit can't be changed once the item has stock
        final boolean unitLocked = ((product != null) ? product.stock : 0L) > 0L;
        final ActivityProductEditBinding binding3 = productEditActivity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Example: editing an item whose stock is 5 gives unitLocked true, so both unit buttons
        // are disabled and the locked note is shown. A new product, or an item with stock 0,
        // leaves both buttons enabled and the note gone.
        binding3.unitPiece.setEnabled(!unitLocked);
        final ActivityProductEditBinding binding4 = productEditActivity.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.unitKg.setEnabled(!unitLocked);
        final ActivityProductEditBinding binding5 = productEditActivity.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Android visibility codes: 0 is View.VISIBLE and 8 is View.GONE, so the locked note takes
        // up no space while the unit can still change.
        binding5.unitLocked.setVisibility(unitLocked ? 0 : 8);
        final ActivityProductEditBinding binding6 = productEditActivity.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The price hint follows the same unit value as the toggle, so each refresh keeps the hint
        // in step with the selected unit, per kilogram or per piece.
        binding6.priceLayout.setHint(productEditActivity.getString(
                unitType == kg ? R.string.price_hint_kg : R.string.price_hint_piece));
        final ActivityProductEditBinding binding7 = productEditActivity.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The stock hint combines two choices: a new versus an existing item picks the string
        // resource, and the unit adds a literal suffix. Example: editing a piece-based item gives
        // the current-stock string followed by " (pcs)", and a new kg item gives the opening-stock
        // string followed by " (kg)".
        binding7.stockLayout.setHint(productEditActivity.getString(productEditActivity.getViewModel().getOriginal() == null
                ? R.string.opening_stock_hint
                : R.string.current_stock_hint) + (unitType == kg ? " (kg)" : " (pcs)"));
        // The expiry LiveData holds a boxed Long or null. When a value is present it is passed to
        // Date as milliseconds since the epoch.
        final Number expiry = (Long) productEditActivity.getViewModel().getExpiryDate().getValue();
        final ActivityProductEditBinding binding8 = productEditActivity.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final TextInputEditText expiryInput = binding8.expiryInput;
        String expiryText;
        if (expiry != null) {
            // A new SimpleDateFormat is built on every refresh. The pattern gives the day without
            // a leading zero, a three-letter month and a four-digit year. Locale.ENGLISH fixes the
            // month abbreviations whatever the device language, while the time zone used is the
            // JVM default.
            expiryText = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date(expiry.longValue()));
        }
        else {
            expiryText = null;
        }
        // With no expiry an empty string is written, which clears a date shown by an earlier
        // refresh instead of leaving it on screen.
        expiryInput.setText(expiryText == null ? "" : expiryText);
        final ActivityProductEditBinding binding9 = productEditActivity.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The end icon appears only while a date is set, so its click listener, index 2 from
        // onCreate, can only be reached when there is a date.
        binding9.expiryLayout.setEndIconVisible(expiry != null);
        final ActivityProductEditBinding binding10 = productEditActivity.binding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Each tile reads its path LiveData's current value at refresh time. A null path,
        // including one never set, puts the tile in its empty state.
        bindPhotoTile(binding10.frontTile, (String) productEditActivity.getViewModel().getFrontPhotoPath().getValue());
        final ActivityProductEditBinding binding11 = productEditActivity.binding;
        if (binding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        bindPhotoTile(binding11.ingredientsTile, (String) productEditActivity.getViewModel().getIngredientsPhotoPath().getValue());
        final ActivityProductEditBinding binding12 = productEditActivity.binding;
        if (binding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Intrinsics.areEqual is null-safe, so a saving value of null or FALSE both leave the
        // button enabled. Only an explicit TRUE disables it, which blocks another tap while a save
        // is in progress.
        binding12.saveButton.setEnabled(!Intrinsics.areEqual(productEditActivity.getViewModel().getSaving().getValue(), Boolean.TRUE));
    }

    /**
     * Switches a tile between its empty and filled looks with one flag. With a path, the image,
     * the filled label and the retake text show and the empty state hides; with null the reverse
     * holds. Only a non-null path starts a load, so a tile whose path returns to null hides its
     * image view without clearing what it last held.
     */
    public static void bindPhotoTile(final ViewPhotoTileBinding tile, final String path) {
        final ImageView photoView = (ImageView) tile.image;
        final boolean hasPhoto = path != null;
        photoView.setVisibility(hasPhoto ? 0 : 8);
        ((LinearLayout) tile.emptyState).setVisibility(hasPhoto ? 8 : 0);
        ((TextView) tile.filledLabel).setVisibility(hasPhoto ? 0 : 8);
        ((TextView) tile.retake).setVisibility(hasPhoto ? 0 : 8);
        if (path != null) {
            // The path is used as a local file path. Coil's enqueue loads the image asynchronously
            // and sets it on photoView, so this method returns before the image appears.
            final File data = new File(path);
            // Coil.imageLoader returns the shared loader for the app, so tiles do not build a
            // loader of their own.
            final ImageLoader imageLoader = Coil.imageLoader(photoView.getContext());
            final ImageRequest.Builder builder = new ImageRequest.Builder(photoView.getContext());
            builder.data(data);
            builder.target(photoView);
            imageLoader.enqueue(builder.build());
        }
    }

    /**
     * Works in a fixed order: bind, set up the toolbar and static field settings, attach
     * listeners, prefill on a fresh start, set the barcode UI, request the subscription refusal,
     * then register the observers. The text watchers are attached before the prefill, so the
     * prefill's setText calls on name and barcode already reach them.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        // EdgeToEdge.enable is called before super.onCreate, so the window is set to draw behind
        // the system bars from the first frame.
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        // Inflating with a null parent and attachToRoot false returns the layout's own root view,
        // which later goes to setContentView.
        final View inflate = this.getLayoutInflater().inflate(R.layout.activity_product_edit, null, false);
        // n always holds the id of the view currently being looked up. When a lookup returns null,
        // the nested chain falls through to the final throw with that id. Example: if
        // expiry_layout is absent, n equals R.id.expiry_layout at that moment and the exception
        // message ends with that resource name.
        int n = R.id.app_bar_container;
        // The app bar container is an included layout, bound with its own IncludeToolbarBinding
        // before the other lookups continue.
        final View find = ViewBindings.findChildViewById(inflate, R.id.app_bar_container);
        if (find != null) {
            final IncludeToolbarBinding bind = IncludeToolbarBinding.bind(find);
            n = R.id.barcode_generated_note;
            final TextView barcodeNote = (TextView) ViewBindings.findChildViewById(inflate, R.id.barcode_generated_note);
            if (barcodeNote != null) {
                n = R.id.barcode_input;
                final TextInputEditText barcodeInput = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.barcode_input);
                if (barcodeInput != null) {
                    n = R.id.barcode_layout;
                    final TextInputLayout barcodeLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.barcode_layout);
                    if (barcodeLayout != null) {
                        n = R.id.bottom_bar;
                        final LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.bottom_bar);
                        if (bottomBar != null) {
                            n = R.id.category_input;
                            final MaterialAutoCompleteTextView categoryInput = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(inflate, R.id.category_input);
                            if (categoryInput != null) {
                                n = R.id.category_layout;
                                // The category, department, reorder and supplier layouts are only
                                // checked for presence. Their lookups are not stored, but a
                                // missing one still aborts onCreate with its id.
                                if ((TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.category_layout) != null) {
                                    n = R.id.cost_input;
                                    final TextInputEditText costInput = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.cost_input);
                                    if (costInput != null) {
                                        n = R.id.cost_layout;
                                        final TextInputLayout costLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.cost_layout);
                                        if (costLayout != null) {
                                            n = R.id.department_input;
                                            final MaterialAutoCompleteTextView departmentInput = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(inflate, R.id.department_input);
                                            if (departmentInput != null) {
                                                n = R.id.department_layout;
                                                if ((TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.department_layout) != null) {
                                                    n = R.id.expiry_input;
                                                    final TextInputEditText expiryInput = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.expiry_input);
                                                    if (expiryInput != null) {
                                                        n = R.id.expiry_layout;
                                                        final TextInputLayout expiryLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.expiry_layout);
                                                        if (expiryLayout != null) {
                                                            n = R.id.front_tile;
                                                            final View find2 = ViewBindings.findChildViewById(inflate, R.id.front_tile);
                                                            if (find2 != null) {
                                                                // The front and ingredients tiles are two copies of
                                                                // the same included tile layout, each bound with
                                                                // ViewPhotoTileBinding. This lets refreshForm and
                                                                // bindPhotoTile handle both the same way.
                                                                final ViewPhotoTileBinding bind2 = ViewPhotoTileBinding.bind(find2);
                                                                n = R.id.generate_barcode_button;
                                                                final MaterialButton generateBarcodeButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.generate_barcode_button);
                                                                if (generateBarcodeButton != null) {
                                                                    n = R.id.ingredients_tile;
                                                                    final View find3 = ViewBindings.findChildViewById(inflate, R.id.ingredients_tile);
                                                                    if (find3 != null) {
                                                                        final ViewPhotoTileBinding bind3 = ViewPhotoTileBinding.bind(find3);
                                                                        n = R.id.mrp_input;
                                                                        final TextInputEditText mrpInput = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.mrp_input);
                                                                        if (mrpInput != null) {
                                                                            n = R.id.mrp_layout;
                                                                            final TextInputLayout mrpLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.mrp_layout);
                                                                            if (mrpLayout != null) {
                                                                                n = R.id.name_input;
                                                                                final TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.name_input);
                                                                                if (nameInput != null) {
                                                                                    n = R.id.name_layout;
                                                                                    final TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.name_layout);
                                                                                    if (nameLayout != null) {
                                                                                        n = R.id.price_input;
                                                                                        final TextInputEditText priceInput = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.price_input);
                                                                                        if (priceInput != null) {
                                                                                            n = R.id.price_layout;
                                                                                            final TextInputLayout priceLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.price_layout);
                                                                                            if (priceLayout != null) {
                                                                                                n = R.id.reorder_input;
                                                                                                final TextInputEditText reorderInput = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.reorder_input);
                                                                                                if (reorderInput != null) {
                                                                                                    n = R.id.reorder_layout;
                                                                                                    if ((TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.reorder_layout) != null) {
                                                                                                        // The layout's root must be a LinearLayout. Any
                                                                                                        // other root type fails this cast with
                                                                                                        // ClassCastException rather than the missing-view
                                                                                                        // exception.
                                                                                                        final LinearLayout root = (LinearLayout) inflate;
                                                                                                        n = R.id.save_button;
                                                                                                        final MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.save_button);
                                                                                                        if (saveButton != null) {
                                                                                                            n = R.id.stock_input;
                                                                                                            final TextInputEditText stockInput = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.stock_input);
                                                                                                            if (stockInput != null) {
                                                                                                                n = R.id.stock_layout;
                                                                                                                final TextInputLayout stockLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.stock_layout);
                                                                                                                if (stockLayout != null) {
                                                                                                                    n = R.id.supplier_input;
                                                                                                                    final MaterialAutoCompleteTextView supplierInput = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(inflate, R.id.supplier_input);
                                                                                                                    if (supplierInput != null) {
                                                                                                                        n = R.id.supplier_layout;
                                                                                                                        if ((TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.supplier_layout) != null) {
                                                                                                                            n = R.id.unit_kg;
                                                                                                                            final Button unitKgButton = (Button) ViewBindings.findChildViewById(inflate, R.id.unit_kg);
                                                                                                                            if (unitKgButton != null) {
                                                                                                                                n = R.id.unit_locked;
                                                                                                                                final TextView unitLockedView = (TextView) ViewBindings.findChildViewById(inflate, R.id.unit_locked);
                                                                                                                                if (unitLockedView != null) {
                                                                                                                                    n = R.id.unit_piece;
                                                                                                                                    final Button unitPieceButton = (Button) ViewBindings.findChildViewById(inflate, R.id.unit_piece);
                                                                                                                                    if (unitPieceButton != null) {
                                                                                                                                        n = R.id.unit_toggle;
                                                                                                                                        final MaterialButtonToggleGroup unitToggle = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(inflate, R.id.unit_toggle);
                                                                                                                                        if (unitToggle != null) {
                                                                                                                                            // The binding field is assigned only after every
                                                                                                                                            // required view has been found. setContentView
                                                                                                                                            // follows, so the hierarchy that was checked is the
                                                                                                                                            // one shown.
                                                                                                                                            this.binding = ActivityProductEditBinding.bind(inflate);
                                                                                                                                            this.setContentView(root);
                                                                                                                                            final ActivityProductEditBinding binding = this.binding;
                                                                                                                                            if (binding == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            // checkNotNullExpressionValue throws
                                                                                                                                            // NullPointerException mentioning "root" if the
                                                                                                                                            // binding's root is null.
                                                                                                                                            final LinearLayout contentRoot = binding.root;
                                                                                                                                            Intrinsics.checkNotNullExpressionValue(contentRoot, "root");
                                                                                                                                            final ActivityProductEditBinding binding2 = this.binding;
                                                                                                                                            if (binding2 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            final IncludeToolbarBinding toolbar = binding2.appBarContainer;
                                                                                                                                            final LinearLayout linearLayout = (LinearLayout) toolbar.appBar;
                                                                                                                                            final MaterialToolbar materialToolbar = (MaterialToolbar) toolbar.toolbar;
                                                                                                                                            // The toolbar helper receives the content root, the
                                                                                                                                            // app bar, the toolbar and the bottom bar in one
                                                                                                                                            // call.
                                                                                                                                            DialogUtils.setupToolbar(this, contentRoot, linearLayout, materialToolbar, binding2.bottomBar);
                                                                                                                                            // This is onCreate's first getViewModel call, so the
                                                                                                                                            // lazy holder creates or fetches the view model
                                                                                                                                            // here. A null original selects the new-product
                                                                                                                                            // title and any original the edit title.
                                                                                                                                            this.setTitle(((this.getViewModel().getOriginal() == null) ? R.string.product_title_new : R.string.product_title_edit));
                                                                                                                                            final ActivityProductEditBinding binding3 = this.binding;
                                                                                                                                            if (binding3 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            // Price, cost and MRP all show a rupee prefix.
                                                                                                                                            // TextInputLayout draws the prefix outside the
                                                                                                                                            // edited text, so it is not part of what the inputs
                                                                                                                                            // hold or what is parsed from them.
                                                                                                                                            binding3.priceLayout.setPrefixText("₹");
                                                                                                                                            final ActivityProductEditBinding binding4 = this.binding;
                                                                                                                                            if (binding4 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            binding4.costLayout.setPrefixText("₹");
                                                                                                                                            final ActivityProductEditBinding binding5 = this.binding;
                                                                                                                                            if (binding5 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            // When canSeeCost is false the cost field is set to
                                                                                                                                            // GONE and leaves no gap. The prefill below still
                                                                                                                                            // writes a positive cost into the hidden input.
                                                                                                                                            binding5.costLayout.setVisibility(CapabilitiesKt.canSeeCost(this) ? 0 : 8);
                                                                                                                                            final ActivityProductEditBinding binding6 = this.binding;
                                                                                                                                            if (binding6 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            binding6.mrpLayout.setPrefixText("₹");
                                                                                                                                            final ActivityProductEditBinding binding7 = this.binding;
                                                                                                                                            if (binding7 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            final ViewPhotoTileBinding frontTile = binding7.frontTile;
                                                                                                                                            // Both tiles get an ActionClickListener with code 9
                                                                                                                                            // and this activity. They differ only in the
                                                                                                                                            // PhotoTarget passed, which is how a click is tied
                                                                                                                                            // to the front or the ingredients photo.
                                                                                                                                            final PhotoTarget front = PhotoTarget.FRONT;
                                                                                                                                            ((TextView) frontTile.emptyLabel).setText(R.string.photo_front);
                                                                                                                                            ((TextView) frontTile.filledLabel).setText(R.string.photo_front);
                                                                                                                                            final View frameLayout = (FrameLayout) frontTile.getRoot();
                                                                                                                                            // Clipping to the outline keeps the loaded photo
                                                                                                                                            // inside the tile's outline shape instead of drawing
                                                                                                                                            // past its edges.
                                                                                                                                            frameLayout.setClipToOutline(true);
                                                                                                                                            frameLayout.setOnClickListener(new ActionClickListener(9, this, front));
                                                                                                                                            final ActivityProductEditBinding binding8 = this.binding;
                                                                                                                                            if (binding8 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            final ViewPhotoTileBinding ingredientsTile = binding8.ingredientsTile;
                                                                                                                                            // The ingredients tile repeats the front tile's
                                                                                                                                            // setup with its own label string and the
                                                                                                                                            // INGREDIENTS target.
                                                                                                                                            final PhotoTarget ingredients = PhotoTarget.INGREDIENTS;
                                                                                                                                            ((TextView) ingredientsTile.emptyLabel).setText(R.string.photo_ingredients);
                                                                                                                                            ((TextView) ingredientsTile.filledLabel).setText(R.string.photo_ingredients);
                                                                                                                                            final View frameLayout2 = (FrameLayout) ingredientsTile.getRoot();
                                                                                                                                            frameLayout2.setClipToOutline(true);
                                                                                                                                            frameLayout2.setOnClickListener(new ActionClickListener(9, this, ingredients));
                                                                                                                                            final ActivityProductEditBinding binding9 = this.binding;
                                                                                                                                            if (binding9 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            // Department and category suggestions are set up
                                                                                                                                            // together by a single helper call.
                                                                                                                                            DialogUtils.setupAutoComplete(binding9.departmentInput, binding9.categoryInput);
                                                                                                                                            final ActivityProductEditBinding binding10 = this.binding;
                                                                                                                                            if (binding10 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            // The five ProductEditClickListener instances are
                                                                                                                                            // built with this activity and differ only by their
                                                                                                                                            // index: 0 here for the barcode end icon, then 1 to
                                                                                                                                            // 4 below.
                                                                                                                                            binding10.barcodeLayout.setEndIconOnClickListener(new ProductEditClickListener(this, 0));
                                                                                                                                            final ActivityProductEditBinding binding11 = this.binding;
                                                                                                                                            if (binding11 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            // A click on the expiry input itself goes to
                                                                                                                                            // listener 1, separate from listener 2 on the expiry
                                                                                                                                            // end icon.
                                                                                                                                            binding11.expiryInput.setOnClickListener(new ProductEditClickListener(this, 1));
                                                                                                                                            final ActivityProductEditBinding binding12 = this.binding;
                                                                                                                                            if (binding12 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            binding12.expiryLayout.setEndIconOnClickListener(new ProductEditClickListener(this, 2));
                                                                                                                                            final ActivityProductEditBinding binding13 = this.binding;
                                                                                                                                            if (binding13 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            // ToggleListener index 1 watches the unit group for
                                                                                                                                            // checked-button changes; refreshForm calls check
                                                                                                                                            // only when the shown button differs.
                                                                                                                                            binding13.unitToggle.addOnButtonCheckedListener(new ToggleListener(this, 1));
                                                                                                                                            final ActivityProductEditBinding binding14 = this.binding;
                                                                                                                                            if (binding14 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            // Name and barcode get separate text watchers,
                                                                                                                                            // indices 0 and 1. Because they are attached here,
                                                                                                                                            // the setText calls in the prefill below also pass
                                                                                                                                            // through them.
                                                                                                                                            binding14.nameInput.addTextChangedListener(new ProductEditTextWatcher(this, 0));
                                                                                                                                            final ActivityProductEditBinding binding15 = this.binding;
                                                                                                                                            if (binding15 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            binding15.barcodeInput.addTextChangedListener(new ProductEditTextWatcher(this, 1));
                                                                                                                                            final ActivityProductEditBinding binding16 = this.binding;
                                                                                                                                            if (binding16 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            // updateBarcodeNotes shows the generate button only
                                                                                                                                            // while the trimmed barcode text is empty, so this
                                                                                                                                            // listener can only fire in that state.
                                                                                                                                            binding16.generateBarcodeButton.setOnClickListener(new ProductEditClickListener(this, 3));
                                                                                                                                            final ActivityProductEditBinding binding17 = this.binding;
                                                                                                                                            if (binding17 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            binding17.saveButton.setOnClickListener(new ProductEditClickListener(this, 4));
                                                                                                                                            // Prefill happens only on a fresh start. After
                                                                                                                                            // recreation the bundle is non-null and the
                                                                                                                                            // framework restores each input's text from saved
                                                                                                                                            // state, so writing the item's values again would
                                                                                                                                            // discard what the user had typed.
                                                                                                                                            if (bundle == null) {
                                                                                                                                                final InventoryItem product = this.getViewModel().getOriginal();
                                                                                                                                                // A null original means a new product, and every
                                                                                                                                                // field stays empty.
                                                                                                                                                if (product != null) {
                                                                                                                                                    final UnitType unit = product.unitType;
                                                                                                                                                    final ActivityProductEditBinding binding18 = this.binding;
                                                                                                                                                    if (binding18 == null) {
                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                        throw null;
                                                                                                                                                    }
                                                                                                                                                    binding18.nameInput.setText(product.name);
                                                                                                                                                    final ActivityProductEditBinding binding19 = this.binding;
                                                                                                                                                    if (binding19 == null) {
                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                        throw null;
                                                                                                                                                    }
                                                                                                                                                    binding19.barcodeInput.setText(product.barcode);
                                                                                                                                                    final ActivityProductEditBinding binding20 = this.binding;
                                                                                                                                                    if (binding20 == null) {
                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                        throw null;
                                                                                                                                                    }
                                                                                                                                                    // The false argument stops the autocomplete from
                                                                                                                                                    // filtering, so setting the stored department or
                                                                                                                                                    // category does not open its suggestion list.
                                                                                                                                                    binding20.departmentInput.setText(product.department, false);
                                                                                                                                                    final ActivityProductEditBinding binding21 = this.binding;
                                                                                                                                                    if (binding21 == null) {
                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                        throw null;
                                                                                                                                                    }
                                                                                                                                                    binding21.categoryInput.setText(product.category, false);
                                                                                                                                                    final ActivityProductEditBinding binding22 = this.binding;
                                                                                                                                                    if (binding22 == null) {
                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                        throw null;
                                                                                                                                                    }
                                                                                                                                                    // Price is always written, even when it is zero,
                                                                                                                                                    // while cost and MRP below are written only when
                                                                                                                                                    // positive. Example: an item with cost 0.0 and MRP
                                                                                                                                                    // 45.0 leaves the cost field blank, so its hint
                                                                                                                                                    // shows, and puts the formatted MRP in its field.
                                                                                                                                                    binding22.priceInput.setText(ShopHelpersKt.formatPlainDecimal(product.price));
                                                                                                                                                    final double costPrice = product.costPrice;
                                                                                                                                                    if (costPrice > 0.0) {
                                                                                                                                                        final ActivityProductEditBinding binding23 = this.binding;
                                                                                                                                                        if (binding23 == null) {
                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                            throw null;
                                                                                                                                                        }
                                                                                                                                                        binding23.costInput.setText(ShopHelpersKt.formatPlainDecimal(costPrice));
                                                                                                                                                    }
                                                                                                                                                    final double mrp = product.mrp;
                                                                                                                                                    if (mrp > 0.0) {
                                                                                                                                                        final ActivityProductEditBinding binding24 = this.binding;
                                                                                                                                                        if (binding24 == null) {
                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                            throw null;
                                                                                                                                                        }
                                                                                                                                                        binding24.mrpInput.setText(ShopHelpersKt.formatPlainDecimal(mrp));
                                                                                                                                                    }
                                                                                                                                                    final ActivityProductEditBinding binding25 = this.binding;
                                                                                                                                                    if (binding25 == null) {
                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                        throw null;
                                                                                                                                                    }
                                                                                                                                                    // Stock and reorder level are stored as long values
                                                                                                                                                    // and turned into field text through the item's own
                                                                                                                                                    // unit type with toInput.
                                                                                                                                                    binding25.stockInput.setText(unit.toInput(product.stock));
                                                                                                                                                    final ActivityProductEditBinding binding26 = this.binding;
                                                                                                                                                    if (binding26 == null) {
                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                        throw null;
                                                                                                                                                    }
                                                                                                                                                    binding26.reorderInput.setText(unit.toInput(product.reorderLevel));
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                            // Runs after the prefill, so the generate button and
                                                                                                                                            // the note match a loaded barcode. It also runs for
                                                                                                                                            // a new product, where the empty barcode shows the
                                                                                                                                            // generate button.
                                                                                                                                            this.updateBarcodeNotes();
                                                                                                                                            // The refusal is requested only on a fresh start, so
                                                                                                                                            // recreating the screen does not show it again. The
                                                                                                                                            // helper is asked to show it when ready rather than
                                                                                                                                            // right away.
                                                                                                                                            if (bundle == null && !SubscriptionManager.INSTANCE.canEditItems(this)) {
                                                                                                                                                ShopHelpersKt.showRefusalWhenReady(this, Refusal.ITEMS);
                                                                                                                                            }
                                                                                                                                            // Each observer is tied to this activity's
                                                                                                                                            // lifecycle. Callbacks arrive only while it is at
                                                                                                                                            // least STARTED and are removed on destroy. LiveData
                                                                                                                                            // also delivers its current value on start, which
                                                                                                                                            // gives the form its first sync from the view model.
                                                                                                                                            final LiveData frontPhotoPath = this.getViewModel().getFrontPhotoPath();
                                                                                                                                            // Every observer is a FunctionObserver with code 7
                                                                                                                                            // wrapping a ProductEditCallback. Only the
                                                                                                                                            // callback's index differs: 7 for the front path, 0
                                                                                                                                            // for the ingredients path, 1 to 5 for expiry, unit
                                                                                                                                            // name, supplier, saving and the supplier list, and
                                                                                                                                            // 8 for saved.
                                                                                                                                            frontPhotoPath.observe(this, new FunctionObserver(7, new ProductEditCallback(this, 7)));
                                                                                                                                            final LiveData ingredientsPhotoPath = this.getViewModel().getIngredientsPhotoPath();
                                                                                                                                            ingredientsPhotoPath.observe(this, new FunctionObserver(7, new ProductEditCallback(this, 0)));
                                                                                                                                            final LiveData expiry = this.getViewModel().getExpiryDate();
                                                                                                                                            expiry.observe(this, new FunctionObserver(7, new ProductEditCallback(this, 1)));
                                                                                                                                            final LiveData unitType = this.getViewModel().getUnitTypeName();
                                                                                                                                            // The unit type is observed through its name
                                                                                                                                            // LiveData, not the UnitType value that refreshForm
                                                                                                                                            // reads directly.
                                                                                                                                            unitType.observe(this, new FunctionObserver(7, new ProductEditCallback(this, 2)));
                                                                                                                                            final LiveData supplier = this.getViewModel().getSupplierId();
                                                                                                                                            supplier.observe(this, new FunctionObserver(7, new ProductEditCallback(this, 3)));
                                                                                                                                            final LiveData saving = this.getViewModel().getSaving();
                                                                                                                                            saving.observe(this, new FunctionObserver(7, new ProductEditCallback(this, 4)));
                                                                                                                                            this.getViewModel().getSaved().observe(this, new FunctionObserver(7, new ProductEditCallback(this, 8)));
                                                                                                                                            // Shop.repository is a static field that must be set
                                                                                                                                            // before this screen opens. If it is still null,
                                                                                                                                            // onCreate throws
                                                                                                                                            // UninitializedPropertyAccessException here, after
                                                                                                                                            // the view model observers are already registered.
                                                                                                                                            final ShopRepository repository = Shop.repository;
                                                                                                                                            if (repository == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("repository");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            final LiveData suppliersState = repository.getSuppliersLive();
                                                                                                                                            // The supplier list comes from the repository rather
                                                                                                                                            // than the view model, and callback 5 receives each
                                                                                                                                            // of its updates.
                                                                                                                                            suppliersState.observe(this, new FunctionObserver(7, new ProductEditCallback(this, 5)));
                                                                                                                                            // Returning here skips the throw below, which is
                                                                                                                                            // reached only when a required view lookup returned
                                                                                                                                            // null.
                                                                                                                                            return;
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id held in n into its package:type/entry name, so the message
        // names the first missing view in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(n)));
    }

    /**
     * Every read of the form state goes through this cast of the holder's value to
     * ProductEditViewModel.
     */
    public final ProductEditViewModel getViewModel() {
        // The first call creates or fetches the view model. Later calls return that same instance
        // for as long as the store keeps it.
        return (ProductEditViewModel) viewModel.getValue();
    }

    /**
     * Derives two pieces of barcode UI from the barcode field's trimmed text: the generate button
     * shows only when that text is empty, and the note follows the prefix rule below. A null
     * Editable counts as empty text.
     */
    public final void updateBarcodeNotes() {
        final ActivityProductEditBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final Editable text = binding.barcodeInput.getText();
        String trim = null;
        if (text != null) {
            final String string = text.toString();
            if (string != null) {
                trim = StringsKt.trim((CharSequence) string).toString();
            }
        }
        String s = trim;
        if (trim == null) {
            s = "";
        }
        final ActivityProductEditBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Example: a barcode of three spaces trims to empty, so the generate button shows. Any
        // text that is not blank hides it.
        binding2.generateBarcodeButton.setVisibility((s.length() == 0) ? 0 : 8);
        final ActivityProductEditBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final View barcodeNote = binding3.barcodeGeneratedNote;
        final String code = StringsKt.trim((CharSequence) s).toString();
        // The note starts hidden (8) and becomes visible (0) only on the one path that passes
        // every check.
        int noteVisibility = 8;
        // The note is shown for 13-digit codes starting with 02 or 20-29
        if (code.length() == 13) {
            int index = 0;
            while (true) {
                // The loop has two exits. A non-digit breaks out and leaves the note hidden, while
                // reaching the end with all digits falls into the prefix check. Integer.parseInt
                // on the first two characters cannot fail there, because all thirteen were just
                // confirmed as digits, and Character.isDigit and parseInt accept the same Unicode
                // digit characters.
                if (index >= code.length()) {
                    // A 02 prefix is accepted without parsing; otherwise the two-digit prefix must
                    // lie in 20 to 29. Example: 2012345678901 gives prefix 20, which is in range,
                    // so the note shows; 4901234567894 gives 49 and stays hidden; 20123456789AB
                    // stops at the letter A; a twelve-digit code never enters the loop.
                    if (!StringsKt.startsWith(code, "02", false)) {
                        final int prefix = Integer.parseInt(StringsKt.take(code, 2));
                        if (20 > prefix || prefix >= 30) {
                            break;
                        }
                    }
                    noteVisibility = 0;
                    break;
                }
                if (!Character.isDigit(code.charAt(index))) {
                    break;
                }
                index++;
            }
        }
        // Both outcomes are written on every call, so a note shown for an earlier barcode is
        // hidden again once the text stops matching.
        barcodeNote.setVisibility(noteVisibility);
    }

    /** Opens the form for a new product (no product_id). */
    public static Intent intentForNew(Context context) {
        // The intent names only this activity and carries no extras.
        return new Intent(context, ProductEditActivity.class);
    }
}
