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

import androidx.lifecycle.k0_2;

import c.r_2;

import cc.Intrinsics;
import cc.Reflection;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import util.DateFormatter;

import e.g_2;

import app.contract.a_2;

import j4.h_2;

import app.shop.jobs.k_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.ui2.e_2;
import app.ui2.m_2;

import app.shop.ToggleListener;
import app.shop.SubscriptionManager;
import app.shop.FunctionObserver;
import app.shop.ProductEditClickListener;
import app.shop.ProductEditHandler;
import app.shop.PhotoSlot;
import app.shop.OrderBillRow;
import app.shop.ProductEditTextWatcher;
import app.shop.ProductEditCallback;
import app.shop.ProductEditLambda;
import app.shop.ProductFormViewModel;
import app.shop.ShopHelpersKt;
import app.shop.ScreenTarget;
import app.shop.ShopStore;
import app.shop.ShopRepository;
import app.shop.InventoryItem;
import app.shop.ShopUiHelpers;
import app.shop.UnitType;
import app.shop.BaseShopActivity;
import app.shop.ActionClickListener;

import databinding.ActivityProductEditBinding;

import ra.c_2;

import tiles.JobHolder;

import v3.ToolbarBinding;

/**
 * Create/edit form for an {@link InventoryItem}. Form state lives in {@link ProductFormViewModel};
 * this activity binds it to the views.
 */
public final class ProductEditActivity extends BaseShopActivity {
    public static final int NO_VALUE;

    static {
        NO_VALUE = 0;
    }

    public ActivityProductEditBinding binding;
    public final OrderBillRow viewModel;
    public final g_2 frontPhotoPicker;
    public final g_2 ingredientsPhotoPicker;

    /**
     * The view model holder and both photo pickers are created in the constructor, before onCreate
     * runs. Handler index 0 belongs to the front photo and index 1 to the ingredients photo, and
     * swapping them would send results to the wrong slot.
     */
    public ProductEditActivity() {
        super();
        final ProductEditLambda producerLambda = new ProductEditLambda(this, 0);
        this.viewModel = new OrderBillRow(Reflection.getOrCreateKotlinClass(ProductFormViewModel.class),
                new ProductEditLambda(this, 1), producerLambda, new ProductEditLambda(this, 2));
        final a_2 frontContract = new a_2(8);
        this.frontPhotoPicker = (g_2) n(new ProductEditHandler(this, 0), frontContract);
        final a_2 ingredientsContract = new a_2(10);
        this.ingredientsPhotoPicker = (g_2) n(new ProductEditHandler(this, 1), ingredientsContract);
    }

