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

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.Reflection;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import e.g_2;

import e7.MaterialAlertDialogBuilder;

import app.contract.a_2;

import h.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import lc.ItemAction;

import app.shop.ActivityViewModelLazy;
import app.shop.AmountClickListener;
import app.shop.FunctionObserver;
import app.shop.LabelledItem;
import app.shop.ProductLinesViewModel;
import app.shop.PurchaseActivityHandler;
import app.shop.PurchaseClickListener;
import app.shop.PurchaseItemClickListener;
import app.shop.PurchaseLambda;
import app.shop.PurchaseLine;
import app.shop.RowAdapter2;
import app.shop.ShopHelpersKt;
import app.shop.ShopRepository;
import app.shop.SortComparator;
import app.shop.InventoryItem;
import app.shop.ShopUiHelpers;
import app.shop.UnitType;
import app.shop.BaseShopActivity;

import p4.PurchaseBinding;

import pb.EmptyList;
import pb.l_2;

import ra.ViewFinder;

import v3.ToolbarBinding;

/**
 * Stock-in screen: builds a purchase bill from searched items, each line with
 * a quantity and an optional cost.
 */
public final class PurchaseActivity extends BaseShopActivity {

    public PurchaseBinding binding;
    public final ActivityViewModelLazy viewModel;
    public final RowAdapter2 adapter;
    public List products;
    public final g_2 launcher;

    public PurchaseActivity() {
        // The view model is created lazily on the first getViewModel() call, so nothing here
        // touches it during construction.
        PurchaseLambda factoryProducer = new PurchaseLambda(this, 1);
        viewModel = new ActivityViewModelLazy(Reflection.getOrCreateKotlinClass(ProductLinesViewModel.class),
                new PurchaseLambda(this, 2), factoryProducer, new PurchaseLambda(this, 3));
        // Tapping a bill row opens editLine.
        adapter = new RowAdapter2(new ItemAction(1, this, PurchaseActivity.class, "editLine",
                "editLine(Lcom/brirora/shop/PurchaseLine;)V", 0, 0, 8), new PurchaseActivityHandler(this, 0));
        // Starts empty so the field is never null before any data arrives.
        products = EmptyList.INSTANCE;
        a_2 contract = new a_2(10);
        launcher = (g_2) n(new CallbackDispatcher(this, 16), contract);
    }

