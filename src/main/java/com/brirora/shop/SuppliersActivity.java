package com.brirora.shop;

import room.CoroutinesRoom;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import edgetoedge.AppInitializer;

import intrinsics.Intrinsics;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.datepicker.ClickHandler;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.ui2.ShopCallback;

import app.shop.ActivityBinding;
import app.shop.BaseActivity;
import app.shop.FunctionObserver;
import app.shop.InventoryAdapter;
import app.shop.ProductDao;
import app.shop.ShopHelpersKt;
import app.shop.ShopQueryTask;
import app.shop.ShopRepository;
import app.shop.ShopUiHelpers;

import toolbar.ToolbarBinding;

import sqlite.RoomQuery;

/**
 * Lists every supplier with their purchase total and count, sorted by name.
 */
public final class SuppliersActivity extends BaseActivity {
    public static final int stable;
    public ActivityBinding binding;
    public final InventoryAdapter adapter = new InventoryAdapter();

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
                // Set after setupToolbar so the title appears in the toolbar it just configured.
                setTitle(R.string.suppliers_title);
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
                                ((TextView) activityBinding7.emptyTitle).setText(R.string.suppliers_empty_title);
                                ActivityBinding activityBinding8 = this.binding;
                                if (activityBinding8 != null) {
                                    ((TextView) activityBinding8.emptyBody).setText(R.string.suppliers_empty_body);
                                    ActivityBinding activityBinding9 = this.binding;
                                    if (activityBinding9 != null) {
                                        ((ExtendedFloatingActionButton) activityBinding9.fab).setVisibility(0);
                                        ActivityBinding activityBinding10 = this.binding;
                                        if (activityBinding10 != null) {
                                            ((ExtendedFloatingActionButton) activityBinding10.fab).setText(R.string.add_supplier);
                                            ActivityBinding activityBinding11 = this.binding;
                                            if (activityBinding11 != null) {
                                                ((ExtendedFloatingActionButton) activityBinding11.fab).setIconResource(R.drawable.ic_person_add);
                                                ActivityBinding activityBinding12 = this.binding;
                                                if (activityBinding12 != null) {
                                                    ((ExtendedFloatingActionButton) activityBinding12.fab).setOnClickListener(new ClickHandler(this, 10));
                                                    ShopRepository shopRepository = ShopHelpersKt.sharedInstance;
                                                    // The shared repository must be set up before this
                                                    // screen opens, or this throws.
                                                    if (shopRepository == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("repository");
                                                        throw null;
                                                    }
                                                    ProductDao productDao = shopRepository.database.productDao();
                                                    productDao.getClass();
                                                    // LEFT JOIN keeps suppliers with no purchases.
                                                    // COALESCE turns their NULL sum into 0, and
                                                    // COUNT(purchases.id) skips NULL ids, so they get 0
                                                    // where COUNT(*) would give 1. Purchases of 200 and
                                                    // 350 give totalPurchased 550 and purchaseCount 2.
                                                    // NOCASE puts "apex" before "Bolt". The 0 means no
                                                    // bind arguments.
                                                    RoomQuery query = RoomQuery.acquire(0, "SELECT suppliers.*, COALESCE(SUM(purchases.total), 0) AS totalPurchased, COUNT(purchases.id) AS purchaseCount FROM suppliers LEFT JOIN purchases ON purchases.supplierId = suppliers.id GROUP BY suppliers.id ORDER BY suppliers.name COLLATE NOCASE");
                                                    // Watches purchases as well as suppliers, so totals
                                                    // and counts refresh when a purchase is added or
                                                    // removed.
                                                    LiveData suppliersData = FlowLiveDataConversions.asLiveData(CoroutinesRoom.createFlow((ShopDatabase_Impl) productDao.db, false, new String[]{"suppliers", "purchases"}, new ShopQueryTask(productDao, query, 1)));
                                                    ShopCallback shopCallback = new ShopCallback(this, 11);
                                                    // Tied to this activity's lifecycle, so updates stop
                                                    // once it is destroyed.
                                                    suppliersData.observe(this, new FunctionObserver(12, shopCallback));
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
}
