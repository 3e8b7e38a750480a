package com.brirora.shop;

import data.LiveDataFactory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import startup.AppInitializer;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.appbar.MaterialToolbar;

import app.ui2.ShopCallback;

import app.shop.ActivityBinding;
import app.shop.ObserverFunctionAdapter;
import app.shop.ProductQueryTask;
import app.shop.ShopHelpersKt;
import app.shop.ShopRepository;
import app.shop.ShopUiHelpers;
import app.shop.InventoryAdapter;
import app.shop.BaseShopActivity;

import layout.ToolbarBinding;

import db.RoomQuery;

public final class OversoldActivity extends BaseShopActivity {
    public static final int DEFAULT_MODE;
    public ActivityBinding binding;
    public final InventoryAdapter adapter = new InventoryAdapter();

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // This runs before super.onCreate; keep it ahead of it.
        AppInitializer.initialize(this);
        super.onCreate(bundle);
        ActivityBinding inflated = ActivityBinding.inflate(getLayoutInflater());
        // The binding is set here, before any read, so the null checks below only trip if
        // inflation failed to assign it.
        binding = inflated;
        setContentView((CoordinatorLayout) inflated.root);
        ActivityBinding activityBinding = binding;
        if (activityBinding == null) {
            // This call always throws, so the null assignment after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding = null;
        }
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) activityBinding.root;
        Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "root");
        ActivityBinding activityBinding2 = binding;
        if (activityBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding2 = null;
        }
        ToolbarBinding toolbarBinding = (ToolbarBinding) activityBinding2.toolbar;
        // The root layout is passed both as the second and the last argument.
        ShopUiHelpers.setupToolbar(this, coordinatorLayout, (LinearLayout) toolbarBinding.appBar, (MaterialToolbar) toolbarBinding.toolbar, coordinatorLayout);
        setTitle(R.string.oversold_title);
        ActivityBinding activityBinding3 = binding;
        if (activityBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding3 = null;
        }
        ((RecyclerView) activityBinding3.recyclerView).setLayoutManager(new LinearLayoutManager(this));
        ActivityBinding activityBinding4 = binding;
        if (activityBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding4 = null;
        }
        ((RecyclerView) activityBinding4.recyclerView).setAdapter(adapter);
        ActivityBinding activityBinding5 = binding;
        if (activityBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding5 = null;
        }
        ((ImageView) activityBinding5.emptyIcon).setImageResource(R.drawable.ic_warning);
        ActivityBinding activityBinding6 = binding;
        if (activityBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding6 = null;
        }
        ((TextView) activityBinding6.emptyTitle).setText(R.string.oversold_empty_title);
        ActivityBinding activityBinding7 = binding;
        if (activityBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding7 = null;
        }
        ((TextView) activityBinding7.emptyBody).setText(R.string.oversold_empty_body);
        ShopRepository repository = ShopHelpersKt.repository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            repository = null;
        }
        // Observe products whose shared stock has gone negative, most oversold first.
        ActivityBinding productDao = repository.database.productDao();
        // Ascending order puts the most negative stock first, so -5 lists before -2; stock of
        // exactly 0 is left out. The query has no placeholders, so it is acquired with zero
        // arguments.
        RoomQuery query = RoomQuery.acquire(0, "SELECT * FROM products WHERE sharedStock < 0 ORDER BY sharedStock");
        // The table list names only products, the one table the query reads; keep it in step if
        // the query ever joins another table.
        LiveData oversold = FlowLiveDataConversions.asLiveData(LiveDataFactory.create((ShopDatabase_Impl) productDao.toolbar, false, new String[]{"products"}, new ProductQueryTask(productDao, query, 3)));
        // Observing with this activity as the lifecycle owner delivers updates only while it is
        // started and drops the observer when it is destroyed.
        oversold.observe(this, new ObserverFunctionAdapter(new ShopCallback(this, 9), 7));
    }

    public static Intent intent(Context context) {
        return new Intent(context, OversoldActivity.class);
    }
}
