/*
 * Builds a stock-in bill on screen: a lazily created PurchaseViewModel holds the bill lines, the
 * chosen supplier id and a saving flag, and the repository supplies the suppliers and products.
 * onCreate binds the layout, wires the scan, search and save controls, applies a supplier passed
 * in the launching intent, and registers observers on the view model's and the repository's
 * LiveData. updateUi redraws the list, empty view, save button and search dropdown from the
 * current LiveData values. editLine opens a dialog for one line's quantity and cost, and toLine
 * builds a line for an item while keeping values already entered on the bill. updateUi reads
 * binding, so it depends on onCreate having finished first.
 */
package com.brirora.shop;

import app.callbacks.CallbackDispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Reflection;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.shop.AmountClickListener;
import app.shop.FunctionObserver;
import app.shop.PurchaseActivityHandler;
import app.shop.PurchaseClickListener;
import app.shop.PurchaseItemClickListener;
import app.shop.PurchaseLambda;
import app.shop.ShopHelpersKt;
import app.shop.SortComparator;
import app.shop.DialogUtils;

import com.brirora.shop.databinding.ActivityPurchaseBinding;
import com.brirora.shop.databinding.IncludeToolbarBinding;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * Stock-in screen: builds a purchase bill from searched items, each line with
 * a quantity and an optional cost.
 */
public final class PurchaseActivity extends ShopActivity {

    public static final int defaultFlag = 0;

    /**
     * Assigned in onCreate only after every required child view has been found; updateUi
     * dereferences it, so it must not run before onCreate has set it.
     */
    public ActivityPurchaseBinding binding;
    /**
     * Lazy holder: the view model is only created on the first getValue call, using the producers
     * passed in the constructor.
     */
    public final ViewModelLazy viewModel;
    public final PurchaseLineAdapter adapter;
    /**
     * Starts as an empty list rather than null.
     */
    public List suppliers;
    public final ActivityResultLauncher launcher;

