/*
 * Runs the billing screen: the ViewModel holds cart lines, payment mode, chosen customer and a
 * saving flag as LiveData, and onCreate observes each of them along with the repository's product
 * and customer streams. refreshUi rebuilds the whole screen from that state, looking up stock in
 * the shared Shop.repository for every cart line and for the search suggestions. Products reach
 * the cart through addProduct, for example from a product_id launch extra or after a stock sheet
 * is saved, and weighed items pass through a quantity dialog first. The scan launcher is
 * registered at construction, and the binding must be set in onCreate before refreshUi or any
 * view-touching handler runs.
 */
package com.brirora.shop;

import app.callbacks.CallbackDispatcher;

import kotlin.NoWhenBranchMatchedException;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.EdgeToEdge;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.activity.result.ActivityResultLauncher;


import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import app.threading.QuantityCallback;

import app.shop.ActionClickListener;
import app.shop.BillActionHandler;
import app.shop.BillActivityProvider;
import app.shop.BillClickListener;
import app.shop.BillItemClickListener;
import app.shop.FunctionObserver;
import androidx.lifecycle.ViewModelLazy;
import app.shop.PaymentHandler;
import app.shop.ShopHelpersKt;
import app.shop.DialogUtils;
import app.shop.SortComparator;
import app.shop.SubscriptionManager;
import app.shop.ToggleListener;

import com.brirora.shop.databinding.ActivityBillBinding;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.snackbar.Snackbar;

import com.brirora.shop.databinding.IncludeToolbarBinding;

/**
 * Billing screen that builds a cart, picks a payment method and completes the sale; it needs
 * Shop.repository set before any refresh, or every repository read throws.
 */
public final class BillActivity extends ShopActivity implements StockSheetHost {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Created lazily from the ViewModel class plus store, factory and extras producers;
     * getViewModel resolves it, and as an androidx ViewModel it outlives configuration changes
     * together with the cart it holds.
     */
    public final ViewModelLazy viewModel;
    /**
     * Assigned in onCreate only after every required child view is found; each read checks it and
     * throws UninitializedPropertyAccessException if it is still unset.
     */
    public ActivityBillBinding binding;

    /**
     * Receives CartRow lists from refreshUi; its callbacks route a quantity change, a tap that
     * opens the quantity dialog for a line, and a third action handler back to this activity.
     */
    public final CartAdapter cartAdapter;
    public List cartLines;
    public final ActivityResultLauncher scanLauncher;