    /** Syncs the unit toggle, hints, expiry, photo tiles and save button with the view model. */
    public static final void render(final ProductEditActivity productEditActivity) {
        final UnitType unitType = productEditActivity.getViewModel().getUnitType();
        final UnitType kg = UnitType.KG;
        final int checkedId;
        if (unitType == kg) {
            checkedId = R.id.unit_kg;
        }
        else {
            checkedId = R.id.unit_piece;
        }
        final ActivityProductEditBinding binding = productEditActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The toggle is changed only when its checked button differs from the view model's unit,
        // so re-rendering with an unchanged unit leaves it alone.
        if (binding.unitToggle.getCheckedButtonId() != checkedId) {
            final ActivityProductEditBinding binding2 = productEditActivity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.unitToggle.b(checkedId, true);
        }
        final InventoryItem product = productEditActivity.getViewModel().product;
        // The unit can't be changed once the item has stock
        final boolean unitLocked = ((product != null) ? product.stock : 0L) > 0L;
        final ActivityProductEditBinding binding3 = productEditActivity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.unitPieceButton.setEnabled(!unitLocked);
        final ActivityProductEditBinding binding4 = productEditActivity.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.unitKgButton.setEnabled(!unitLocked);
        final ActivityProductEditBinding binding5 = productEditActivity.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding5.unitLockedView.setVisibility(unitLocked ? 0 : 8);
        final ActivityProductEditBinding binding6 = productEditActivity.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The price hint follows the view model's unit, not the stored item's unit, so it changes
        // as soon as the toggle changes.
        binding6.priceLayout.setHint(productEditActivity.getString(
                unitType == kg ? R.string.price_hint_kg : R.string.price_hint_piece));
        final ActivityProductEditBinding binding7 = productEditActivity.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The hint depends on whether an item is being edited, and the unit suffix follows the
        // chosen unit. For a new item in kg the hint is the opening_stock_hint text followed by "
        // (kg)".
        binding7.stockLayout.setHint(productEditActivity.getString(productEditActivity.getViewModel().product == null
                ? R.string.opening_stock_hint
                : R.string.current_stock_hint) + (unitType == kg ? " (kg)" : " (pcs)"));
        final Number expiry = (Long) productEditActivity.getViewModel().expiry.d();
        final ActivityProductEditBinding binding8 = productEditActivity.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final TextInputEditText expiryInput = binding8.expiryInput;
        String expiryText;
        if (expiry != null) {
            // The English locale keeps month abbreviations the same whatever the device language.
            // The pattern gives the day without a leading zero, a three-letter month and a
            // four-digit year.
            expiryText = DateFormatter.format(expiry.longValue(), new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH), "format(...)");
        }
        else {
            expiryText = null;
        }
        // A null expiry shows an empty field, and the end icon below is shown only when an expiry
        // is set.
        expiryInput.setText(expiryText == null ? "" : expiryText);
        final ActivityProductEditBinding binding9 = productEditActivity.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding9.expiryLayout.setEndIconVisible(expiry != null);
        final ActivityProductEditBinding binding10 = productEditActivity.binding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        bindPhotoTile(binding10.frontTile, (String) productEditActivity.getViewModel().frontPhotoPath.d());
        final ActivityProductEditBinding binding11 = productEditActivity.binding;
        if (binding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        bindPhotoTile(binding11.ingredientsTile, (String) productEditActivity.getViewModel().ingredientsPhotoPath.d());
        final ActivityProductEditBinding binding12 = productEditActivity.binding;
        if (binding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Saving must be exactly TRUE to disable the button; a null or false value leaves it
        // enabled.
        binding12.saveButton.setEnabled(!Intrinsics.areEqual(productEditActivity.getViewModel().saving.d(), Boolean.TRUE));
    }

    /**
     * Shows either the empty group or the photo with its label and change hint, never both. An
     * image load starts only for a non-null path; whether the file exists is not checked here.
     */
    public static void bindPhotoTile(final JobHolder tile, final String path) {
        final ImageView photoView = (ImageView) tile.photoView;
        final boolean hasPhoto = path != null;
        // 0 and 8 are View.VISIBLE and View.GONE, so hidden parts take no space in the tile.
        photoView.setVisibility(hasPhoto ? 0 : 8);
        ((LinearLayout) tile.emptyGroup).setVisibility(hasPhoto ? 8 : 0);
        ((TextView) tile.photoLabel).setVisibility(hasPhoto ? 0 : 8);
        ((TextView) tile.changeHint).setVisibility(hasPhoto ? 0 : 8);
        if (path != null) {
            final File data = new File(path);
            final k_2 imageLoader = a4.a_2.a(photoView.getContext());
            final h_2 builder = new h_2(photoView.getContext());
            builder.c = data;
            builder.b(photoView);
            imageLoader.b(builder.a());
        }
    }

    /**
     * Binds every required view, fills the form on first creation, wires listeners, then starts
     * observing view model and repository state. Throws NullPointerException naming the first
     * required view that is missing from the layout.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        r_2.b(this);
        super.onCreate(bundle);
        final View inflate = this.getLayoutInflater().inflate(R.layout.activity_product_edit, null, false);
        // n always holds the id of the view being looked up next, so if any lookup returns null
        // the exception thrown at the end names that first missing view rather than a generic
        // failure.
        int n = R.id.app_bar_container;
        final View find = c_2.G(inflate, R.id.app_bar_container);
        if (find != null) {
            final ToolbarBinding bind = ToolbarBinding.bind(find);
            n = R.id.barcode_generated_note;
            final TextView barcodeNote = (TextView) c_2.G(inflate, R.id.barcode_generated_note);
            if (barcodeNote != null) {
                n = R.id.barcode_input;
                final TextInputEditText barcodeInput = (TextInputEditText) c_2.G(inflate, R.id.barcode_input);
                if (barcodeInput != null) {
                    n = R.id.barcode_layout;
                    final TextInputLayout barcodeLayout = (TextInputLayout) c_2.G(inflate, R.id.barcode_layout);
                    if (barcodeLayout != null) {
                        n = R.id.bottom_bar;
                        final LinearLayout bottomBar = (LinearLayout) c_2.G(inflate, R.id.bottom_bar);
                        if (bottomBar != null) {
                            n = R.id.category_input;
                            final MaterialAutoCompleteTextView categoryInput = (MaterialAutoCompleteTextView) c_2.G(inflate, R.id.category_input);
                            if (categoryInput != null) {
                                n = R.id.category_layout;
                                // The category, department, reorder and supplier layouts are
                                // required to exist but are not kept in the binding; only their
                                // inputs are used.
                                if ((TextInputLayout) c_2.G(inflate, R.id.category_layout) != null) {
                                    n = R.id.cost_input;
                                    final TextInputEditText costInput = (TextInputEditText) c_2.G(inflate, R.id.cost_input);
                                    if (costInput != null) {
                                        n = R.id.cost_layout;
                                        final TextInputLayout costLayout = (TextInputLayout) c_2.G(inflate, R.id.cost_layout);
                                        if (costLayout != null) {
                                            n = R.id.department_input;
                                            final MaterialAutoCompleteTextView departmentInput = (MaterialAutoCompleteTextView) c_2.G(inflate, R.id.department_input);
                                            if (departmentInput != null) {
                                                n = R.id.department_layout;
                                                if ((TextInputLayout) c_2.G(inflate, R.id.department_layout) != null) {
                                                    n = R.id.expiry_input;
                                                    final TextInputEditText expiryInput = (TextInputEditText) c_2.G(inflate, R.id.expiry_input);
                                                    if (expiryInput != null) {
                                                        n = R.id.expiry_layout;
                                                        final TextInputLayout expiryLayout = (TextInputLayout) c_2.G(inflate, R.id.expiry_layout);
                                                        if (expiryLayout != null) {
                                                            n = R.id.front_tile;
                                                            final View find2 = c_2.G(inflate, R.id.front_tile);
                                                            if (find2 != null) {
                                                                final JobHolder bind2 = JobHolder.bind(find2);
                                                                n = R.id.generate_barcode_button;
                                                                final MaterialButton generateBarcodeButton = (MaterialButton) c_2.G(inflate, R.id.generate_barcode_button);
                                                                if (generateBarcodeButton != null) {
                                                                    n = R.id.ingredients_tile;
                                                                    final View find3 = c_2.G(inflate, R.id.ingredients_tile);
                                                                    if (find3 != null) {
                                                                        final JobHolder bind3 = JobHolder.bind(find3);
                                                                        n = R.id.mrp_input;
                                                                        final TextInputEditText mrpInput = (TextInputEditText) c_2.G(inflate, R.id.mrp_input);
                                                                        if (mrpInput != null) {
                                                                            n = R.id.mrp_layout;
                                                                            final TextInputLayout mrpLayout = (TextInputLayout) c_2.G(inflate, R.id.mrp_layout);
                                                                            if (mrpLayout != null) {
                                                                                n = R.id.name_input;
                                                                                final TextInputEditText nameInput = (TextInputEditText) c_2.G(inflate, R.id.name_input);
                                                                                if (nameInput != null) {
                                                                                    n = R.id.name_layout;
                                                                                    final TextInputLayout nameLayout = (TextInputLayout) c_2.G(inflate, R.id.name_layout);
                                                                                    if (nameLayout != null) {
                                                                                        n = R.id.price_input;
                                                                                        final TextInputEditText priceInput = (TextInputEditText) c_2.G(inflate, R.id.price_input);
                                                                                        if (priceInput != null) {
                                                                                            n = R.id.price_layout;
                                                                                            final TextInputLayout priceLayout = (TextInputLayout) c_2.G(inflate, R.id.price_layout);
                                                                                            if (priceLayout != null) {
                                                                                                n = R.id.reorder_input;
                                                                                                final TextInputEditText reorderInput = (TextInputEditText) c_2.G(inflate, R.id.reorder_input);
                                                                                                if (reorderInput != null) {
                                                                                                    n = R.id.reorder_layout;
                                                                                                    if ((TextInputLayout) c_2.G(inflate, R.id.reorder_layout) != null) {
                                                                                                        // The layout's root must be a LinearLayout; any
                                                                                                        // other root type fails here with
                                                                                                        // ClassCastException.
                                                                                                        final LinearLayout root = (LinearLayout) inflate;
                                                                                                        n = R.id.save_button;
                                                                                                        final MaterialButton saveButton = (MaterialButton) c_2.G(inflate, R.id.save_button);
                                                                                                        if (saveButton != null) {
                                                                                                            n = R.id.stock_input;
                                                                                                            final TextInputEditText stockInput = (TextInputEditText) c_2.G(inflate, R.id.stock_input);
                                                                                                            if (stockInput != null) {
                                                                                                                n = R.id.stock_layout;
                                                                                                                final TextInputLayout stockLayout = (TextInputLayout) c_2.G(inflate, R.id.stock_layout);
                                                                                                                if (stockLayout != null) {
                                                                                                                    n = R.id.supplier_input;
                                                                                                                    final MaterialAutoCompleteTextView supplierInput = (MaterialAutoCompleteTextView) c_2.G(inflate, R.id.supplier_input);
                                                                                                                    if (supplierInput != null) {
                                                                                                                        n = R.id.supplier_layout;
                                                                                                                        if ((TextInputLayout) c_2.G(inflate, R.id.supplier_layout) != null) {
                                                                                                                            n = R.id.unit_kg;
                                                                                                                            final Button unitKgButton = (Button) c_2.G(inflate, R.id.unit_kg);
                                                                                                                            if (unitKgButton != null) {
                                                                                                                                n = R.id.unit_locked;
                                                                                                                                final TextView unitLockedView = (TextView) c_2.G(inflate, R.id.unit_locked);
                                                                                                                                if (unitLockedView != null) {
                                                                                                                                    n = R.id.unit_piece;
                                                                                                                                    final Button unitPieceButton = (Button) c_2.G(inflate, R.id.unit_piece);
                                                                                                                                    if (unitPieceButton != null) {
                                                                                                                                        n = R.id.unit_toggle;
                                                                                                                                        final MaterialButtonToggleGroup unitToggle = (MaterialButtonToggleGroup) c_2.G(inflate, R.id.unit_toggle);
                                                                                                                                        if (unitToggle != null) {
                                                                                                                                            this.binding = new ActivityProductEditBinding(bind, barcodeNote, barcodeInput, barcodeLayout, bottomBar, categoryInput, costInput, costLayout, departmentInput, expiryInput, expiryLayout, bind2, generateBarcodeButton, bind3, mrpInput, mrpLayout, nameInput, nameLayout, priceInput, priceLayout, reorderInput, root, saveButton, stockInput, stockLayout, supplierInput, unitKgButton, unitLockedView, unitPieceButton, unitToggle);
                                                                                                                                            this.setContentView(root);
                                                                                                                                            final ActivityProductEditBinding binding = this.binding;
                                                                                                                                            if (binding == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            final LinearLayout contentRoot = binding.root;
                                                                                                                                            Intrinsics.checkNotNullExpressionValue(contentRoot, "root");
                                                                                                                                            final ActivityProductEditBinding binding2 = this.binding;
                                                                                                                                            if (binding2 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            final ToolbarBinding toolbar = binding2.appBar;
                                                                                                                                            final LinearLayout linearLayout = (LinearLayout) toolbar.root;
                                                                                                                                            final MaterialToolbar materialToolbar = (MaterialToolbar) toolbar.toolbar;
                                                                                                                                            ShopUiHelpers.setupToolbar(this, contentRoot, linearLayout, materialToolbar, binding2.bottomBar);
                                                                                                                                            // The title is chosen once: the edit title when the
                                                                                                                                            // view model already holds an item, the new-item
                                                                                                                                            // title otherwise.
                                                                                                                                            this.setTitle(((this.getViewModel().product == null) ? R.string.product_title_new : R.string.product_title_edit));
                                                                                                                                            final ActivityProductEditBinding binding3 = this.binding;
                                                                                                                                            if (binding3 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            // Price, cost and MRP all use the rupee prefix, so
                                                                                                                                            // the inputs hold only the number.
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
                                                                                                                                            // The cost field is visible only while the access
                                                                                                                                            // state is enabled. The prefill below still writes
                                                                                                                                            // the cost into the input even when the field is
                                                                                                                                            // hidden.
                                                                                                                                            binding5.costLayout.setVisibility(ShopStore.getAccessState().enabled ? 0 : 8);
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
                                                                                                                                            final JobHolder frontTile = binding7.frontTile;
                                                                                                                                            final PhotoSlot front = PhotoSlot.FRONT;
                                                                                                                                            ((TextView) frontTile.emptyLabel).setText(R.string.photo_front);
                                                                                                                                            ((TextView) frontTile.photoLabel).setText(R.string.photo_front);
                                                                                                                                            final View frameLayout = (FrameLayout) frontTile.root;
                                                                                                                                            // Clips the photo to the tile's outline so a loaded
                                                                                                                                            // image cannot draw past the tile's shape.
                                                                                                                                            frameLayout.setClipToOutline(true);
                                                                                                                                            // The slot passed here tells the shared listener
                                                                                                                                            // which photo the tile is for. The ingredients tile
                                                                                                                                            // passes its own slot.
                                                                                                                                            frameLayout.setOnClickListener(new ActionClickListener(9, this, front));
                                                                                                                                            final ActivityProductEditBinding binding8 = this.binding;
                                                                                                                                            if (binding8 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            final JobHolder ingredientsTile = binding8.ingredientsTile;
                                                                                                                                            final PhotoSlot ingredients = PhotoSlot.INGREDIENTS;
                                                                                                                                            ((TextView) ingredientsTile.emptyLabel).setText(R.string.photo_ingredients);
                                                                                                                                            ((TextView) ingredientsTile.photoLabel).setText(R.string.photo_ingredients);
                                                                                                                                            final View frameLayout2 = (FrameLayout) ingredientsTile.root;
                                                                                                                                            frameLayout2.setClipToOutline(true);
                                                                                                                                            frameLayout2.setOnClickListener(new ActionClickListener(9, this, ingredients));
                                                                                                                                            final ActivityProductEditBinding binding9 = this.binding;
                                                                                                                                            if (binding9 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            ShopUiHelpers.setupAutoComplete(binding9.departmentInput, binding9.categoryInput);
                                                                                                                                            final ActivityProductEditBinding binding10 = this.binding;
                                                                                                                                            if (binding10 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            binding10.barcodeLayout.setEndIconOnClickListener(new ProductEditClickListener(this, 0));
                                                                                                                                            final ActivityProductEditBinding binding11 = this.binding;
                                                                                                                                            if (binding11 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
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
                                                                                                                                            binding13.unitToggle.c.add(new ToggleListener(this, 1));
                                                                                                                                            final ActivityProductEditBinding binding14 = this.binding;
                                                                                                                                            if (binding14 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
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
                                                                                                                                            binding16.generateBarcodeButton.setOnClickListener(new ProductEditClickListener(this, 3));
                                                                                                                                            final ActivityProductEditBinding binding17 = this.binding;
                                                                                                                                            if (binding17 == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            binding17.saveButton.setOnClickListener(new ProductEditClickListener(this, 4));
                                                                                                                                            // Fields are prefilled only on first creation. On
                                                                                                                                            // recreation the inputs restore their own saved
                                                                                                                                            // text, and filling them again from the stored item
                                                                                                                                            // would overwrite what the user had typed.
                                                                                                                                            if (bundle == null) {
                                                                                                                                                final InventoryItem product = this.getViewModel().product;
                                                                                                                                                if (product != null) {
                                                                                                                                                    final UnitType unit = product.unit;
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
                                                                                                                                                    // The false argument sets the text without
                                                                                                                                                    // filtering, so prefilling does not pop up the
                                                                                                                                                    // suggestion dropdown.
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
                                                                                                                                                    binding22.priceInput.setText(ShopHelpersKt.formatPlainDecimal(product.price));
                                                                                                                                                    final double costPrice = product.costPrice;
                                                                                                                                                    // Cost and MRP are prefilled only when above zero. A
                                                                                                                                                    // stored zero or negative value leaves the field
                                                                                                                                                    // empty instead of showing 0, while price is always
                                                                                                                                                    // filled, even when it is zero.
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
                                                                                                                                                    // Stock and reorder level are formatted with the
                                                                                                                                                    // item's stored unit, not the unit currently chosen
                                                                                                                                                    // in the view model, so a prefill always matches how
                                                                                                                                                    // the saved numbers were recorded.
                                                                                                                                                    binding25.stockInput.setText(unit.formatStock(product.stock));
                                                                                                                                                    final ActivityProductEditBinding binding26 = this.binding;
                                                                                                                                                    if (binding26 == null) {
                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                        throw null;
                                                                                                                                                    }
                                                                                                                                                    binding26.reorderInput.setText(unit.formatStock(product.reorderLevel));
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                            // Runs after the prefill so that the generate button
                                                                                                                                            // and note reflect the loaded barcode and not an
                                                                                                                                            // empty field.
                                                                                                                                            this.updateBarcodeNotes();
                                                                                                                                            // The refusal is scheduled only on first creation,
                                                                                                                                            // and only when the subscription state does not call
                                                                                                                                            // for the paywall at the server's current time.
                                                                                                                                            if (bundle == null && !SubscriptionManager.needsPaywall(SubscriptionManager.INSTANCE.getState(this), SubscriptionManager.serverNowMillis(this))) {
                                                                                                                                                ShopHelpersKt.showRefusalWhenReady(this, ScreenTarget.ITEMS);
                                                                                                                                            }
                                                                                                                                            // Observers are attached after the prefill, so the
                                                                                                                                            // values they deliver apply to a form that is
                                                                                                                                            // already filled.
                                                                                                                                            final k0_2 frontPhotoPath = this.getViewModel().frontPhotoPath;
                                                                                                                                            frontPhotoPath.e(this, new FunctionObserver(7, new ProductEditCallback(this, 7)));
                                                                                                                                            final k0_2 ingredientsPhotoPath = this.getViewModel().ingredientsPhotoPath;
                                                                                                                                            ingredientsPhotoPath.e(this, new FunctionObserver(7, new ProductEditCallback(this, 0)));
                                                                                                                                            final k0_2 expiry = this.getViewModel().expiry;
                                                                                                                                            expiry.e(this, new FunctionObserver(7, new ProductEditCallback(this, 1)));
                                                                                                                                            final k0_2 unitType = this.getViewModel().unitType;
                                                                                                                                            unitType.e(this, new FunctionObserver(7, new ProductEditCallback(this, 2)));
                                                                                                                                            final k0_2 supplier = this.getViewModel().supplier;
                                                                                                                                            supplier.e(this, new FunctionObserver(7, new ProductEditCallback(this, 3)));
                                                                                                                                            final k0_2 saving = this.getViewModel().saving;
                                                                                                                                            saving.e(this, new FunctionObserver(7, new ProductEditCallback(this, 4)));
                                                                                                                                            // The shared repository must be initialised before
                                                                                                                                            // this screen opens; otherwise this throws naming
                                                                                                                                            // "repository".
                                                                                                                                            final ShopRepository repository = ShopHelpersKt.repository;
                                                                                                                                            if (repository == null) {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("repository");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            final k0_2 suppliersState = repository.suppliersState;
                                                                                                                                            suppliersState.e(this, new FunctionObserver(7, new ProductEditCallback(this, 5)));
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
        // Reached only when one of the required views was not found; n is the id of the first one
        // that was missing, because each lookup stops the chain on null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(n)));
    }

    /**
     * Every read of the form state goes through this cast of the holder's value to
     * ProductFormViewModel.
     */
    public final ProductFormViewModel getViewModel() {
        return (ProductFormViewModel) viewModel.getValue();
    }

    /**
     * Recomputes the generate button and barcode note from the current barcode text. It is called
     * after the prefill and can be called again at any time, because it only reads the input.
     */
    public final void updateBarcodeNotes() {
        final ActivityProductEditBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final Editable text = binding.barcodeInput.getText();
        // A null Editable is treated as an empty barcode.
        String trim = null;
        if (text != null) {
            final String string = text.toString();
            if (string != null) {
                trim = e_2.z0(string).toString();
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
        // The generate button is offered only while the barcode field is empty, so an existing or
        // typed barcode cannot be replaced by generating one.
        binding2.generateBarcodeButton.setVisibility((s.length() == 0) ? 0 : 8);
        final ActivityProductEditBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final View barcodeNote = binding3.barcodeNote;
        final String code = e_2.z0(s).toString();
        int noteVisibility = 8;
        // The note is shown for 13-digit codes starting with 02 or 20-29
        if (code.length() == 13) {
            // Every character must be a digit before the prefix is parsed, so Integer.parseInt
            // below never sees non-digit text from this path and cannot throw for that reason.
            int index = 0;
            while (true) {
                if (index >= code.length()) {
                    // When this check matches, parsing is skipped entirely and the note is shown.
                    if (!m_2.V(code, "02", false)) {
                        final int prefix = Integer.parseInt(e_2.x0(2, code));
                        // The accepted range is 20 to 29 inclusive. Values below 20 or at 30 and
                        // above leave the note hidden.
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
        barcodeNote.setVisibility(noteVisibility);
    }

    /** Opens the form for a new product (no product_id). */
    public static Intent intentForNew(Context context) {
        return new Intent(context, ProductEditActivity.class);
    }
}
