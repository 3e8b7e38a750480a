/*
 * Shows one product, identified by a string product id, with its photos, stock and price tiles,
 * detail rows and its most recent stock movements. onCreate checks and binds the layout, wires the
 * two action buttons, subscribes to the repository's live product list and to the product's
 * movement flow through handler objects, and launches one coroutine in the lifecycle scope.
 * bindProduct is static and reads everything from the shared Shop.repository plus the movements
 * and optionNames fields, so it can be rerun at any time after onCreate. The toolbar menu edits,
 * prints labels or deletes, and the two StockSheetHost callbacks report results through a
 * Snackbar. Shop.repository must be set before the activity is created; each access throws when it
 * is null.
 */
package com.brirora.shop;

import app.shop.jobs.ShopCoroutine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.Date;

import kotlin.LazyKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.fragment.app.FragmentManager;

import app.shop.ActionClickListener;
import app.shop.DialogClickHandler;
import app.shop.FunctionObserver;
import app.shop.ProductActionListener;
import app.shop.ProductDetailActionHandler;
import app.shop.ProductIdLoader;
import app.shop.ShopHelpersKt;
import app.shop.DialogUtils;
import app.shop.SubscriptionManager;

import kotlin.text.StringsKt;

import kotlin.Pair;
import kotlin.Lazy;

import com.brirora.shop.databinding.ActivityProductDetailBinding;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.snackbar.Snackbar;

import com.brirora.shop.databinding.ViewBillRowBinding;
import com.brirora.shop.databinding.ViewStatTileBinding;
import com.brirora.shop.databinding.ViewDetailRowBinding;
import com.brirora.shop.databinding.IncludeToolbarBinding;

import kotlin.NoWhenBranchMatchedException;

import androidx.activity.EdgeToEdge;

/**
 * Read-only product screen showing stock, prices, particulars and the recent
 * {@link StockMovement}s of one product.  Editing, label printing and deletion
 * happen via toolbar actions.
 */
public final class ProductDetailActivity extends ShopActivity implements StockSheetHost {

    /**
     * Quantities offered in the print-label dialog, in this order. Each becomes one dialog entry
     * through the barcode_label_count plural, so 12 gives the plural form chosen for 12 with 12 as
     * its argument. The dialog's click handler receives the chosen position, so reordering or
     * adding values changes what each position means to that handler.
     */
    public static final List printCounts = CollectionsKt.listOf(new Integer[]{1, 12, 24, 60});

    /**
     * Null until onCreate binds the verified layout. Every access below checks it and throws
     * UninitializedPropertyAccessException when it is null, so no callback or bindProduct call may
     * run before onCreate has reached the bind step.
     */
    public ActivityProductDetailBinding binding;
    /**
     * Evaluated on the first getProductId call and cached for the rest of the activity's life.
     * onCreate, the menu callbacks and bindProduct all read the id through it, so they all see the
     * same value.
     */
    public final Lazy productIdLazy = LazyKt.lazy(new ProductIdLoader(this, 1));
    /**
     * Movements shown in the history list, in the order the list holds them. It starts empty, so a
     * bind that runs before the movement flow has emitted shows the no-history text and no rows.
     */
    public List movements = EmptyList.INSTANCE;
    /**
     * Declared as Object but cast to Map in bindProduct and looked up by a movement's getByUid
     * value. A missing key yields null, and bindProduct drops that null from the row subtitle, so
     * the subtitle then shows only the time.
     */
    public Object optionNames = MapsKt.emptyMap();

