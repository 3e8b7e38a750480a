/*
 * Shows a bottom sheet form that creates a product when the view model holds no product and
 * restocks one when it does. onCreateView inflates the binding. onViewCreated wires the listeners
 * and the LiveData observers, pre-fills fields from the product or a resumed draft, and may start
 * a barcode lookup. The static updateViews then redraws every widget from view model and
 * SavedStateHandle state. saveDraft copies the form text into the SavedStateHandle on view
 * destruction and on dismiss, and onDismiss turns that state into a ProductDraft, writes it to
 * DraftStore or deletes it there, and hands it to the host.
 */
package app.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import com.brirora.shop.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import callbacks.CaptureResultCallback;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import contract.CaptureContract;
import controls.StepperBinding;
import databinding.SheetStockBinding;
import formatting.DateFormatting;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import tasks.SheetTask;
import tiles.PhotoTileBinding;

/**
 * Bottom sheet for entering a new product or restocking an existing one.
 */
public final class OrderFragment extends BottomSheetDialogFragment {

    /**
     * Non-null only between onCreateView and onDestroyView. saveDraft and updateViews return early
     * when it is null, but getDepartmentText and getCategoryText dereference it directly, so they
     * need a live view.
     */
    public SheetStockBinding binding;

    /** Host context, when it implements {@link NewProductSheetCallback}. */
    public NewProductSheetCallback host;

    /**
     * Built in the constructor. getViewModel reads its value on every call and casts it to
     * ProductEntryViewModel, the class passed in below.
     */
    public final LazyViewModel viewModelDelegate;

    /**
     * Every accessor in this class goes through here, so all of them see the same view model
     * instance as the delegate.
     */
    public @NonNull ProductEntryViewModel getViewModel() {
        return (ProductEntryViewModel) viewModelDelegate.getValue();
    }

    /**
     * Assigned in the constructor, because a Fragment has to register for activity results during
     * initialization, before it reaches the created state.
     */
    public final ActivityResultLauncher<CaptureRequest> captureLauncher;

    /**
     * The three producers below all wrap the same lazy owner, so the store, the factory and the
     * extras resolve the owner once and share it.
     */
    public OrderFragment() {
        FragmentProducer ownerProducer = new FragmentProducer(this, 1);
        // One lazily resolved owner shared by the store, factory and extras producers.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new androidx.lifecycle.g_2(ownerProducer, 9));
        viewModelDelegate = new LazyViewModel(
                Reflection.getOrCreateKotlinClass(ProductEntryViewModel.class),
                new OwnerProducer(owner, 0),
                new FactoryProducer(11, this, owner),
                new OwnerProducer(owner, 1)
        );
        // launchCapture calls this with a CaptureRequest. The result goes to
        // CaptureResultCallback, which receives this fragment.
        captureLauncher = registerForActivityResult(
                new CaptureContract(8),
                new CaptureResultCallback(this, 19)
        );
    }

    /** NEW when there is no existing product to restock, else RESTOCK. */
    public @NonNull SheetMode getMode() {
        // Recomputed on each call from the product alone. If the view model's product changes from
        // null to a value, the sheet switches from NEW to RESTOCK on the next redraw.
        return getViewModel().getProduct() == null ? SheetMode.NEW : SheetMode.RESTOCK;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Left null when the context does not implement the callback. onDismiss checks for null
        // before it calls onDraft, so a host without the interface never receives drafts.
        host = context instanceof NewProductSheetCallback ? (NewProductSheetCallback) context : null;
    }

    @Override
    public @NonNull View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the dialog attaches the returned root view itself.
        SheetStockBinding inflated = SheetStockBinding.inflate(inflater, container, false);

