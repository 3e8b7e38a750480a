package com.brirora.shop;

import room.CoroutinesRoom;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LazyTaskRunner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import edgetoedge.AppInitializer;

import intrinsics.Intrinsics;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.datepicker.ClickHandler;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import util.CursorColumns;

import app.shop.ActivityBinding;
import app.shop.BaseActivity;
import app.shop.FunctionObserver;
import app.shop.InventoryAdapter;
import app.shop.ProductDao;
import app.shop.ShopHelpersKt;
import app.shop.ShopQueryTask;
import app.shop.ShopRepository;
import app.shop.ShopUiHelpers;
import app.shop.Supplier;
import app.shop.SupplierDetailLambda;

import app.ui2.StringUtils;

import toolbar.ToolbarBinding;

import sqlite.RoomQuery;

/**
 * Shows one supplier's purchases. Toolbar actions call the supplier or message them on WhatsApp.
 */
public final class SupplierDetailActivity extends BaseActivity {
    public static final int stable;
    public ActivityBinding binding;
    /**
     * Read by onOptionsItemSelected. While it is null, both contact actions fall through to super.
     */
    public Supplier supplier;
    public final InventoryAdapter adapter = new InventoryAdapter();
    /**
     * Computed once on first getValue. Both queries below use that same id.
     */
    public final lang.Lazy supplierId = CursorColumns.lazy(new LazyTaskRunner(this, 10));