    public BillActivity() {
        // Selector 0 is passed as the factory producer, 1 as the store producer and 2 as the
        // extras producer, matching the ViewModelLazy parameter order.
        final BillActivityProvider factory = new BillActivityProvider(this, 0);
        this.viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(BillViewModel.class),
                new BillActivityProvider(this, 1),
                factory,
                new BillActivityProvider(this, 2)
        );
        // The first callback is bound by name to a changeQuantity method taking a CartLine and a
        // long quantity; the lambda returns Unit because the adapter expects a function result.
        this.cartAdapter = new CartAdapter(
                new PaymentHandler(2, this, BillActivity.class, "changeQuantity", "changeQuantity(Lcom/brirora/shop/CartLine;J)V", 0, 0, 0),
                line -> { showQuantityDialog((CartLine) line); return Unit.INSTANCE; }, new BillActionHandler(this, 0)
        );
        // Starts as an empty list so the field is non-null before any cart data arrives.
        this.cartLines = EmptyList.INSTANCE;
        ScanBarcode contract = new ScanBarcode();
        // Registration happens in the constructor because activity result launchers must be
        // registered before the activity reaches the STARTED state; scan results are delivered to
        // the CallbackDispatcher.
        ActivityResultLauncher launcher = this.registerForActivityResult(contract, new CallbackDispatcher(this, 11));
        this.scanLauncher = launcher;
    }

    /**
     * The first call creates or fetches the ViewModel through the lazy holder; later calls return
     * the same instance.
     */
    public final BillViewModel getViewModel() {
        return (BillViewModel) viewModel.getValue();
    }

    /**
     * Rebuilds every part of the screen from current ViewModel and repository state instead of
     * patching one widget, so it can be rerun after any change without tracking what changed. It
     * reads the binding and Shop.repository, so it needs onCreate to have set the binding and the
     * repository to be initialised.
     */
    public static final void refreshUi(BillActivity activity) {
        List list = (List) activity.getViewModel().getLines().getValue();
        List emptyList = EmptyList.INSTANCE;
        // A LiveData with no value yet yields null; treating it as empty makes the first pass show
        // the empty placeholder.
        if (list == null) {
            list = emptyList;
        }
        CartAdapter cartAdapter = activity.cartAdapter;
        // collectionSizeOrDefault uses the list size as the capacity, falling back to 10 only for
        // an iterable that is not a collection.
        int size = CollectionsKt.collectionSizeOrDefault(list, 10);
        ArrayList rows = new ArrayList(size);
        for (Object line : (Iterable<Object>) list) {
            CartLine cartLine = (CartLine) line;
            // The repository is read inside the loop, so an uninitialised repository throws on the
            // first cart line, while an empty cart never reaches this check.
            ShopRepository repository = Shop.repository;
            if (repository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("repository");
                throw null;
            }
            // A product no longer found in the repository gets a stock of 0 on its row instead of
            // causing an error; each CartRow pairs the line with the stock seen at this refresh.
            InventoryItem product = repository.findById(cartLine.productId);
            long stock = 0;
            if (product != null) {
                stock = product.stock;
            }
            rows.add(new CartRow(cartLine, stock));
        }
        cartAdapter.submitList(rows);

        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the empty placeholder shows only
        // when the cart has no lines.
        ActivityBillBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((LinearLayout) binding.empty).setVisibility(list.isEmpty() ? 0 : 8);

        ActivityBillBinding binding2 = activity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) binding2.total).setText(ShopHelpersKt.formatRupees(activity.getViewModel().getTotal()));

        ActivityBillBinding binding3 = activity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The complete button repeats the same formatted total inside the bill_complete string, so
        // the label and the total line show the same figure.
        String text = activity.getString(R.string.bill_complete, ShopHelpersKt.formatRupees(activity.getViewModel().getTotal()));
        ((MaterialButton) binding3.completeButton).setText(text);

        ActivityBillBinding binding4 = activity.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MaterialButton completeButton = (MaterialButton) binding4.completeButton;
        BillViewModel viewModel = activity.getViewModel();
        LiveData cartLinesSource = viewModel.getLines();

        // Completing needs lines within stock, a customer for credit sales and no save in progress.
        boolean isEnabled = false;
        Collection collection = (List) cartLinesSource.getValue();
        if (collection == null) {
            collection = emptyList;
        }
        if (!collection.isEmpty()) {
            List list2 = (List) cartLinesSource.getValue();
            List cartLineList = list2;
            if (list2 == null) {
                cartLineList = emptyList;
            }

            ArrayList overLines = new ArrayList();
            for (Object line : (Iterable<Object>) cartLineList) {
                CartLine cartLine2 = (CartLine) line;
                ShopRepository repository2 = Shop.repository;
                if (repository2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repository");
                    throw null;
                }
                InventoryItem product = repository2.findById(cartLine2.productId);
                long stock = 0;
                if (product != null) {
                    stock = product.stock;
                }
                // A line counts as over only when its quantity is strictly greater than stock:
                // quantity 2 against stock 2 passes, 3 against 2 blocks completion, and a product
                // missing from the repository has stock 0, so any positive quantity on it blocks
                // completion.
                if (cartLine2.quantity > stock) {
                    overLines.add(line);
                }
            }
            if (overLines.isEmpty()) {
                if (!(viewModel.getPaymentMode() == PaymentMode.CREDIT && viewModel.getCustomerId().getValue() == null)) {
                    // Comparing with Boolean.TRUE means a saving value that is still null counts
                    // as not saving.
                    if (!Intrinsics.areEqual(viewModel.getSaving().getValue(), Boolean.TRUE)) {
                        isEnabled = true;
                    }
                }
            }
        }
        completeButton.setEnabled(isEnabled);

        // The customer field is visible only in CREDIT mode, so switching to cash or UPI hides
        // both the field and its error.
        boolean creditMode = activity.getViewModel().getPaymentMode() == PaymentMode.CREDIT;
        ActivityBillBinding binding5 = activity.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextInputLayout) binding5.customerLayout).setVisibility(creditMode ? 0 : 8);

        ActivityBillBinding binding6 = activity.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The error text is set only while a credit sale has no customer; passing null clears any
        // earlier error.
        String customerError = null;
        if (creditMode && activity.getViewModel().getCustomerId().getValue() == null) {
            customerError = activity.getString(R.string.bill_customer_required);
        }
        ((TextInputLayout) binding6.customerLayout).setError(customerError);

        int buttonId;
        // Maps the mode's ordinal to its toggle button, 0 to cash, 1 to UPI and 2 to credit; any
        // other ordinal throws NoWhenBranchMatchedException, so each mode needs a button and a
        // branch here.
        int ordinal = activity.getViewModel().getPaymentMode().ordinal();
        if (ordinal == 0) {
            buttonId = R.id.payment_cash;
        } else if (ordinal == 1) {
            buttonId = R.id.payment_upi;
        } else if (ordinal == 2) {
            buttonId = R.id.payment_credit;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        ActivityBillBinding binding7 = activity.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // check is called only when the toggle differs, because check notifies the group's checked
        // listeners and would otherwise fire them again for a state already shown.
        if (((MaterialButtonToggleGroup) binding7.paymentToggle).getCheckedButtonId() != buttonId) {
            ActivityBillBinding binding8 = activity.binding;
            if (binding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((MaterialButtonToggleGroup) binding8.paymentToggle).check(buttonId);
        }

        // Unlike the cart loops, this repository read happens even for an empty cart, so an
        // uninitialised repository throws here on every refresh.
        ShopRepository repository3 = Shop.repository;
        if (repository3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        // Suggestions include only products with stock above 0, which are the ones addProduct
        // accepts without the out-of-stock message.
        Iterable products = repository3.currentProducts();
        ArrayList inStockProducts = new ArrayList();
        for (Object product : products) {
            if (((InventoryItem) product).stock > 0) {
                inStockProducts.add(product);
            }
        }
        // SortComparator(1) fixes the suggestion order; each ProductOption pairs the product with
        // a label of its display name, a middle dot and its price label.
        Iterable sortedProducts = CollectionsKt.sortedWith(inStockProducts, new SortComparator(1));
        int sortedSize = CollectionsKt.collectionSizeOrDefault(sortedProducts, 10);
        ArrayList labels = new ArrayList(sortedSize);
        for (Object product : (Iterable<Object>) sortedProducts) {
            InventoryItem item = (InventoryItem) product;
            String nameLabel = ShopHelpersKt.displayName(item);
            String priceLabel = ShopHelpersKt.priceLabel(item);
            String label = nameLabel + " \u00b7 " + priceLabel;
            labels.add(new ProductOption(item, label));
        }

        ActivityBillBinding binding9 = activity.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // A new ArrayAdapter is set on every refresh, replacing the previous suggestions with the
        // current in-stock list.
        ArrayAdapter labelsAdapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, labels);
        ((MaterialAutoCompleteTextView) binding9.searchInput).setAdapter(labelsAdapter);
    }

    @Override
    public final void onStockSaved(InventoryItem product, String message) {
        // Throws at once if the product is null, before anything touches the cart.
        Intrinsics.checkNotNullParameter(product, "product");
        // The saved product goes through addProduct, so the stock check and the weighed-item
        // dialog apply to it too; duration -1 is Snackbar.LENGTH_SHORT.
        addProduct(product);
        ActivityBillBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Snackbar.make((LinearLayout) binding.root, message, -1).show();
    }

    @Override
    public final void onStockDraftSaved(ProductDraft draft) {
        ActivityBillBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LinearLayout root = (LinearLayout) binding.root;
        String draftMessage = getString(R.string.draft_saved, draft.label(this));
        // Duration 0 is Snackbar.LENGTH_LONG, leaving time to use the action whose label comes
        // from draft_continue and whose listener holds the draft and this activity.
        Snackbar snackbar = Snackbar.make(root, draftMessage, 0);
        ActionClickListener actionListener = new ActionClickListener(1, draft, this);
        snackbar.setAction(snackbar.getContext().getText(R.string.draft_continue), actionListener);
        snackbar.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Edge-to-edge is enabled before super.onCreate and before any content view is set.
        EdgeToEdge.enable(this);
        super.onCreate(bundle);

        // The layout is inflated without a parent, then each required child is looked up in turn;
        // id is set to each view's id just before its lookup, so a missing view leaves its own id
        // behind for the exception at the end.
        View view = getLayoutInflater().inflate(R.layout.activity_bill, null, false);
        int id = R.id.app_bar_container;
        View appBarContainer = ViewBindings.findChildViewById(view, R.id.app_bar_container);
        if (appBarContainer != null) {
            IncludeToolbarBinding toolbarBinding = IncludeToolbarBinding.bind(appBarContainer);
            id = R.id.bottom_bar;
            LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottom_bar);
            if (bottomBar != null) {
                id = R.id.complete_button;
                MaterialButton completeButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.complete_button);
                if (completeButton != null) {
                    id = R.id.customer_input;
                    MaterialAutoCompleteTextView customerInput = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.customer_input);
                    if (customerInput != null) {
                        id = R.id.customer_layout;
                        TextInputLayout customerLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.customer_layout);
                        if (customerLayout != null) {
                            id = R.id.empty;
                            LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.empty);
                            if (emptyLayout != null) {
                                id = R.id.list;
                                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list);
                                if (list != null) {
                                    id = R.id.payment_cash;
                                    Button paymentCash = (Button) ViewBindings.findChildViewById(view, R.id.payment_cash);
                                    if (paymentCash != null) {
                                        id = R.id.payment_credit;
                                        Button paymentCredit = (Button) ViewBindings.findChildViewById(view, R.id.payment_credit);
                                        if (paymentCredit != null) {
                                            id = R.id.payment_toggle;
                                            MaterialButtonToggleGroup paymentToggle = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(view, R.id.payment_toggle);
                                            if (paymentToggle != null) {
                                                id = R.id.payment_upi;
                                                Button paymentUpi = (Button) ViewBindings.findChildViewById(view, R.id.payment_upi);
                                                if (paymentUpi != null) {
                                                    // The inflated view itself is the root LinearLayout
                                                    // that becomes the content view.
                                                    LinearLayout root = (LinearLayout) view;
                                                    id = R.id.scan_button;
                                                    ImageButton scanButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.scan_button);
                                                    if (scanButton != null) {
                                                        id = R.id.search_input;
                                                        MaterialAutoCompleteTextView searchInput = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.search_input);
                                                        if (searchInput != null) {
                                                            id = R.id.search_layout;
                                                            TextInputLayout searchLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.search_layout);
                                                            if (searchLayout != null) {
                                                                id = R.id.total;
                                                                TextView total = (TextView) ViewBindings.findChildViewById(view, R.id.total);
                                                                if (total != null) {
                                                                    // Only after every lookup succeeds is the generated
                                                                    // binding created and stored, and only then is it
                                                                    // set as the content view.
                                                                    ActivityBillBinding billBinding = ActivityBillBinding.bind(view);
                                                                    this.binding = billBinding;
                                                                    setContentView(root);

                                                                    ActivityBillBinding billBinding2 = this.binding;
                                                                    if (billBinding2 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    LinearLayout root2 = (LinearLayout) billBinding2.root;
                                                                    Intrinsics.checkNotNullExpressionValue(root2, "root");

                                                                    ActivityBillBinding toolbarSource = this.binding;
                                                                    if (toolbarSource == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    IncludeToolbarBinding toolbarBinding2 = toolbarSource.appBarContainer;
                                                                    LinearLayout toolbarContainer = (LinearLayout) toolbarBinding2.appBar;
                                                                    MaterialToolbar toolbar = (MaterialToolbar) toolbarBinding2.toolbar;

                                                                    LinearLayout bottomBarLayout = (LinearLayout) toolbarSource.bottomBar;
                                                                    DialogUtils.setupToolbar(this, root2, toolbarContainer, toolbar, bottomBarLayout);

                                                                    setTitle(R.string.bill_title_new);

                                                                    // The list needs a layout manager before it can lay
                                                                    // out the cart adapter's rows.
                                                                    ActivityBillBinding billBinding3 = this.binding;
                                                                    if (billBinding3 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    ((RecyclerView) billBinding3.list).setLayoutManager(new LinearLayoutManager(this));
                                                                    ActivityBillBinding billBinding4 = this.binding;
                                                                    if (billBinding4 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    ((RecyclerView) billBinding4.list).setAdapter(this.cartAdapter);

                                                                    // The same listener classes serve several views,
                                                                    // told apart by the selector: BillClickListener 0
                                                                    // for the scan button and 1 for the complete button,
                                                                    // BillItemClickListener 0 for search picks and 1 for
                                                                    // customer picks.
                                                                    ActivityBillBinding billBinding5 = this.binding;
                                                                    if (billBinding5 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    ((ImageButton) billBinding5.scanButton).setOnClickListener(new BillClickListener(this, 0));

                                                                    ActivityBillBinding billBinding6 = this.binding;
                                                                    if (billBinding6 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    ((MaterialAutoCompleteTextView) billBinding6.searchInput).setOnItemClickListener(new BillItemClickListener(this, 0));

                                                                    ActivityBillBinding billBinding7 = this.binding;
                                                                    if (billBinding7 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    ((MaterialButtonToggleGroup) billBinding7.paymentToggle).addOnButtonCheckedListener(new ToggleListener(this, 0));

                                                                    ActivityBillBinding billBinding8 = this.binding;
                                                                    if (billBinding8 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    ((MaterialAutoCompleteTextView) billBinding8.customerInput).setOnItemClickListener(new BillItemClickListener(this, 1));

                                                                    ActivityBillBinding billBinding9 = this.binding;
                                                                    if (billBinding9 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    ((MaterialButton) billBinding9.completeButton).setOnClickListener(new BillClickListener(this, 1));

                                                                    // Each ViewModel stream is observed with this
                                                                    // activity as lifecycle owner, so updates arrive
                                                                    // only while it is started and the observers are
                                                                    // removed on destroy; handler selectors 5 to 8 tell
                                                                    // lines, payment mode name, customer and saving
                                                                    // apart.
                                                                    LiveData visibleLines = getViewModel().getLines();
                                                                    BillActionHandler onVisibleLinesChanged = new BillActionHandler(this, 5);
                                                                    visibleLines.observe(this, new FunctionObserver(0, onVisibleLinesChanged));

                                                                    LiveData paymentMethod = getViewModel().getPaymentModeName();
                                                                    BillActionHandler onPaymentMethodChanged = new BillActionHandler(this, 6);
                                                                    paymentMethod.observe(this, new FunctionObserver(0, onPaymentMethodChanged));

                                                                    LiveData customer = getViewModel().getCustomerId();
                                                                    BillActionHandler onCustomerChanged = new BillActionHandler(this, 7);
                                                                    customer.observe(this, new FunctionObserver(0, onCustomerChanged));

                                                                    LiveData saving = getViewModel().getSaving();
                                                                    BillActionHandler onSavingChanged = new BillActionHandler(this, 8);
                                                                    saving.observe(this, new FunctionObserver(0, onSavingChanged));

                                                                    // Repository products are observed as well, so stock
                                                                    // changes made elsewhere reach this screen while it
                                                                    // is visible.
                                                                    ShopRepository repository = Shop.repository;
                                                                    if (repository == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("repository");
                                                                        throw null;
                                                                    }
                                                                    LiveData productsState = repository.getProductsLive();
                                                                    BillActionHandler onProductsStateChanged = new BillActionHandler(this, 3);
                                                                    productsState.observe(this, new FunctionObserver(0, onProductsStateChanged));

                                                                    ShopRepository repository2 = Shop.repository;
                                                                    if (repository2 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("repository");
                                                                        throw null;
                                                                    }
                                                                    // LEFT JOIN keeps customers with no ledger entries,
                                                                    // and COALESCE gives them a balance of 0 instead of
                                                                    // null; the list puts the largest balance first,
                                                                    // then sorts names without regard to case.
                                                                    // Watching both customers and ledger_entries makes
                                                                    // the list re-emit when either table changes, so
                                                                    // balances stay current.
                                                                    LiveData customers = FlowLiveDataConversions.asLiveData(repository2.customersWithBalance());
                                                                    // asLiveData starts collecting the customer flow
                                                                    // once this observer becomes active, tying that
                                                                    // collection to the activity's lifecycle.
                                                                    BillActionHandler onCustomersChanged = new BillActionHandler(this, 4);
                                                                    customers.observe(this, new FunctionObserver(0, onCustomersChanged));

                                                                    // A product_id extra adds that product only on first
                                                                    // creation: a non-null bundle means the activity is
                                                                    // being recreated and the ViewModel, which survives
                                                                    // recreation, already holds the cart, so adding
                                                                    // again would add the product a second time.
                                                                    String productId = getIntent().getStringExtra("product_id");
                                                                    if (productId != null) {
                                                                        if (bundle == null) {
                                                                            ShopRepository repo = Shop.repository;
                                                                            if (repo == null) {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("repository");
                                                                                throw null;
                                                                            }
                                                                            // An id that matches no product is ignored and the
                                                                            // bill opens empty.
                                                                            InventoryItem product = repo.findById(productId);
                                                                            if (product != null) {
                                                                                addProduct(product);
                                                                            }
                                                                        }
                                                                    }

                                                                    // The subscription check compares the stored state
                                                                    // against serverNowMillis and is also skipped on
                                                                    // recreation, so the refusal is not raised again
                                                                    // after a rotation.
                                                                    if (bundle == null) {
                                                                        if (!SubscriptionManager.hasAccessAt(SubscriptionManager.INSTANCE.getState(this), SubscriptionManager.serverNowMillis(this))) {
                                                                            ShopHelpersKt.showRefusalWhenReady(this, Refusal.BILL);
                                                                        }
                                                                    }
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
        // Reached only when a lookup returned null; the resource name of the last id tried names
        // the missing view, for example the total text view if only it is absent.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Chooses among three paths: rejection when stock is 0 or below, a quantity dialog for a KG
     * item not yet in the cart, or a direct add of the unit's default quantity.
     */
    public final void addProduct(InventoryItem product) {
        long stock = product.stock;
        UnitType unitType = product.unitType;

        // Out of stock shows a long snackbar naming the product and returns without changing the
        // cart.
        if (stock <= 0) {
            ActivityBillBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String message = getString(R.string.bill_out_of_stock, ShopHelpersKt.displayName(product));
            Snackbar.make((LinearLayout) binding.root, message, 0).show();
            return;
        }

        // A KG item already in the cart skips the dialog, so only its first addition asks for a
        // weight; the dialog gets a proposed line built from the product's id, name, unit, default
        // quantity, price and cost price, which is not yet in the ViewModel.
        if (unitType == UnitType.KG && getViewModel().lineFor(product.id) == null) {
            CartLine line = new CartLine(
                    product.id,
                    ShopHelpersKt.displayName(product),
                    unitType,
                    unitType.getDefaultQuantity(),
                    product.price,
                    product.costPrice
            );
            showQuantityDialog(line);
        } else {
            // Non-KG units, and KG items already present, go straight to the ViewModel with the
            // unit's default quantity.
            getViewModel().add(product, unitType.getDefaultQuantity());
        }
    }

    /**
     * Opens the quantity dialog titled with the line's name, starting at the line's current
     * quantity and bounded by the product's current stock; the result goes to QuantityCallback
     * along with this activity and the line.
     */
    public final void showQuantityDialog(CartLine line) {
        ShopRepository repository = Shop.repository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        InventoryItem product = repository.findById(line.productId);
        // If the product is no longer in the repository, the maximum passed is null instead of a
        // stock figure.
        Long maxLong = null;
        if (product != null) {
            maxLong = Long.valueOf(product.stock);
        }
        String title = getString(R.string.bill_quantity_title, line.name);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        DialogUtils.showQuantityDialog(this, title, line.unitType, line.quantity, maxLong, new QuantityCallback(1, this, line));
    }

    /** Opens a new, empty bill. */
    public static Intent intent(Context context) {
        // The explicit null extra makes getStringExtra return null in onCreate, so no product is
        // preloaded into the cart.
        return new Intent(context, BillActivity.class).putExtra("product_id", (String) null);
    }
}