        // Kept so that onViewCreated, saveDraft and updateViews can reach the views until
        // onDestroyView clears it.
        this.binding = inflated;
        return inflated.getRoot();
    }

    /**
     * Saves the form into the saved state just before the fragment's view is destroyed.
     */
    @Override
    public void onDestroyView() {
        // While binding is still non‑null – save the data entered so far
        saveDraft();

        super.onDestroyView();
        binding = null;                 // discard the binding
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Non-null here because onViewCreated runs only after onCreateView returned the binding's
        // root.
        SheetStockBinding b = binding;

        // The currency symbol is a layout prefix, not part of the text, so saveDraft and the price
        // parsing see only the number.
        b.priceLayout.setPrefixText("₹");
        b.costLayout.setPrefixText("₹");

        // Cost field only when the feature flag is on.
        requireContext();
        // Read once per view creation. Even when the field is hidden, saveDraft still reads
        // costInput and the draft still carries its text.
        b.costLayout.setVisibility(FeatureFlags.get().costEnabled ? View.VISIBLE : View.GONE);

        // Wire photo tiles
        PhotoTileBinding frontTile = b.frontTile;
        // Both tiles get identical setup. Only the slot handed to the click listener decides which
        // photo a tap captures, and title and caption show the same string.
        PhotoSlot frontSlot = PhotoSlot.FRONT;
        ((TextView) frontTile.title).setText(R.string.photo_front);
        ((TextView) frontTile.caption).setText(R.string.photo_front);
        FrameLayout frontFrame = (FrameLayout) frontTile.root;
        // Clipping to the outline keeps the loaded photo inside the frame's background shape.
        frontFrame.setClipToOutline(true);
        frontFrame.setOnClickListener(new PhotoTileClickListener(13, this, frontSlot));
        PhotoTileBinding ingredientsTile = b.ingredientsTile;
        PhotoSlot ingredientsSlot = PhotoSlot.INGREDIENTS;
        ((TextView) ingredientsTile.title).setText(R.string.photo_ingredients);
        ((TextView) ingredientsTile.caption).setText(R.string.photo_ingredients);
        FrameLayout ingredientsFrame = (FrameLayout) ingredientsTile.root;
        ingredientsFrame.setClipToOutline(true);
        ingredientsFrame.setOnClickListener(new PhotoTileClickListener(13, this, ingredientsSlot));

        b.closeButton.setOnClickListener(new SheetClickListener(this, 0));

        // Set only here and not in updateViews, so the banner keeps this visibility until the view
        // is recreated.
        b.draftBanner.setVisibility(getViewModel().resumedDraft != null ? View.VISIBLE : View.GONE);
        b.discardDraftButton.setOnClickListener(new SheetClickListener(this, 1));

        ((ImageButton) b.stepper.minus).setOnClickListener(new SheetClickListener(this, 2));
        ((ImageButton) b.stepper.plus).setOnClickListener(new SheetClickListener(this, 3));

        ((EditText) b.stepper.quantity).addTextChangedListener(new SheetTextWatcher(this, 0));

        // The unit toggle reports checks to a listener holding this fragment. updateViews may also
        // change the checked button to match the view model unit.
        b.unitToggle.addOnButtonCheckedListener(new UnitCheckedListener(this, 2));

        b.expiryInput.setOnClickListener(new SheetClickListener(this, 4));
        b.expiryLayout.setEndIconOnClickListener(new SheetClickListener(this, 5));

        b.primaryButton.setOnClickListener(new SheetClickListener(this, 6));

        // Links the department and category dropdown inputs to each other.
        DropdownBinder.link(b.departmentInput, b.categoryInput);

        // The name and category fields both get text watchers bound to this fragment.
        b.nameInput.addTextChangedListener(new SheetTextWatcher(this, 1));
        b.categoryInput.addTextChangedListener(new SheetTextWatcher(this, 2));

        // Populate the form once, on first creation.
        if (savedInstanceState == null) {
            // Restock mode: pre-fill price, cost, department and category
            Product product = getViewModel().getProduct();
            // Restock pre-fill runs before the draft restore below, so any non-blank draft value
            // overwrites the product's value.
            if (product != null) {
                double costVal = product.cost;
                b.priceInput.setText(ShopUi.formatAmount(product.price));
                // A zero or negative cost leaves the cost field empty instead of showing a
                // formatted zero.
                if (costVal > 0) b.costInput.setText(ShopUi.formatAmount(costVal));
                // Passing false to AutoCompleteTextView.setText sets the text without filtering,
                // so the dropdown does not pop open during pre-fill.
                b.departmentInput.setText(product.department, false);
                b.categoryInput.setText(product.category, false);
            }

            // Draft resume: restore the form fields.
            ProductDraft draft = getViewModel().resumedDraft;
            // The name is always taken from the draft, even when blank. The other fields keep the
            // product value when the draft value is blank. Example: product price "40" and draft
            // price "" leave "40", while a draft price of "45" replaces it.
            if (draft != null) {
                String price = draft.price;
                String cost = draft.cost;
                String dept = draft.department;
                String cat = draft.category;
                b.nameInput.setText(draft.name);
                if (!StringsKt.isBlank(price)) b.priceInput.setText(price);
                if (!StringsKt.isBlank(cost)) b.costInput.setText(cost);
                if (!StringsKt.isBlank(dept)) b.departmentInput.setText(dept, false);
                if (!StringsKt.isBlank(cat)) b.categoryInput.setText(cat, false);
            }
        }

        // Observers.
        getViewModel().quantity.observe(getViewLifecycleOwner(),
                new ObserverAdapter(11, new SheetObserverFunction(this, 1)));
        // Every observer is tied to the view lifecycle owner, so it stops delivering once
        // onDestroyView has nulled the binding. Only the catalog observer watches
        // ShopUi.repository instead of the view model.
        getViewModel().selectedUnit.observe(getViewLifecycleOwner(),
                new ObserverAdapter(11, new SheetObserverFunction(this, 2)));
        getViewModel().frontPhotoPath.observe(getViewLifecycleOwner(),
                new ObserverAdapter(11, new SheetObserverFunction(this, 3)));
        getViewModel().ingredientsPhotoPath.observe(getViewLifecycleOwner(),
                new ObserverAdapter(11, new SheetObserverFunction(this, 4)));
        getViewModel().expiry.observe(getViewLifecycleOwner(),
                new ObserverAdapter(11, new SheetObserverFunction(this, 5)));
        getViewModel().busy.observe(getViewLifecycleOwner(),
                new ObserverAdapter(11, new SheetObserverFunction(this, 6)));
        ShopUi.repository.catalog.observe(getViewLifecycleOwner(),
                new ObserverAdapter(11, new SheetObserverFunction(this, 7)));
        getViewModel().lookupResult.observe(getViewLifecycleOwner(),
                new ObserverAdapter(11, new SheetObserverFunction(this, 8)));
        getViewModel().metadata.observe(getViewLifecycleOwner(),
                new ObserverAdapter(11, new SheetObserverFunction(this, 9)));

        // Dispatch lookup tasks based on initial state.
        switch (getMode()) {
            // A lookup starts only when a barcode is present and the lookup state is IDLE. Writing
            // LOADING into the saved state before the launch marks the lookup as started. The task
            // runs in the view model scope, so it outlives this view.
            case NEW -> {
                if (!StringsKt.isBlank(getViewModel().barcode)) {
                    ProductEntryViewModel _vm = getViewModel();
                    if (_vm.getLookupState() == LookupState.IDLE) {
                        _vm.savedState.set("lookup_state", "LOADING");
                        BuildersKt.launch(
                                ViewModelKt.getViewModelScope(_vm),
                                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new SheetTask(_vm, null, 22)
                        );
                    }
                }
            }
            // lookupStarted lives on the view model, so a recreated view does not start a second
            // restock lookup. A lookup runs only when the product has a barcode but lacks a name
            // or a category. Example: barcode set and name blank launches it, while barcode set
            // with name and category both set does not.
            case RESTOCK -> {
                ProductEntryViewModel _vm = getViewModel();
                Product product = _vm.getProduct();
                if (product == null || _vm.lookupStarted) {
                    return;
                }
                if (!StringsKt.isBlank(product.barcode)
                        && (StringsKt.isBlank(product.name) || StringsKt.isBlank(product.category))) {
                    _vm.lookupStarted = true;
                    BuildersKt.launch(
                            ViewModelKt.getViewModelScope(_vm),
                            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new SheetTask(_vm, product, null, 21)
                    );
                }
            }
        }
    }

    /**
     * Stores the auto-capture flag, the target file path and the slot name in the SavedStateHandle
     * before launching. These values persist across process death while the capture screen is in
     * front. The slot is stored by its enum name.
     */
    public void launchCapture(PhotoSlot slot, boolean autoCapture) {
        Context context = requireContext();

        getViewModel().savedState.set("auto_capture_active", autoCapture);

        // Remember which slot and file the capture result belongs to.
        ProductEntryViewModel vm = getViewModel();
        // The same per-slot file path goes both into pending_photo_path and into the
        // CaptureRequest, so the saved path and the written file match.
        File file = ShopUi.photoFile(context, slot);
        SavedStateHandle savedState = vm.savedState;
        savedState.set("pending_photo_path", file.getAbsolutePath());
        savedState.set("pending_photo_target", slot.name());

        String title = getString(
                slot == PhotoSlot.FRONT
                        ? R.string.capture_title_front
                        : R.string.capture_title_ingredients
        );

        CaptureRequest captureIntent = new CaptureRequest(file.getAbsolutePath(), title);
        captureLauncher.launch(captureIntent);
    }

    /**
     * Falls back to the current unit's defaultQuantity while the quantity LiveData holds no value.
     * onDismiss applies the same fallback.
     */
    public long getQuantity() {
        ProductEntryViewModel vm = getViewModel();
        Long value = (Long) vm.quantity.getValue();
        return value != null ? value : vm.getUnit().defaultQuantity;
    }

    /**
     * Returns the trimmed dropdown text, or an empty string when the text is null. It dereferences
     * binding, so it must run while the view exists.
     */
    public @NonNull String getDepartmentText() {
        Editable edt = binding.departmentInput.getText();
        String str  = (edt != null) ? StringsKt.trim(edt.toString()).toString() : null;
        return str != null ? str : "";
    }

    public @NonNull String getCategoryText() {
        Editable edt = binding.categoryInput.getText();
        String str  = (edt != null) ? StringsKt.trim(edt.toString()).toString() : null;
        return str != null ? str : "";
    }

    /**
     * Does nothing once the view is gone. This matters because onDestroyView and onDismiss both
     * call it: when the second call finds no binding, the values saved by the first one stay in
     * place.
     */
    public void saveDraft() {
        SheetStockBinding b = binding;
        if (b == null) return;
        ProductEntryViewModel vm = getViewModel();

        // Each text field is trimmed, and a null Editable becomes an empty string, so the
        // saved-state keys always hold non-null strings.
        String name         = b.nameInput.getText() != null
                ? StringsKt.trim(b.nameInput.getText().toString()).toString() : "";
        String priceText    = b.priceInput.getText() != null
                ? StringsKt.trim(b.priceInput.getText().toString()).toString() : "";
        String costText     = b.costInput.getText() != null
                ? StringsKt.trim(b.costInput.getText().toString()).toString() : "";
        String department   = getDepartmentText();
        String category     = getCategoryText();

        // Persist to the saved state.
        SavedStateHandle sh = vm.savedState;
        // onDismiss reads these field_ keys back, so a change to a key name here must be mirrored
        // there.
        sh.set("field_name", name);
        sh.set("field_price", priceText);
        sh.set("field_cost", costText);
        sh.set("field_department", department);
        sh.set("field_category", category);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The form is saved before the saved_as_product check, so the text is stored even when no
        // draft ends up being kept.
        super.onDismiss(dialog);

        // 1. Always save the whole form into the saved state (even if cancelled)
        saveDraft();

        // 2. If there was any real work, hand the ProductDraft to the host

        NewProductSheetCallback callback;
        ProductDraft draft;
        ProductEntryViewModel vm = getViewModel();
        SavedStateHandle sh = vm.savedState;

        // When saved_as_product is true in the saved state, no draft is built, stored, deleted or
        // sent to the host.
        if (!Boolean.TRUE.equals(sh.get("saved_as_product"))) {
            // Read the latest text values that were already saved by saveDraft()
            String name     = sh.get("field_name") != null ? (String) sh.get("field_name") : "";
            String price    = sh.get("field_price") != null ? (String) sh.get("field_price") : "";
            String cost     = sh.get("field_cost") != null ? (String) sh.get("field_cost") : "";
            String dept     = sh.get("field_department") != null ? (String) sh.get("field_department") : "";
            String cat      = sh.get("field_category") != null ? (String) sh.get("field_category") : "";

            String draftId = vm.draftId;
            Product product = vm.getProduct();
            // Null in NEW mode because there is no product, and set to the product's id in RESTOCK
            // mode.
            String productId = product != null ? product.id : null; // restockId
            String barcode = vm.barcode;
            String brand = sh.get("off_brand") != null ? (String) sh.get("off_brand") : "";
            String packSize = sh.get("off_pack_size") != null ? (String) sh.get("off_pack_size") : "";
            UnitType unit = vm.getUnit();
            // The same fallback as getQuantity: the unit's default quantity when the LiveData is
            // empty.
            long quantity = vm.quantity.getValue() != null
                    ? (Long) vm.quantity.getValue()
                    : vm.getUnit().defaultQuantity;
            String frontPath = vm.frontPhotoPath.getValue() != null ? (String) vm.frontPhotoPath.getValue() : "";
            String ingredientsPath = vm.ingredientsPhotoPath.getValue() != null
                    ? (String) vm.ingredientsPhotoPath.getValue() : "";
            // Stays null when no expiry was picked. The content check below treats a non-null
            // expiry as content on its own.
            Long expiry = (Long) vm.expiry.getValue();

            // Built before the content check. This instance is the one passed to the host, while
            // the store receives the separately stamped copy below.
            draft = new ProductDraft(
                    draftId,
                    productId,
                    barcode,
                    name,
                    brand,
                    packSize,
                    dept,
                    cat,
                    unit,
                    quantity,
                    price,
                    cost,
                    frontPath,
                    ingredientsPath,
                    expiry,
                    System.currentTimeMillis()
            );

            // Keep the draft only when the form has any content
            if (!StringsKt.isBlank(name) || !StringsKt.isBlank(price)
                    || !StringsKt.isBlank(cost)
                    || !StringsKt.isBlank(frontPath) || !StringsKt.isBlank(ingredientsPath)
                    || !StringsKt.isBlank(dept) || !StringsKt.isBlank(cat)
                    || expiry != null) {
                // A second draft with the same fields and a fresh timestamp. Only this copy is
                // written to DraftStore.
                ProductDraft stamped = new ProductDraft(draftId, productId, barcode, name, brand, packSize,
                        dept, cat, unit, quantity, price, cost, frontPath, ingredientsPath, expiry,
                        System.currentTimeMillis());
                // Puts the new draft first and keeps every stored draft with a different id, which
                // replaces an entry with the same id and moves it to the front. Example: stored
                // [A, B, C] with stamped id B becomes [B', A, C]. Objects.equals treats two null
                // ids as equal.
                List<ProductDraft> stampedList = CollectionsKt.listOf(stamped);
                List<ProductDraft> others = new ArrayList<>();
                // The cast relies on DraftStore.drafts holding a non-null list of ProductDraft
                // values.
                for (Object stored : (List<?>) DraftStore.drafts.getValue()) {
                    if (!Objects.equals(((ProductDraft) stored).id, stamped.id)) {
                        others.add((ProductDraft) stored);
                    }
                }
                DraftStore.writeAll(CollectionsKt.plus(stampedList, others));

                // Clear the photo paths from the saved state
                for (PhotoSlot slot : PhotoSlot.values()) {
                    // After the draft is written, each photo slot's saved-state key is set to
                    // null.
                    sh.set(slot.stateKey, null);
                }
            } else {
                // A form with no name, price, cost, photo, department, category or expiry counts
                // as empty. Example: scanning a barcode and dismissing removes any stored draft
                // under this draftId and sends nothing to the host.
                DraftStore.delete(vm.draftId);
                draft = null;
            }
        } else {
            // The product was already saved
            draft = null;
        }

        // 3. Dispatch the draft to the activity if something was saved
        if (draft != null && (callback = host) != null) {
            // Reached only when the product was not already saved, the form had content and the
            // host implements the callback.
            callback.onDraft(draft);
        }
    }

    /**
     * Static and idempotent: each call recomputes every widget from view model and saved state,
     * and it does nothing once the binding is null.
     */
    public static void updateViews(@NonNull OrderFragment fragment) {
        SheetStockBinding b = fragment.binding;
        if (b == null) return;

        MaterialButton primaryButton = b.primaryButton;
        MaterialButtonToggleGroup unitToggle = b.unitToggle;
        TextView productMeta = b.productMeta;
        TextView productName = b.productName;
        TextView barcode = b.barcode;
        StepperBinding stepper = b.stepper;

        SheetMode mode = fragment.getMode();
        Product product = fragment.getViewModel().getProduct();
        long quantity = fragment.getQuantity();
        UnitType unit = fragment.getViewModel().getUnit();
        boolean busy = Boolean.TRUE.equals(fragment.getViewModel().busy.getValue());

        // The title depends only on whether a product exists.
        int titleRes = mode == SheetMode.NEW ? R.string.sheet_title_new : R.string.sheet_title_restock;
        b.title.setText(titleRes);

        // The barcode row is hidden when the barcode is blank, but its text is set in either case.
        int barcodeVis = StringsKt.isBlank(fragment.getViewModel().barcode) ? View.GONE : View.VISIBLE;
        barcode.setVisibility(barcodeVis);
        barcode.setText(fragment.getString(R.string.barcode_value, fragment.getViewModel().barcode));

        String productNameText = "";

        // The name text is shown only in RESTOCK and only when the product name is non-null. In
        // NEW mode the name comes from nameInput instead.
        if (mode == SheetMode.RESTOCK) {
            if (product != null && product.name != null) productNameText = product.name;
        }
        productName.setText(productNameText);
        // 8 and 0 are the View.GONE and View.VISIBLE constants.
        productName.setVisibility(StringsKt.isBlank(productNameText) ? 8 : 0);

        // RESTOCK joins the meta label, brand and pack size, with nulls dropped. NEW uses the
        // off_brand and off_pack_size saved-state values, with nulls turned into empty strings.
        // Blank parts are then removed before joining.
        List<String> subtitleParts = switch (mode) {
            case RESTOCK -> ArraysKt.filterNotNull(new String[]{
                    product != null ? ShopUi.metaLabel(product) : null,
                    product != null ? product.brand : null,
                    product != null ? product.packSize : null});
            case NEW -> {
                String brand = (String) fragment.getViewModel().savedState.get("off_brand");
                String size = (String) fragment.getViewModel().savedState.get("off_pack_size");
                yield CollectionsKt.listOf(brand != null ? brand : "", size != null ? size : "");
            }
        };
        List<String> nonBlankParts = new ArrayList<>();
        for (String part : subtitleParts) {
            if (!StringsKt.isBlank(part)) {
                nonBlankParts.add(part);
            }
        }
        // The limit of -1 means no truncation. Example: brand "Fresh" and pack "500 g" give "Fresh
        // · 500 g"; both blank give "", which hides productMeta.
        String filteredSubtitle = CollectionsKt.joinToString(
                nonBlankParts,
                " · ", "", "", -1, "...", null);
        productMeta.setText(filteredSubtitle);
        productMeta.setVisibility(StringsKt.isBlank(filteredSubtitle) ? 8 : 0);

        b.nameLayout.setVisibility(mode == SheetMode.NEW ? 0 : 8);

        b.categorySection.setVisibility(mode == SheetMode.NEW ? 0 : 8);

        // Lookup status strip, shown in NEW mode while the lookup state is not IDLE.
        LookupState lookupState = mode == SheetMode.NEW
                ? fragment.getViewModel().getLookupState()
                : LookupState.IDLE;
        // RESTOCK forces IDLE, so the strip can only ever show in NEW mode.
        b.lookupStatus.setVisibility(lookupState != LookupState.IDLE ? View.VISIBLE : View.GONE);
        if (lookupState != LookupState.IDLE) {
            // off_source holds a ProductSource constant name. A null value means no source, which
            // never counts as a FIREBASE hit.
            String source = (String) fragment.getViewModel().savedState.get("off_source");
            ProductSource sourceValue = source != null ? ProductSource.valueOf(source) : null;
            boolean firebaseHit = sourceValue == ProductSource.FIREBASE;
            int textRes;
            int textColor;
            int bgTint;
            // The order of the checks matters. A FOUND result from FIREBASE wins before photos are
            // considered; otherwise FOUND with both photo paths set shows the full message, and
            // any other FOUND shows the partial one. Any state other than LOADING, FOUND or
            // NOT_FOUND falls through to the failed warning.
            if (lookupState == LookupState.LOADING) {
                textRes = R.string.lookup_loading;
                textColor = R.color.ink_secondary;
                bgTint = R.color.surface_variant;
            } else if (lookupState == LookupState.FOUND && firebaseHit) {
                textRes = R.string.lookup_found_shop_list;
                textColor = R.color.success;
                bgTint = R.color.success_tint;
            } else if (lookupState == LookupState.FOUND
                    && fragment.getViewModel().frontPhotoPath.getValue() != null
                    && fragment.getViewModel().ingredientsPhotoPath.getValue() != null) {
                textRes = R.string.lookup_found;
                textColor = R.color.success;
                bgTint = R.color.success_tint;
            } else if (lookupState == LookupState.FOUND) {
                textRes = R.string.lookup_found_partial;
                textColor = R.color.success;
                bgTint = R.color.success_tint;
            } else if (lookupState == LookupState.NOT_FOUND) {
                textRes = R.string.lookup_not_found;
                textColor = R.color.ink_secondary;
                bgTint = R.color.surface_variant;
            } else {
                textRes = R.string.lookup_failed;
                textColor = R.color.warning;
                bgTint = R.color.warning_tint;
            }
            // The text color chosen above also tints the icon, so the two always match.
            Context stripCtx = fragment.requireContext();
            b.lookupText.setText(textRes);
            b.lookupText.setTextColor(ContextCompat.getColor(stripCtx, textColor));
            b.lookupStatus.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(stripCtx, bgTint)));
            // The progress spinner and the icon are mutually exclusive: the spinner shows only
            // while loading.
            b.lookupProgress.setVisibility(lookupState == LookupState.LOADING ? View.VISIBLE : View.GONE);
            b.lookupIcon.setVisibility(lookupState != LookupState.LOADING ? View.VISIBLE : View.GONE);
            // Only FOUND gets the check icon. NOT_FOUND and the failed states share the info icon.
            b.lookupIcon.setImageResource(lookupState == LookupState.FOUND
                    ? R.drawable.ic_check_circle
                    : R.drawable.ic_info);
            b.lookupIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(stripCtx, textColor)));
        }

        // Shown only when there is a product, which is exactly RESTOCK mode.
        b.productSection.setVisibility(product != null ? View.VISIBLE : View.GONE);

        b.photoSection.setVisibility(mode == SheetMode.NEW ? 0 : 8);
        // A KG unit gets the per-kilogram price hint, and every other unit gets the per-piece
        // hint.
        b.priceLayout.setHint(
                fragment.getString(
                        unit == UnitType.KG
                                ? R.string.price_hint_kg
                                : R.string.price_hint_piece
                )
        );

        // The unit choice is hidden in RESTOCK, where the toggle still mirrors the view model
        // unit.
        b.unitSection.setVisibility(mode == SheetMode.NEW ? 0 : 8);

        // The toggle is changed only when its checked button differs from the button that matches
        // the view model unit.
        int expectedUnitButtonId = unit == UnitType.KG ? R.id.unit_kg : R.id.unit_piece;
        if (unitToggle.getCheckedButtonId() != expectedUnitButtonId) {
            unitToggle.b(expectedUnitButtonId, true);
        }

        // Formats with the pattern "d MMM yyyy" in English: day without a leading zero,
        // abbreviated month, four-digit year. A null expiry clears the field and hides the end
        // icon.
        Long expiryMs = (Long) fragment.getViewModel().expiry.getValue();
        b.expiryInput.setText(expiryMs != null
                ? DateFormatting.format(
                expiryMs,
                new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH),
                "format(...)")
                : "");
        b.expiryLayout.setEndIconVisible(expiryMs != null);

        // These product views are bound only when a product exists, which matches productSection's
        // visibility above.
        if (product != null) {
            ShopUi.loadPhoto(b.productFront, product.frontPhotoPath);
            ShopUi.loadPhoto(b.productIngredients, product.ingredientsPhotoPath);
            b.productPrice.setText(ShopUi.priceText(product));
            TextView productStock = b.productStock;
            ShopUi.bindStock(productStock, product, true);
        }

        // Each tile takes its path from the view model, and a null path shows the tile's empty
        // state.
        bindPhotoTile(b.frontTile, (String) fragment.getViewModel().frontPhotoPath.getValue());
        bindPhotoTile(b.ingredientsTile, (String) fragment.getViewModel().ingredientsPhotoPath.getValue());

        // ── Quantity display sync ──
        EditText qf = (EditText) stepper.quantity;
        // KG allows decimal input, while other units accept whole numbers only. The input type is
        // reassigned only when it actually differs.
        int newInputType = unit == UnitType.KG
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                : InputType.TYPE_CLASS_NUMBER;
        if (qf.getInputType() != newInputType) {
            qf.setInputType(newInputType);
        }

        // The field is rewritten only when its parsed value differs from the quantity, so text
        // that already matches is left alone with its cursor. An empty or unparsable value counts
        // as 0. Example: quantity 3 with an empty field is rewritten to unit.format(3), and the
        // cursor moves to the end.
        String qText = qf.getText() != null ? qf.getText().toString() : null;
        Long fieldValue = unit.parse(qText != null ? qText : "");
        long fValue = fieldValue != null ? fieldValue : 0;
        if (fValue != quantity) {
            qf.setText(unit.format(quantity));
            qf.setSelection(qf.length());
        }
        ((ImageButton) stepper.minus).setEnabled(quantity > unit.minQuantity);
        ((ImageButton) stepper.plus).setEnabled(quantity < unit.maxQuantity);

        // Quantity label copy differs by unit.
        b.quantityLabel.setText(unit == UnitType.KG
                ? R.string.quantity_add_kg
                : R.string.quantity_add_pcs);
        // The quantity error is hidden on every redraw.
        b.quantityError.setVisibility(View.GONE);

        // In RESTOCK the label includes the unit's label for the current quantity, so it changes
        // as the stepper moves.
        primaryButton.setText(mode == SheetMode.NEW
                ? fragment.getString(R.string.action_save_product)
                : fragment.getString(R.string.action_restock, unit.label(quantity)));

        // Save is disabled below one unit and while the view model is busy.
        boolean saveEnabled = !(quantity < 1L || busy);
        primaryButton.setEnabled(saveEnabled);
    }

    /**
     * A non-null path shows the image and caption and hides the empty state and hint; a null path
     * does the reverse. Only a non-null path starts a Coil load of the file into the image view,
     * so a null path just hides the image without clearing it.
     */
    public static void bindPhotoTile(PhotoTileBinding tile, String absolutePath) {
        ImageView image = (ImageView) tile.image;
        boolean hasPhoto = absolutePath != null;

        // Visibility
        image.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        ((LinearLayout) tile.emptyState).setVisibility(hasPhoto ? View.GONE : View.VISIBLE);
        ((TextView) tile.caption).setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        ((TextView) tile.addHint).setVisibility(hasPhoto ? View.GONE : View.VISIBLE);

        if (absolutePath != null) {
            File f = new File(absolutePath);
            ImageLoader imageLoader = Coil.imageLoader(image.getContext());
            ImageRequest.Builder requestBuilder = new ImageRequest.Builder(image.getContext());
            requestBuilder.data(f);
            requestBuilder.target(image);
            imageLoader.enqueue(requestBuilder.build());
        }
    }

    @Override
    public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Open fully expanded and skip the collapsed state.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        // With collapsed skipped, dragging the expanded sheet down hides it instead of stopping at
        // the peek height.
        dialog.getBehavior().setSkipCollapsed(true);
        return dialog;
    }
}