    public final ProductLinesViewModel getViewModel() {
        return (ProductLinesViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        c.r_2.b(this);
        super.onCreate(savedInstanceState);
        // Inflated without a parent. The root's own layout params come from setContentView below.
        View view = getLayoutInflater().inflate(R.layout.activity_purchase, null, false);
        // missingId always holds the id being looked up next, so the exception at the end names
        // the first view that was not found.
        int missingId = R.id.app_bar_container;
        View appBarView = ViewFinder.findChildViewById(view, R.id.app_bar_container);
        if (appBarView != null) {
            ToolbarBinding appBar = ToolbarBinding.bind(appBarView);
            missingId = R.id.bill_number_input;
            TextInputEditText billNumberInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.bill_number_input);
            if (billNumberInput != null) {
                missingId = R.id.bottom_bar;
                LinearLayout bottomBar = (LinearLayout) ViewFinder.findChildViewById(view, R.id.bottom_bar);
                if (bottomBar != null) {
                    missingId = R.id.empty;
                    TextView emptyView = (TextView) ViewFinder.findChildViewById(view, R.id.empty);
                    if (emptyView != null) {
                        missingId = R.id.list;
                        RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(view, R.id.list);
                        if (list != null) {
                            // The layout's root must itself be a LinearLayout, or this cast
                            // throws.
                            LinearLayout root = (LinearLayout) view;
                            missingId = R.id.save_button;
                            MaterialButton saveButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.save_button);
                            if (saveButton != null) {
                                missingId = R.id.scan_button;
                                ImageButton scanButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.scan_button);
                                if (scanButton != null) {
                                    missingId = R.id.search_input;
                                    MaterialAutoCompleteTextView searchInput = (MaterialAutoCompleteTextView) ViewFinder.findChildViewById(view,
                                            R.id.search_input);
                                    if (searchInput != null) {
                                        missingId = R.id.search_layout;
                                        // search_layout and supplier_layout are only checked for
                                        // presence. They are not kept in the binding.
                                        if (ViewFinder.findChildViewById(view, R.id.search_layout) != null) {
                                            missingId = R.id.supplier_input;
                                            MaterialAutoCompleteTextView supplierInput = (MaterialAutoCompleteTextView) ViewFinder.findChildViewById(view,
                                                    R.id.supplier_input);
                                            if (supplierInput != null) {
                                                missingId = R.id.supplier_layout;
                                                if (ViewFinder.findChildViewById(view, R.id.supplier_layout) != null) {
                                                    binding = new PurchaseBinding(appBar, billNumberInput, bottomBar, emptyView, list, root,
                                                            saveButton, scanButton, searchInput, supplierInput);
                                                    // The content view must be set before the toolbar
                                                    // setup below, which works on views already in the
                                                    // window.
                                                    setContentView(root);
                                                    LinearLayout rootView = (LinearLayout) binding.root;
                                                    ToolbarBinding toolbar = (ToolbarBinding) binding.appBar;
                                                    ShopUiHelpers.setupToolbar(this, rootView, (LinearLayout) toolbar.container,
                                                            (MaterialToolbar) toolbar.toolbar, (LinearLayout) binding.bottomBar);
                                                    setTitle(R.string.purchase_title);

                                                    ((RecyclerView) binding.list).setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
                                                    ((RecyclerView) binding.list).setAdapter(adapter);

                                                    binding.scanButton.setOnClickListener(new PurchaseClickListener(this, 0));

                                                    ((MaterialAutoCompleteTextView) binding.searchInput)
                                                            .setOnItemClickListener(new PurchaseItemClickListener(this, 0));

                                                    ((MaterialButton) binding.saveButton).setOnClickListener(new PurchaseClickListener(this, 1));

                                                    // First creation only: apply a supplier passed in the intent;
                                                    // a restored state keeps its own selection.
                                                    if (savedInstanceState == null) {
                                                        String preselect = getIntent().getStringExtra("supplier_id");
                                                        // The argument order is value first, then key
                                                        // "supplier". Any later change to the saved state is
                                                        // kept across recreation.
                                                        if (preselect != null) getViewModel().savedState.set(preselect, "supplier");
                                                    }

                                                    // Drive the UI from the view model.
                                                    getViewModel().publishedLines.observe(this, new FunctionObserver(9, new PurchaseActivityHandler(this, 1)));
                                                    getViewModel().supplier.observe(this, new FunctionObserver(9, new PurchaseActivityHandler(this, 2)));
                                                    getViewModel().saving.observe(this, new FunctionObserver(9, new PurchaseActivityHandler(this, 3)));

                                                    ShopHelpersKt.repository.suppliersState.observe(this, new FunctionObserver(9, new PurchaseActivityHandler(this, 4)));
                                                    ShopHelpersKt.repository.productsState.observe(this, new FunctionObserver(9, new PurchaseActivityHandler(this, 5)));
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
        // The name comes from the R.id value still held in missingId, giving a message such as
        // "...:id/list" for the first absent view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Re-renders from the view model — the single source of truth. */
    public static final void updateUi(PurchaseActivity activity) {
        // The rows, empty view and save-button state follow publishedLines. The total below is
        // summed from lines.
        List lines = (List) activity.getViewModel().publishedLines.getValue();
        List empty = EmptyList.INSTANCE;
        // Before the first value is published, this is treated as an empty bill: empty view shown,
        // save disabled.
        if (lines == null) lines = empty;
        activity.adapter.submitList(lines);

        activity.binding.emptyView.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
        // Each unit type computes its own line total from cost and quantity. A cost of 0 adds
        // nothing to the sum.
        double total = 0.0;
        List list = (List) activity.getViewModel().lines.getValue();
        for (Object item : (list != null ? list : empty)) {
            PurchaseLine line = (PurchaseLine) item;
            total += line.unitType.lineTotal(line.costPrice, line.quantity);
        }
        ((MaterialButton) activity.binding.saveButton).setText(activity.getString(R.string.purchase_save, ShopHelpersKt.formatRupees(total)));

        // Saving needs at least one line and no save already running.
        ((MaterialButton) activity.binding.saveButton).setEnabled(!lines.isEmpty() && !Boolean.TRUE.equals(activity.getViewModel().saving.getValue()));

        // Re-bind the item search dropdown with the current products.
        ShopRepository repository = ShopHelpersKt.repository;
        // Sorted once, so the dropdown lists products in SortComparator(8) order.
        Iterable sortedProducts = pb.j.Y(repository.getCachedProducts(), new SortComparator(8));
        ArrayList productOptions = new ArrayList<>(l_2.F(sortedProducts));
        for (InventoryItem p : (Iterable<InventoryItem>) sortedProducts) {
            productOptions.add(new LabelledItem(p, ShopHelpersKt.displayName(p)));
        }
        ((MaterialAutoCompleteTextView) activity.binding.searchInput)
                .setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, productOptions));
    }

    /** Builds a bill line for an item, keeping the quantity and cost of a line already in the bill. */
    public final PurchaseLine toLine(InventoryItem p) {
        // If the item is already on the bill, its quantity and cost carry over. For example, a
        // line at 3 pcs and ₹40 stays 3 pcs and ₹40. Otherwise the line gets the unit's default
        // quantity and the item's own cost price.
        PurchaseLine existing;
        PurchaseLine existingForCost;
        return new PurchaseLine(p.id, ShopHelpersKt.displayName(p), p.unitType,
                (existing = getViewModel().findLine(p.id)) != null ? existing.quantity : p.unitType.defaultQuantity,
                (existingForCost = getViewModel().findLine(p.id)) != null ? existingForCost.costPrice : p.costPrice);
    }

    /** Dialog to change a bill line's quantity and cost. */
    public final void editLine(PurchaseLine line) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        // Padding is 24dp on the sides, 8dp on top and none at the bottom.
        container.setPadding(ShopUiHelpers.dpToPx(this, 24), ShopUiHelpers.dpToPx(this, 8), ShopUiHelpers.dpToPx(this, 24), 0);

        TextInputLayout quantityLayout = new TextInputLayout(this);
        quantityLayout.setHint(getString(line.unitType == UnitType.KG ? R.string.quantity_kg_hint : R.string.quantity_pcs_hint));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        quantityLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        TextInputEditText quantityET = new TextInputEditText(quantityLayout.getContext());
        // Only KG quantities accept a decimal point. Piece counts are whole numbers. No signed
        // flag is set, so the keyboard offers no minus sign.
        quantityET.setInputType(InputType.TYPE_CLASS_NUMBER | (line.unitType == UnitType.KG ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
        quantityET.setText(line.unitType.formatInput(line.quantity));
        quantityLayout.addView(quantityET);

        TextInputLayout costLayout = new TextInputLayout(this);
        costLayout.setHint(getString(R.string.purchase_cost_hint));
        costLayout.setPrefixText("₹");
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
        param.topMargin = ShopUiHelpers.dpToPx(this, 8);
        costLayout.setLayoutParams(param);
        TextInputEditText costET = new TextInputEditText(costLayout.getContext());
        costET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // A cost of zero or less leaves the field empty so the hint shows instead.
        if (line.costPrice > 0) costET.setText(ShopHelpersKt.formatPlainDecimal(line.costPrice));
        costLayout.addView(costET);

        container.addView(quantityLayout);
        container.addView(costLayout);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(getString(R.string.purchase_line_title, line.name));
        builder.setView(container);
        // The positive button gets its real listener only after show(), because getButton returns
        // the button only once the dialog is shown. The replaced listener also stops the default
        // auto-dismiss, so the dialog stays open unless AmountClickListener closes it.
        builder.setPositiveButton(R.string.action_save, null);
        builder.setNegativeButton(R.string.action_cancel, null);
        AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new AmountClickListener(line, quantityET, costET, quantityLayout, this, costLayout, dialog));
    }

    /** A null supplierId opens the purchase with no supplier chosen. */
    public static Intent intent(Context context, String supplierId) {
        return new Intent(context, PurchaseActivity.class).putExtra("supplier_id", supplierId);
    }
}