    public PurchaseActivity() {
        // ViewModelLazy takes the class, then the store producer, the factory producer and the
        // extras producer, in that order, so this lambda fills the third slot.
        PurchaseLambda factoryProducer = new PurchaseLambda(this, 1);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PurchaseViewModel.class),
                new PurchaseLambda(this, 2), factoryProducer, new PurchaseLambda(this, 3));
        // Tapping a bill row opens editLine.
        adapter = new PurchaseLineAdapter(line -> { editLine((PurchaseLine) line); return Unit.INSTANCE; },
                new PurchaseActivityHandler(this, 0));
        suppliers = EmptyList.INSTANCE;
        ScanBarcode contract = new ScanBarcode();
        // Registering in the constructor makes the registration happen before the activity is
        // started, which the activity result API requires.
        launcher = registerForActivityResult(contract, new CallbackDispatcher(this, 16));
    }

    /**
     * Every call goes through the lazy holder, and the first call creates the view model.
     */
    public final PurchaseViewModel getViewModel() {
        return (PurchaseViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate so the window is set up before any content
        // is attached.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Inflated with no parent and with attachToRoot false; the inflated LinearLayout then
        // becomes the content view itself.
        View view = getLayoutInflater().inflate(R.layout.activity_purchase, null, false);
        // missingId is updated before each lookup, so when a lookup returns null it still holds
        // the id of the first absent view, and the exception after the chain names that view. For
        // example, if bottom_bar is absent, the message names bottom_bar and the later views are
        // never searched.
        int missingId = R.id.app_bar_container;
        View appBarView = ViewBindings.findChildViewById(view, R.id.app_bar_container);
        if (appBarView != null) {
            IncludeToolbarBinding appBar = IncludeToolbarBinding.bind(appBarView);
            missingId = R.id.bill_number_input;
            TextInputEditText billNumberInput = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.bill_number_input);
            if (billNumberInput != null) {
                missingId = R.id.bottom_bar;
                LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottom_bar);
                if (bottomBar != null) {
                    missingId = R.id.empty;
                    TextView emptyView = (TextView) ViewBindings.findChildViewById(view, R.id.empty);
                    if (emptyView != null) {
                        missingId = R.id.list;
                        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list);
                        if (list != null) {
                            LinearLayout root = (LinearLayout) view;
                            missingId = R.id.save_button;
                            MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.save_button);
                            if (saveButton != null) {
                                missingId = R.id.scan_button;
                                ImageButton scanButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.scan_button);
                                if (scanButton != null) {
                                    missingId = R.id.search_input;
                                    MaterialAutoCompleteTextView searchInput = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(view,
                                            R.id.search_input);
                                    if (searchInput != null) {
                                        missingId = R.id.search_layout;
                                        // search_layout is only checked for presence here; no
                                        // local variable keeps it.
                                        if (ViewBindings.findChildViewById(view, R.id.search_layout) != null) {
                                            missingId = R.id.supplier_input;
                                            MaterialAutoCompleteTextView supplierInput = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(view,
                                                    R.id.supplier_input);
                                            if (supplierInput != null) {
                                                missingId = R.id.supplier_layout;
                                                if (ViewBindings.findChildViewById(view, R.id.supplier_layout) != null) {
                                                    // Reached only after every lookup above has
                                                    // succeeded.
                                                    binding = ActivityPurchaseBinding.bind(view);
                                                    setContentView(root);
                                                    LinearLayout rootView = (LinearLayout) binding.root;
                                                    IncludeToolbarBinding toolbar = binding.appBarContainer;
                                                    DialogUtils.setupToolbar(this, rootView, (LinearLayout) toolbar.appBar,
                                                            (MaterialToolbar) toolbar.toolbar, (LinearLayout) binding.bottomBar);
                                                    setTitle(R.string.purchase_title);

                                                    ((RecyclerView) binding.list).setLayoutManager(new LinearLayoutManager(this));
                                                    ((RecyclerView) binding.list).setAdapter(adapter);

                                                    binding.scanButton.setOnClickListener(new PurchaseClickListener(this, 0));

                                                    ((MaterialAutoCompleteTextView) binding.searchInput)
                                                            .setOnItemClickListener(new PurchaseItemClickListener(this, 0));

                                                    ((MaterialButton) binding.saveButton).setOnClickListener(new PurchaseClickListener(this, 1));

                                                    // First creation only: apply a supplier passed in the intent;
                                                    // a restored state keeps its own selection.
                                                    if (savedInstanceState == null) {
                                                        String preselect = getIntent().getStringExtra("supplier_id");
                                                        if (preselect != null) getViewModel().setSupplier(preselect);
                                                    }

                                                    // Drive the UI from the view model.
                                                    getViewModel().getLines().observe(this, new FunctionObserver(9, new PurchaseActivityHandler(this, 1)));
                                                    getViewModel().getSupplierId().observe(this, new FunctionObserver(9, new PurchaseActivityHandler(this, 2)));
                                                    getViewModel().getSaving().observe(this, new FunctionObserver(9, new PurchaseActivityHandler(this, 3)));

                                                    // The repository's products are observed because the
                                                    // search dropdown that updateUi builds is filled
                                                    // from the repository's current products.
                                                    Shop.repository.getSuppliersLive().observe(this, new FunctionObserver(9, new PurchaseActivityHandler(this, 4)));
                                                    Shop.repository.getProductsLive().observe(this, new FunctionObserver(9, new PurchaseActivityHandler(this, 5)));
                                                    // Returning here skips the exception below, so the
                                                    // exception is reached only through a failed lookup.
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
        // getResourceName gives the full package:type/entry name of the id recorded before the
        // failed lookup.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Re-renders from the view model — the single source of truth. */
    public static final void updateUi(PurchaseActivity activity) {
        // A null LiveData value is treated as an empty bill.
        List lines = (List) activity.getViewModel().getLines().getValue();
        List empty = EmptyList.INSTANCE;
        if (lines == null) lines = empty;
        activity.adapter.submitList(lines);

        activity.binding.empty.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
        // The total is the sum of each line's unitType.total(costPrice, quantity). The lines are
        // read from the LiveData a second time here, again falling back to an empty list when the
        // value is null.
        double total = 0.0;
        List list = (List) activity.getViewModel().getLines().getValue();
        for (Object item : (list != null ? list : empty)) {
            PurchaseLine line = (PurchaseLine) item;
            total += line.unitType.total(line.costPrice, line.quantity);
        }
        ((MaterialButton) activity.binding.saveButton).setText(activity.getString(R.string.purchase_save, ShopHelpersKt.formatRupees(total)));

        // Saving needs at least one line and no save already running.
        ((MaterialButton) activity.binding.saveButton).setEnabled(!lines.isEmpty() && !Boolean.TRUE.equals(activity.getViewModel().getSaving().getValue()));

        // Re-bind the item search dropdown with the current products.
        ShopRepository repository = Shop.repository;
        // The product list is sorted with SortComparator(8), and each product is wrapped as a
        // ProductOption with its display name; every call installs a new ArrayAdapter in place of
        // the previous one.
        Iterable sortedProducts = CollectionsKt.sortedWith(repository.currentProducts(), new SortComparator(8));
        // collectionSizeOrDefault uses the size as the initial capacity when the iterable is a
        // Collection, and 10 otherwise.
        ArrayList productOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedProducts, 10));
        for (InventoryItem p : (Iterable<InventoryItem>) sortedProducts) {
            productOptions.add(new ProductOption(p, ShopHelpersKt.displayName(p)));
        }
        ((MaterialAutoCompleteTextView) activity.binding.searchInput)
                .setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, productOptions));
    }

    /** Builds a bill line for an item, keeping the quantity and cost of a line already in the bill. */
    public final PurchaseLine toLine(InventoryItem p) {
        PurchaseLine existing;
        PurchaseLine existingForCost;
        // lineFor is looked up once for the quantity and once for the cost. When the bill has no
        // line for the item, the unit type's default quantity and the item's own cost price are
        // used, so re-adding an item already on the bill keeps what was entered for it.
        return new PurchaseLine(p.id, ShopHelpersKt.displayName(p), p.unitType,
                (existing = getViewModel().lineFor(p.id)) != null ? existing.quantity : p.unitType.getDefaultQuantity(),
                (existingForCost = getViewModel().lineFor(p.id)) != null ? existingForCost.costPrice : p.costPrice);
    }

    /** Dialog to change a bill line's quantity and cost. */
    public final void editLine(PurchaseLine line) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        // Padding is 24dp on the sides, 8dp on top and none at the bottom, converted to pixels for
        // this screen.
        container.setPadding(DialogUtils.dpToPx(this, 24), DialogUtils.dpToPx(this, 8), DialogUtils.dpToPx(this, 24), 0);

        TextInputLayout quantityLayout = new TextInputLayout(this);
        quantityLayout.setHint(getString(line.unitType == UnitType.KG ? R.string.quantity_kg_hint : R.string.quantity_pcs_hint));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        quantityLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        TextInputEditText quantityET = new TextInputEditText(quantityLayout.getContext());
        // Decimal input is allowed only for KG lines; the other unit types accept whole numbers
        // only.
        quantityET.setInputType(InputType.TYPE_CLASS_NUMBER | (line.unitType == UnitType.KG ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
        quantityET.setText(line.unitType.toInput(line.quantity));
        quantityLayout.addView(quantityET);

        TextInputLayout costLayout = new TextInputLayout(this);
        costLayout.setHint(getString(R.string.purchase_cost_hint));
        costLayout.setPrefixText("₹");
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
        param.topMargin = DialogUtils.dpToPx(this, 8);
        costLayout.setLayoutParams(param);
        TextInputEditText costET = new TextInputEditText(costLayout.getContext());
        costET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // A cost of zero or less leaves the field empty, so the hint shows instead of a 0.
        if (line.costPrice > 0) costET.setText(ShopHelpersKt.formatPlainDecimal(line.costPrice));
        costLayout.addView(costET);

        container.addView(quantityLayout);
        container.addView(costLayout);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(getString(R.string.purchase_line_title, line.name));
        builder.setView(container);
        // The buttons get null listeners here. The positive button's click handler is replaced
        // after show(), which stops the dialog from closing automatically on that button.
        builder.setPositiveButton(R.string.action_save, null);
        builder.setNegativeButton(R.string.action_cancel, null);
        AlertDialog dialog = builder.show();
        // getButton returns the button only after show() has built the dialog, so this line must
        // follow show(). The listener receives both fields, both layouts and the dialog itself, so
        // closing the dialog is left to it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new AmountClickListener(line, quantityET, costET, quantityLayout, this, costLayout, dialog));
    }

    /** A null supplierId opens the purchase with no supplier chosen. */
    public static Intent intent(Context context, String supplierId) {
        // putExtra with a null value still adds the key, but getStringExtra then returns null, so
        // onCreate applies no supplier.
        return new Intent(context, PurchaseActivity.class).putExtra("supplier_id", supplierId);
    }
}
