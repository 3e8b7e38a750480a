/*
 * Shows the list of oversold products. onCreate inflates the list layout and keeps the binding in
 * a field, then wires the toolbar, attaches the adapter to the RecyclerView, fills the empty-state
 * views and finally observes the repository's oversold flow. The binding must be assigned before
 * any of the later reads, and Shop.repository must already be set, or onCreate throws. intent
 * builds the Intent that opens this screen.
 */
package com.brirora.shop;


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

import androidx.activity.EdgeToEdge;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.appbar.MaterialToolbar;

import app.ui2.ShopCallback;

import com.brirora.shop.databinding.ActivityListBinding;
import app.shop.ObserverFunctionAdapter;
import app.shop.DialogUtils;

import com.brirora.shop.databinding.IncludeToolbarBinding;


public final class OversoldActivity extends ShopActivity {
    public static final int DEFAULT_MODE;
    public ActivityListBinding binding;
    /**
     * Created with the activity object, so it already exists when onCreate attaches it to the
     * list; each activity instance gets its own adapter.
     */
    public final SimpleRowAdapter adapter = new SimpleRowAdapter();

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Runs before super.onCreate and setContentView so that the window lays out edge to edge
        // from the first frame.
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        ActivityListBinding inflated = ActivityListBinding.inflate(getLayoutInflater());
        binding = inflated;
        // The root is used as a CoordinatorLayout here and in the toolbar setup below, so the
        // layout's root view must be one.
        setContentView((CoordinatorLayout) inflated.root);
        ActivityListBinding activityBinding = binding;
        // Each read of the binding field repeats this check and throws
        // UninitializedPropertyAccessException naming "binding" if it is null; the assignment just
        // above means these checks pass in onCreate.
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding = null;
        }
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) activityBinding.root;
        Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "root");
        ActivityListBinding activityBinding2 = binding;
        if (activityBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding2 = null;
        }
        IncludeToolbarBinding toolbarBinding = activityBinding2.appBarContainer;
        DialogUtils.setupToolbar(this, coordinatorLayout, (LinearLayout) toolbarBinding.appBar, (MaterialToolbar) toolbarBinding.toolbar, coordinatorLayout);
        setTitle(R.string.oversold_title);
        // A vertical LinearLayoutManager is set before the adapter is attached, so rows lay out
        // top to bottom.
        ActivityListBinding activityBinding3 = binding;
        if (activityBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding3 = null;
        }
        ((RecyclerView) activityBinding3.list).setLayoutManager(new LinearLayoutManager(this));
        ActivityListBinding activityBinding4 = binding;
        if (activityBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding4 = null;
        }
        ((RecyclerView) activityBinding4.list).setAdapter(adapter);
        // The empty-state icon and both texts are set here to the warning icon and the oversold
        // strings.
        ActivityListBinding activityBinding5 = binding;
        if (activityBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding5 = null;
        }
        ((ImageView) activityBinding5.emptyIcon).setImageResource(R.drawable.ic_warning);
        ActivityListBinding activityBinding6 = binding;
        if (activityBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding6 = null;
        }
        ((TextView) activityBinding6.emptyTitle).setText(R.string.oversold_empty_title);
        ActivityListBinding activityBinding7 = binding;
        if (activityBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding7 = null;
        }
        ((TextView) activityBinding7.emptyBody).setText(R.string.oversold_empty_body);
        // The repository is a static on Shop; if it is still null here, onCreate throws
        // UninitializedPropertyAccessException naming "repository".
        ShopRepository repository = Shop.repository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            repository = null;
        }
        // Observe products whose shared stock has gone negative, most oversold first.
        // Ascending order puts the most negative stock first, so -5 lists before -2; stock of
        // exactly 0 is left out (the product DAO's oversold query).
        LiveData oversold = FlowLiveDataConversions.asLiveData(repository.getOversold());
        // The activity is the lifecycle owner, so updates arrive only while it is started and
        // observation ends when it is destroyed; each emitted value goes through the adapter
        // wrapper to the ShopCallback.
        oversold.observe(this, new ObserverFunctionAdapter(new ShopCallback(this, 9), 7));
    }

    /**
     * Returns an explicit Intent with no extras; the caller still has to start it.
     */
    public static Intent intent(Context context) {
        return new Intent(context, OversoldActivity.class);
    }
}