    static {
        stable = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppInitializer.enableDefaultEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        this.binding = ActivityBinding.inflate(getLayoutInflater());
        ActivityBinding activityBinding = this.binding;
        if (activityBinding != null) {
            setContentView((CoordinatorLayout) activityBinding.root);
            ActivityBinding activityBinding2 = this.binding;
            if (activityBinding2 != null) {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) activityBinding2.root;
                Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "root");
                ActivityBinding activityBinding3 = this.binding;
                if (activityBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ToolbarBinding toolbarBinding = (ToolbarBinding) activityBinding3.toolbarBinding;
                LinearLayout abl = (LinearLayout) toolbarBinding.appBar;
                if (activityBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ShopUiHelpers.setupToolbar(this, coordinatorLayout, abl, (MaterialToolbar) toolbarBinding.toolbar, coordinatorLayout);
                ActivityBinding activityBinding4 = this.binding;
                if (activityBinding4 != null) {
                    ((RecyclerView) activityBinding4.list).setLayoutManager(new LinearLayoutManager(1));
                    ActivityBinding activityBinding5 = this.binding;
                    if (activityBinding5 != null) {
                        ((RecyclerView) activityBinding5.list).setAdapter(this.adapter);
                        ActivityBinding activityBinding6 = this.binding;
                        if (activityBinding6 != null) {
                            ((ImageView) activityBinding6.emptyIcon).setImageResource(R.drawable.ic_truck);
                            ActivityBinding activityBinding7 = this.binding;
                            if (activityBinding7 != null) {
                                ((TextView) activityBinding7.emptyTitle).setText(R.string.purchases_empty);
                                // The list layout is shared, so each empty-state field is set
                                // explicitly. The body is cleared rather than left with the
                                // layout's text.
                                ActivityBinding activityBinding8 = this.binding;
                                if (activityBinding8 != null) {
                                    ((TextView) activityBinding8.emptyBody).setText("");
                                    // 0 is View.VISIBLE.
                                    ActivityBinding activityBinding9 = this.binding;
                                    if (activityBinding9 != null) {
                                        ((ExtendedFloatingActionButton) activityBinding9.fab).setVisibility(0);
                                        ActivityBinding activityBinding10 = this.binding;
                                        if (activityBinding10 != null) {
                                            ((ExtendedFloatingActionButton) activityBinding10.fab).setText(R.string.new_purchase);
                                            ActivityBinding activityBinding11 = this.binding;
                                            if (activityBinding11 != null) {
                                                ((ExtendedFloatingActionButton) activityBinding11.fab).setIconResource(R.drawable.ic_add);
                                                ActivityBinding activityBinding12 = this.binding;
                                                if (activityBinding12 != null) {
                                                    ((ExtendedFloatingActionButton) activityBinding12.fab).setOnClickListener(new ClickHandler(this, 9));
                                                    ShopRepository shopRepository = ShopHelpersKt.sharedInstance;
                                                    // The shared repository must be set up before this
                                                    // screen opens, or this throws.
                                                    if (shopRepository == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("repository");
                                                        throw null;
                                                    }
                                                    String value = (String) this.supplierId.getValue();
                                                    // A null supplier id fails here, before any query is
                                                    // built.
                                                    Intrinsics.checkNotNullParameter(value, "id");
                                                    ProductDao productDao = shopRepository.database.productDao();
                                                    productDao.getClass();
                                                    // One bind argument, and bind indexes start at 1.
                                                    RoomQuery query = RoomQuery.acquire(1, "SELECT * FROM suppliers WHERE id = ?");
                                                    query.bindString(1, value);
                                                    // Re-emits whenever the suppliers table changes.
                                                    // Observing with this activity ties updates to its
                                                    // lifecycle.
                                                    LiveData data = FlowLiveDataConversions.asLiveData(CoroutinesRoom.createFlow((ShopDatabase_Impl) productDao.db, false, new String[]{"suppliers"}, new ShopQueryTask(productDao, query, 2)));
                                                    SupplierDetailLambda supplierCallback = new SupplierDetailLambda(this, 0);
                                                    data.observe(this, new FunctionObserver(12, supplierCallback));
                                                    ShopRepository shopRepository2 = ShopHelpersKt.sharedInstance;
                                                    if (shopRepository2 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("repository");
                                                        throw null;
                                                    }
                                                    String value2 = (String) this.supplierId.getValue();
                                                    Intrinsics.checkNotNullParameter(value2, "supplierId");
                                                    ProductDao productDao2 = shopRepository2.database.productDao();
                                                    productDao2.getClass();
                                                    // Newest purchases first.
                                                    RoomQuery query2 = RoomQuery.acquire(1, "SELECT * FROM purchases WHERE supplierId = ? ORDER BY createdAt DESC");
                                                    query2.bindString(1, value2);
                                                    // Also watches purchase_items, so the list refreshes
                                                    // when a purchase's items change, not just its row.
                                                    // Unlike the single-table supplier query, the flag
                                                    // here is true.
                                                    LiveData purchasesData = FlowLiveDataConversions.asLiveData(CoroutinesRoom.createFlow((ShopDatabase_Impl) productDao2.db, true, new String[]{"purchase_items", "purchases"}, new ShopQueryTask(productDao2, query2, 3)));
                                                    SupplierDetailLambda purchasesCallback = new SupplierDetailLambda(this, 1);
                                                    purchasesData.observe(this, new FunctionObserver(12, purchasesCallback));
                                                    return;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.supplier, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // A missing supplier or phone becomes "", and the blank check below treats that as no
        // number.
        Supplier supplier = this.supplier;
        String phone = supplier != null ? supplier.phone : null;
        if (phone == null) {
            phone = "";
        }
        // Call and WhatsApp actions need a phone number.
        if (StringUtils.isBlank(phone)) {
            return super.onOptionsItemSelected(item);
        }
        // Any item other than call or WhatsApp goes to super.
        if (item.getItemId() == R.id.action_call) {
            ShopUiHelpers.callPhone(this, phone);
            return true;
        }
        if (item.getItemId() != R.id.action_whatsapp) {
            return super.onOptionsItemSelected(item);
        }
        Supplier supplier2 = this.supplier;
        // An unknown name becomes "", so WhatsApp still opens with the message built from an empty
        // name.
        String string = supplier2 != null ? supplier2.name : null;
        if (string == null) {
            string = "";
        }
        ShopUiHelpers.openWhatsApp(this, phone, ShopUiHelpers.whatsAppMessage(this, string));
        return true;
    }
}