    @Override
    public final void onStockSaved(InventoryItem product, String message) {
        Intrinsics.checkNotNullParameter(product, "product");
        ActivityProductDetailBinding binding = this.binding;
        if (binding != null) {
            Snackbar.make((LinearLayout) binding.root, message, 0).show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onStockDraftSaved(ProductDraft draft) {
        ActivityProductDetailBinding binding = this.binding;
        if (binding != null) {
            Snackbar bar = Snackbar.make((LinearLayout) binding.root, getString(R.string.draft_saved, draft.label(this)), 0);
            ActionClickListener clickListener = new ActionClickListener(7, draft, this);
            bar.setAction(bar.getContext().getText(R.string.draft_continue), clickListener);
            bar.show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Enabled before super.onCreate and before setContentView, so the window is set up for
        // edge-to-edge drawing before any content is attached.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached. The result becomes the content view further
        // down, after every required child has been found.
        View inflate = getLayoutInflater().inflate(R.layout.activity_product_detail, null, false);
        // i always holds the id of the view currently being looked up. If a lookup returns null,
        // control skips every nested block and reaches the final throw, which names that id. For
        // example, a layout with no stat_margin child fails with the resource name of
        // R.id.stat_margin.
        int i = R.id.app_bar_container;
        View appBarContainer = ViewBindings.findChildViewById(inflate, R.id.app_bar_container);
        if (appBarContainer != null) {
            // The toolbar include must be bound as its own binding before the other lookups run.
            // Its appBar and toolbar are later passed to setupToolbar.
            IncludeToolbarBinding appBarContainerBinding = IncludeToolbarBinding.bind(appBarContainer);
            i = R.id.details;
            LinearLayout details = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.details);
            if (details != null) {
                i = R.id.expiry_badge;
                TextView expiryBadge = (TextView) ViewBindings.findChildViewById(inflate, R.id.expiry_badge);
                if (expiryBadge != null) {
                    i = R.id.front_photo;
                    ShapeableImageView frontPhoto = (ShapeableImageView) ViewBindings.findChildViewById(inflate, R.id.front_photo);
                    if (frontPhoto != null) {
                        i = R.id.history;
                        LinearLayout history = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.history);
                        if (history != null) {
                            i = R.id.ingredients_photo;
                            ShapeableImageView ingredientsPhoto = (ShapeableImageView) ViewBindings.findChildViewById(inflate, R.id.ingredients_photo);
                            if (ingredientsPhoto != null) {
                                i = R.id.meta;
                                TextView meta = (TextView) ViewBindings.findChildViewById(inflate, R.id.meta);
                                if (meta != null) {
                                    i = R.id.name;
                                    TextView name = (TextView) ViewBindings.findChildViewById(inflate, R.id.name);
                                    if (name != null) {
                                        i = R.id.no_history;
                                        TextView noHistory = (TextView) ViewBindings.findChildViewById(inflate, R.id.no_history);
                                        if (noHistory != null) {
                                            // The layout's root element must be a LinearLayout;
                                            // any other root type makes this cast throw
                                            // ClassCastException.
                                            LinearLayout root = (LinearLayout) inflate;
                                            i = R.id.sell_button;
                                            MaterialButton sellButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.sell_button);
                                            if (sellButton != null) {
                                                i = R.id.stat_cost;
                                                View statCost = ViewBindings.findChildViewById(inflate, R.id.stat_cost);
                                                if (statCost != null) {
                                                    // Each of the four stat tiles is an include that
                                                    // uses the same ViewStatTileBinding. bindProduct
                                                    // tells them apart only by field and sets each
                                                    // tile's label itself.
                                                    ViewStatTileBinding statCostBinding = ViewStatTileBinding.bind(statCost);
                                                    i = R.id.stat_margin;
                                                    View statMargin = ViewBindings.findChildViewById(inflate, R.id.stat_margin);
                                                    if (statMargin != null) {
                                                        ViewStatTileBinding statMarginBinding = ViewStatTileBinding.bind(statMargin);
                                                        i = R.id.stat_price;
                                                        View statPrice = ViewBindings.findChildViewById(inflate, R.id.stat_price);
                                                        if (statPrice != null) {
                                                            ViewStatTileBinding statPriceBinding = ViewStatTileBinding.bind(statPrice);
                                                            i = R.id.stat_stock;
                                                            View statStock = ViewBindings.findChildViewById(inflate, R.id.stat_stock);
                                                            if (statStock != null) {
                                                                ViewStatTileBinding statStockBinding = ViewStatTileBinding.bind(statStock);
                                                                i = R.id.stock_badge;
                                                                TextView stockBadge = (TextView) ViewBindings.findChildViewById(inflate, R.id.stock_badge);
                                                                if (stockBadge != null) {
                                                                    i = R.id.stock_in_button;
                                                                    MaterialButton stockInButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.stock_in_button);
                                                                    if (stockInButton != null) {
                                                                        // Binding happens only after every required child
                                                                        // has been confirmed present, so the binding's own
                                                                        // lookups are expected to succeed here.
                                                                        this.binding = ActivityProductDetailBinding.bind(inflate);
                                                                        setContentView(root);
                                                                        ActivityProductDetailBinding productDetailBinding = this.binding;
                                                                        if (productDetailBinding != null) {
                                                                            LinearLayout root2 = (LinearLayout) productDetailBinding.root;
                                                                            Intrinsics.checkNotNullExpressionValue(root2, "root");
                                                                            ActivityProductDetailBinding productDetailBinding2 = this.binding;
                                                                            if (productDetailBinding2 != null) {
                                                                                IncludeToolbarBinding appBar = productDetailBinding2.appBarContainer;
                                                                                // setupToolbar receives the root twice, together
                                                                                // with the app bar container and toolbar taken from
                                                                                // the include binding.
                                                                                DialogUtils.setupToolbar(this, root2, (LinearLayout) appBar.appBar, (MaterialToolbar) appBar.toolbar, root2);
                                                                                ActivityProductDetailBinding productDetailBinding3 = this.binding;
                                                                                if (productDetailBinding3 != null) {
                                                                                    ((MaterialButton) productDetailBinding3.stockInButton).setOnClickListener(new ProductActionListener(this, 0));
                                                                                    ActivityProductDetailBinding productDetailBinding4 = this.binding;
                                                                                    if (productDetailBinding4 != null) {
                                                                                        ((MaterialButton) productDetailBinding4.sellButton).setOnClickListener(new ProductActionListener(this, 1));
                                                                                        // Shop.repository is a static shared instance. It is
                                                                                        // read again rather than cached, so a null value at
                                                                                        // this point throws before any observer is
                                                                                        // registered.
                                                                                        ShopRepository repository = Shop.repository;
                                                                                        if (repository == null) {
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("repository");
                                                                                            throw null;
                                                                                        }
                                                                                        // Observing with this activity as owner means
                                                                                        // emissions arrive only while the activity is at
                                                                                        // least started, and the observer is removed on
                                                                                        // destroy.
                                                                                        LiveData products = repository.getProductsLive();
                                                                                        ProductDetailActionHandler productsHandler = new ProductDetailActionHandler(this, 0);
                                                                                        products.observe(this, new FunctionObserver(6, productsHandler));
                                                                                        ShopRepository repository2 = Shop.repository;
                                                                                        if (repository2 == null) {
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("repository");
                                                                                            throw null;
                                                                                        }
                                                                                        // This call forces the lazy id loader on the main
                                                                                        // thread during onCreate. The check right after it
                                                                                        // fails if the loader produced null.
                                                                                        String productId = getProductId();
                                                                                        Intrinsics.checkNotNullParameter(productId, "productId");
                                                                                        // Newest movements first.
                                                                                        // bindProduct shows at most the first 30 of them.
                                                                                        // The flow re-runs the query
                                                                                        // whenever stock_movements changes, so new sales or
                                                                                        // stock-ins appear without a manual refresh.
                                                                                        LiveData movementsLive = FlowLiveDataConversions.asLiveData(repository2.movements(productId));
                                                                                        ProductDetailActionHandler movementsHandler = new ProductDetailActionHandler(this, 1);
                                                                                        movementsLive.observe(this, new FunctionObserver(6, movementsHandler));

                                                                                        // The coroutine runs in the lifecycle scope, so it
                                                                                        // is cancelled when the activity is destroyed. With
                                                                                        // CoroutineStart.DEFAULT it is scheduled at once.
                                                                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShopCoroutine(this, 9));
                                                                                        // Normal exit. Everything below is reached only on a
                                                                                        // failed binding check or a missing view.
                                                                                        return;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                        // Reached when any of the binding re-reads above is
                                                                        // null. Kotlin emits these re-reads for the lateinit
                                                                        // property.
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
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
        // Reports the resource name of the id stored in i, that is, the first required view that
        // was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the product_detail menu, then decides whether label printing is offered. If the
        // print item is absent, it returns before the repository is touched.
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.product_detail, menu);
        MenuItem printLabelItem = menu.findItem(R.id.action_print_label);
        if (printLabelItem == null) {
            return true;
        }
        ShopRepository repository = Shop.repository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        // The lookup happens when the menu is created, so the print item's visibility reflects the
        // barcode at that moment and not later changes.
        InventoryItem product = repository.findById(getProductId());
        boolean visible = false;
        if (product != null) {
            String barcode = product.barcode;
            // A null, empty or whitespace-only barcode hides label printing. For example, a
            // barcode made only of spaces leaves visible false.
            if (barcode != null && !StringsKt.isBlank(barcode)) {
                visible = true;
            }
        }
        printLabelItem.setVisible(visible);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Resolves the product first. If the product is gone, every item, including Up navigation,
        // is left to the superclass.
        Intrinsics.checkNotNullParameter(item, "item");
        ShopRepository repository = Shop.repository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        InventoryItem product = repository.findById(getProductId());
        if (product == null) {
            return super.onOptionsItemSelected(item);
        }
        int itemId = item.getItemId();
        if (itemId == R.id.action_edit) {
            // Editing depends on the subscription check. When it refuses, a refusal dialog for
            // Refusal.ITEMS is shown instead, and the item still counts as handled.
            boolean canEdit = SubscriptionManager.INSTANCE.canEditItems(this);
            Refusal target = Refusal.ITEMS;
            if (canEdit) {
                String productId = getProductId();
                Intrinsics.checkNotNullParameter(productId, "productId");
                // Uses the same product_id extra key as the static intent helper at the end of the
                // class.
                Intent putExtra = new Intent(this, ProductEditActivity.class).putExtra("product_id", productId);
                Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
                startActivity(putExtra);
                return true;
            }
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
            ShopHelpersKt.showRefusalDialog(supportFragmentManager, target);
            return true;
        } else if (itemId == R.id.action_print_label) {
            // Builds one label per entry of printCounts, in the same order. The dialog position
            // therefore indexes printCounts directly: position 1 means 12 labels.
            Iterable<Number> iterable = printCounts;
            // collectionSizeOrDefault uses the list size, here 4, as the initial capacity, and
            // falls back to 10 only for iterables whose size is unknown.
            ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Number number : iterable) {
                int count = number.intValue();
                labels.add(getResources().getQuantityString(R.plurals.barcode_label_count, count, count));
            }
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.barcode_print);
            // The array is created as String[] and cast to CharSequence[]. Java array covariance
            // allows this because String implements CharSequence.
            CharSequence[] sequences = (CharSequence[]) labels.toArray(new String[0]);
            // The product looked up at the start of this call is captured in the dialog's click
            // handler. A later change to the product does not reach an open dialog.
            DialogClickHandler clickHandler = new DialogClickHandler(2, this, product);
            builder.setItems(sequences, clickHandler);
            // A null listener means Cancel only dismisses the dialog.
            builder.setNegativeButton(R.string.action_cancel, null);
            builder.show();
            return true;
        } else if (itemId == R.id.action_delete) {
            // The title is formatted with the product's display name. The confirm dialog is given
            // ProductIdLoader with index 0 as its final argument.
            String string = getString(R.string.delete_product_title, ShopHelpersKt.displayName(product));
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String string2 = getString(R.string.delete_product_body);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            String string3 = getString(R.string.action_delete);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            DialogUtils.showConfirmDialog(this, string, string2, string3, new ProductIdLoader(this, 0));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final String getProductId() {
        // The first call runs the loader held by productIdLazy, and every later call returns the
        // cached string. The cast fails if the loader produced anything other than a String.
        return (String) this.productIdLazy.getValue();
    }

    public static final void addDetailRow(ProductDetailActivity activity, String label, String value) {
        // Inflates one label/value row against the details container without attaching it, so the
        // row gets that parent's layout params, then adds it at the end. Rows therefore appear in
        // call order, and bindProduct clears the container first so repeated binds do not stack
        // rows.
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        ActivityProductDetailBinding productDetailBinding = activity.binding;
        if (productDetailBinding != null) {
            ViewDetailRowBinding textRowBinding = ViewDetailRowBinding.inflate(layoutInflater, productDetailBinding.details, false);
            ((TextView) textRowBinding.label).setText(label);
            ((TextView) textRowBinding.value).setText(value);
            ActivityProductDetailBinding productDetailBinding2 = activity.binding;
            if (productDetailBinding2 != null) {
                productDetailBinding2.details.addView(textRowBinding.getRoot());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Fills every view from the current product. When the product is gone and
     * the product list has been loaded, the screen closes.
     */
    public static final void bindProduct(ProductDetailActivity activity) {
        // Reused later as the string resource id of each movement row's title.
        int i;
        ShopRepository repository = Shop.repository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        // A null product means the id matches nothing in the repository. Control then jumps to the
        // check at the end, which may close the screen.
        InventoryItem product = repository.findById(activity.getProductId());
        if (product != null) {
            // Cost, stock and unit type are read once, so every tile and row in this bind uses the
            // same snapshot of the product.
            double costPrice = product.costPrice;
            long stock = product.stock;
            UnitType unitType = product.unitType;
            activity.setTitle(ShopHelpersKt.displayName(product));
            ActivityProductDetailBinding productDetailBinding = activity.binding;
            if (productDetailBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ShopHelpersKt.loadImageFile((ShapeableImageView) productDetailBinding.frontPhoto, product.frontPhotoPath);
            ActivityProductDetailBinding productDetailBinding2 = activity.binding;
            if (productDetailBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ShopHelpersKt.loadImageFile((ShapeableImageView) productDetailBinding2.ingredientsPhoto, product.ingredientsPhotoPath);
            ActivityProductDetailBinding productDetailBinding3 = activity.binding;
            if (productDetailBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            productDetailBinding3.name.setText(ShopHelpersKt.displayName(product));
            ActivityProductDetailBinding productDetailBinding4 = activity.binding;
            if (productDetailBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView = productDetailBinding4.meta;
            // Meta line: breadcrumb, brand and pack size, with blank entries dropped and the rest
            // joined by " · ". A breadcrumb "Snacks", a blank brand and a pack size "200 g" give
            // "Snacks · 200 g".
            Iterable parts = CollectionsKt.listOf(new String[]{ShopHelpersKt.formatBreadcrumb(product), product.brand, product.packSize});
            ArrayList nonBlankParts = new ArrayList();
            for (Object element : parts) {
                if (!StringsKt.isBlank((String) element)) {
                    nonBlankParts.add(element);
                }
            }
            // A limit of -1 means no truncation, so the "..." marker is never added.
            textView.setText(CollectionsKt.joinToString(nonBlankParts, " · ", "", "", -1, "...", null));
            ActivityProductDetailBinding productDetailBinding5 = activity.binding;
            if (productDetailBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ShopHelpersKt.bindStockBadge(productDetailBinding5.stockBadge, product, true);
            // expiryLabel gives either null, which hides the badge, or a pair of badge text and
            // colour resource id. The colour is unboxed through Number before it is applied.
            Pair expiry = DialogUtils.expiryLabel(activity, product);
            ActivityProductDetailBinding productDetailBinding6 = activity.binding;
            if (productDetailBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            productDetailBinding6.expiryBadge.setVisibility(expiry != null ? View.VISIBLE : View.GONE);
            if (expiry != null) {
                ActivityProductDetailBinding productDetailBinding7 = activity.binding;
                if (productDetailBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                productDetailBinding7.expiryBadge.setText((CharSequence) expiry.getFirst());
                ActivityProductDetailBinding productDetailBinding8 = activity.binding;
                if (productDetailBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                DialogUtils.setTextColorRes(productDetailBinding8.expiryBadge, ((Number) expiry.getSecond()).intValue());
            }
            ActivityProductDetailBinding productDetailBinding9 = activity.binding;
            if (productDetailBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((MaterialButton) productDetailBinding9.sellButton).setEnabled(stock > 0L);
            ActivityProductDetailBinding productDetailBinding10 = activity.binding;
            if (productDetailBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((TextView) ((ViewStatTileBinding) productDetailBinding10.statStock).label).setText(R.string.detail_in_stock);
            ActivityProductDetailBinding productDetailBinding11 = activity.binding;
            if (productDetailBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((TextView) ((ViewStatTileBinding) productDetailBinding11.statStock).value).setText(unitType.format(stock));
            ActivityProductDetailBinding productDetailBinding12 = activity.binding;
            if (productDetailBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((TextView) ((ViewStatTileBinding) productDetailBinding12.statPrice).label).setText(R.string.detail_selling_price);
            ActivityProductDetailBinding productDetailBinding13 = activity.binding;
            if (productDetailBinding13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((TextView) ((ViewStatTileBinding) productDetailBinding13.statPrice).value).setText(ShopHelpersKt.priceLabel(product));
            ActivityProductDetailBinding productDetailBinding14 = activity.binding;
            if (productDetailBinding14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((MaterialCardView) ((ViewStatTileBinding) productDetailBinding14.statCost).getRoot()).setVisibility(CapabilitiesKt.canSeeCost(activity) ? View.VISIBLE : View.GONE);
            ActivityProductDetailBinding productDetailBinding15 = activity.binding;
            if (productDetailBinding15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((TextView) ((ViewStatTileBinding) productDetailBinding15.statCost).label).setText(R.string.detail_buying_price);
            ActivityProductDetailBinding productDetailBinding16 = activity.binding;
            if (productDetailBinding16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((TextView) ((ViewStatTileBinding) productDetailBinding16.statCost).value).setText(costPrice > 0.0 ? ShopHelpersKt.formatRupees(costPrice) : activity.getString(R.string.detail_not_set));
            ActivityProductDetailBinding productDetailBinding17 = activity.binding;
            if (productDetailBinding17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((MaterialCardView) ((ViewStatTileBinding) productDetailBinding17.statMargin).getRoot()).setVisibility(CapabilitiesKt.canSeeCost(activity) ? View.VISIBLE : View.GONE);
            ((TextView) ((ViewStatTileBinding) productDetailBinding17.statMargin).label).setText(R.string.detail_margin);
            ActivityProductDetailBinding productDetailBinding18 = activity.binding;
            if (productDetailBinding18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView2 = (TextView) ((ViewStatTileBinding) productDetailBinding18.statMargin).value;
            // Margin needs both prices above zero; this also keeps the percentage from dividing by
            // zero. With price 120 and cost 90, the margin is 30 and the percentage is round(30 /
            // 120 × 100) = 25, passed into margin_value as the formatted amount and 25.
            if (costPrice <= 0.0 || product.price <= 0.0) {
                String string = activity.getString(R.string.detail_not_set);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                textView2.setText(string);
            } else {
                Object[] arrayOfObjects = new Object[2];
                double margin = product.price - costPrice;
                arrayOfObjects[0] = ShopHelpersKt.formatRupees(margin);
                // Math.round returns a long here; it is narrowed to int for the format argument.
                arrayOfObjects[1] = (int) Math.round((margin / product.price) * 100);
                String string2 = activity.getString(R.string.margin_value, arrayOfObjects);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                textView2.setText(string2);
            }
            ActivityProductDetailBinding productDetailBinding19 = activity.binding;
            if (productDetailBinding19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Detail rows are rebuilt from scratch on every bind, in the fixed order barcode, MRP,
            // reorder level, expiry date, supplier.
            productDetailBinding19.details.removeAllViews();
            String barcode = activity.getString(R.string.barcode_hint);
            Intrinsics.checkNotNullExpressionValue(barcode, "getString(...)");
            String barcodeValue = product.barcode;
            // A blank barcode is shown as the loose_item text.
            if (StringsKt.isBlank(barcodeValue)) {
                barcodeValue = activity.getString(R.string.loose_item);
                Intrinsics.checkNotNullExpressionValue(barcodeValue, "getString(...)");
            }
            addDetailRow(activity, barcode, barcodeValue);
            String mrp = activity.getString(R.string.detail_mrp);
            Intrinsics.checkNotNullExpressionValue(mrp, "getString(...)");
            double mrpValue = product.mrp;
            String valueOf;
            // An MRP of zero or below is shown as not set, the same rule as for cost.
            if (mrpValue > 0.0) {
                valueOf = ShopHelpersKt.formatRupees(mrpValue);
            } else {
                valueOf = activity.getString(R.string.detail_not_set);
                Intrinsics.checkNotNullExpressionValue(valueOf, "getString(...)");
            }
            addDetailRow(activity, mrp, valueOf);
            String reorder = activity.getString(R.string.detail_reorder_at);
            Intrinsics.checkNotNullExpressionValue(reorder, "getString(...)");
            // The reorder level uses the same unit formatting as the stock tile.
            addDetailRow(activity, reorder, unitType.format(product.reorderLevel));
            String expiry2 = activity.getString(R.string.detail_expiry);
            Intrinsics.checkNotNullExpressionValue(expiry2, "getString(...)");
            Number expiryDate = product.expiryDate;
            String valueOf2;
            if (expiryDate != null) {
                // expiryDate is used as epoch milliseconds and formatted with an English month
                // name in the device's default time zone.
                valueOf2 = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date(expiryDate.longValue()));
            } else {
                valueOf2 = activity.getString(R.string.detail_not_set);
                Intrinsics.checkNotNullExpressionValue(valueOf2, "getString(...)");
            }
            addDetailRow(activity, expiry2, valueOf2);
            ShopRepository supplierRepository = Shop.repository;
            if (supplierRepository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("repository");
                throw null;
            }
            // First supplier whose id matches the product's supplier id.
            List suppliers = (List) supplierRepository.getSuppliersState().getValue();
            Supplier supplier = null;
            for (Object element : (suppliers == null ? EmptyList.INSTANCE : suppliers)) {
                // Intrinsics.areEqual accepts nulls on either side, so a product with no supplier
                // id is compared without throwing.
                if (Intrinsics.areEqual(((Supplier) element).id, product.supplierId)) {
                    supplier = (Supplier) element;
                    break;
                }
            }
            String supplierLabel = activity.getString(R.string.detail_supplier);
            Intrinsics.checkNotNullExpressionValue(supplierLabel, "getString(...)");
            String supplierName;
            // Either no matching supplier or a matching supplier with no name falls back to
            // detail_not_set.
            if (supplier == null || (supplierName = supplier.name) == null) {
                supplierName = activity.getString(R.string.detail_not_set);
                Intrinsics.checkNotNullExpressionValue(supplierName, "getString(...)");
            }
            addDetailRow(activity, supplierLabel, supplierName);
            ActivityProductDetailBinding productDetailBinding20 = activity.binding;
            if (productDetailBinding20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // History rows are also rebuilt on every bind, so each emission replaces the list
            // instead of appending to it.
            productDetailBinding20.history.removeAllViews();
            ActivityProductDetailBinding productDetailBinding21 = activity.binding;
            if (productDetailBinding21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The no-history text shows only when the whole movements list is empty, not when
            // fewer than 30 rows exist.
            productDetailBinding21.noHistory.setVisibility(activity.movements.isEmpty() ? View.VISIBLE : View.GONE);
            // CollectionsKt.take returns the whole list when it holds fewer than 30 entries.
            for (StockMovement movement : (List<StockMovement>) CollectionsKt.take(activity.movements, 30)) {
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                ActivityProductDetailBinding productDetailBinding22 = activity.binding;
                if (productDetailBinding22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ViewBillRowBinding rowBinding = ViewBillRowBinding.inflate(layoutInflater, productDetailBinding22.history, false);
                TextView quantityView = (TextView) rowBinding.amount;
                MaterialCardView row = (MaterialCardView) rowBinding.getRoot();
                TextView titleView = (TextView) rowBinding.title;
                MovementType type = movement.getType();
                long movementQuantity = movement.getQuantity();
                Intrinsics.checkNotNullParameter(type, "type");
                // Labels are chosen by enum ordinal, so the order of MovementType constants must
                // match these five cases. An ordinal above 4 throws NoWhenBranchMatchedException.
                switch (type.ordinal()) {
                    case 0:
                        i = R.string.movement_opening;
                        break;
                    case 1:
                        i = R.string.movement_stock_in;
                        break;
                    case 2:
                        i = R.string.movement_purchase;
                        break;
                    case 3:
                        i = R.string.movement_sale;
                        break;
                    case 4:
                        i = R.string.movement_adjustment;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                String movementTypeLabel = activity.getString(i);
                Intrinsics.checkNotNullExpressionValue(movementTypeLabel, "getString(...)");
                titleView.setText(movementTypeLabel);
                TextView subtitleView = (TextView) rowBinding.subtitle;
                String[] subtitleParts = new String[2];
                // The first subtitle part is the name looked up by the movement's uid, or null
                // when none is known. filterNotNull removes a null part, so the subtitle is then
                // only the "d MMM, h:mm a" time in English.
                subtitleParts[0] = (String) ((Map) activity.optionNames).get(movement.getByUid());
                subtitleParts[1] = new SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH).format(new Date(movement.getCreatedAt()));
                subtitleView.setText(CollectionsKt.joinToString(ArraysKt.filterNotNull(subtitleParts), " · ", "", "", -1, "...", null));
                // Quantities are shown as signed deltas. Zero and positive values are coloured
                // success, and negative values are coloured danger.
                quantityView.setText(unitType.formatDelta(movementQuantity));
                DialogUtils.setTextColorRes(quantityView, movementQuantity >= 0L ? R.color.success : R.color.danger);
                ((TextView) rowBinding.badge).setVisibility(View.GONE);
                // Every row gets a listener holding the movement, but setOnClickListener also
                // makes the view clickable. setClickable must come after it so that only sale rows
                // with a reference id react to taps.
                row.setOnClickListener(new ActionClickListener(8, movement, activity));
                row.setClickable(movement.getType() == MovementType.SALE && movement.getRefId() != null);
                ActivityProductDetailBinding productDetailBinding23 = activity.binding;
                if (productDetailBinding23 != null) {
                    productDetailBinding23.history.addView(row);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            return;
        }
        // Reached only when the product was not found in the repository.
        ShopRepository currentRepository = Shop.repository;
        if (currentRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        // A null product list means the products have not loaded yet, so the screen stays open.
        // Once the list exists and the product is absent from it, the activity finishes.
        if (currentRepository.getProducts().getValue() != null) {
            activity.finish();
        }
    }

    public static Intent intent(Context context, String productId) {
        // Builds the launch intent with the id under the product_id extra, the same key the edit
        // action uses for ProductEditActivity.
        return new Intent(context, ProductDetailActivity.class).putExtra("product_id", productId);
    }
}
