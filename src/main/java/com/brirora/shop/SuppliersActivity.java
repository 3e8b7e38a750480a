/*
 * Lists all suppliers with their purchase totals in the shared list layout and offers a button for
 * adding one. onCreate binds the layout, wires the toolbar and sets a fixed title, then configures
 * the RecyclerView, its empty state and the floating button. It then observes
 * suppliersWithTotals() from the static Shop.repository as LiveData bound to this activity, and
 * each new result reaches a ShopCallback. The button opens DialogUtils.showCustomerDialog with
 * supplier-specific strings and hands its result to a PhoneDialogCallback.
 */
package com.brirora.shop;

import android.view.View;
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
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.ui2.PhoneDialogCallback;
import app.ui2.ShopCallback;

import com.brirora.shop.databinding.ActivityListBinding;
import app.shop.FunctionObserver;
import app.shop.ShopHelpersKt;
import app.shop.DialogUtils;

import com.brirora.shop.databinding.IncludeToolbarBinding;

public final class SuppliersActivity extends ShopActivity {
    public static final int stable;
    public ActivityListBinding binding;
    /**
     * Attached to the list in onCreate, and the same instance is kept for the activity's life.
     */
    public final SimpleRowAdapter adapter = new SimpleRowAdapter();

    static {
        stable = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, as in the other activities, so the window draws edge to edge
        // from its first frame.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Uses the same ActivityListBinding layout as SupplierDetailActivity. This screen fills
        // the empty state and the FAB with supplier-list strings instead.
        this.binding = ActivityListBinding.inflate(getLayoutInflater());
        ActivityListBinding activityBinding = this.binding;
        if (activityBinding != null) {
            setContentView((CoordinatorLayout) activityBinding.root);
            ActivityListBinding activityBinding2 = this.binding;
            if (activityBinding2 != null) {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) activityBinding2.root;
                Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "root");
                ActivityListBinding activityBinding3 = this.binding;
                if (activityBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                IncludeToolbarBinding toolbarBinding = activityBinding3.appBarContainer;
                LinearLayout abl = (LinearLayout) toolbarBinding.appBar;
                if (activityBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                DialogUtils.setupToolbar(this, coordinatorLayout, abl, (MaterialToolbar) toolbarBinding.toolbar, coordinatorLayout);
                // A fixed title set after the toolbar is wired. SupplierDetailActivity sets none
                // at this point.
                setTitle(R.string.suppliers_title);
                ActivityListBinding activityBinding4 = this.binding;
                // Without a layout manager the RecyclerView lays out no rows, so it is set before
                // the adapter and before any data arrives.
                if (activityBinding4 != null) {
                    ((RecyclerView) activityBinding4.list).setLayoutManager(new LinearLayoutManager(this));
                    ActivityListBinding activityBinding5 = this.binding;
                    if (activityBinding5 != null) {
                        ((RecyclerView) activityBinding5.list).setAdapter(this.adapter);
                        ActivityListBinding activityBinding6 = this.binding;
                        // Both the empty-state title and the body get strings here, whereas the
                        // supplier detail screen clears the body.
                        if (activityBinding6 != null) {
                            ((ImageView) activityBinding6.emptyIcon).setImageResource(R.drawable.ic_truck);
                            ActivityListBinding activityBinding7 = this.binding;
                            if (activityBinding7 != null) {
                                ((TextView) activityBinding7.emptyTitle).setText(R.string.suppliers_empty_title);
                                ActivityListBinding activityBinding8 = this.binding;
                                if (activityBinding8 != null) {
                                    ((TextView) activityBinding8.emptyBody).setText(R.string.suppliers_empty_body);
                                    ActivityListBinding activityBinding9 = this.binding;
                                    // The FAB is made visible explicitly before its label, icon
                                    // and click action are set.
                                    if (activityBinding9 != null) {
                                        ((ExtendedFloatingActionButton) activityBinding9.fab).setVisibility(View.VISIBLE);
                                        ActivityListBinding activityBinding10 = this.binding;
                                        if (activityBinding10 != null) {
                                            ((ExtendedFloatingActionButton) activityBinding10.fab).setText(R.string.add_supplier);
                                            ActivityListBinding activityBinding11 = this.binding;
                                            if (activityBinding11 != null) {
                                                ((ExtendedFloatingActionButton) activityBinding11.fab).setIconResource(R.drawable.ic_person_add);
                                                ActivityListBinding activityBinding12 = this.binding;
                                                // The showCustomerDialog helper gets add_supplier as
                                                // its title, supplier_name_hint as its hint and null
                                                // for its fourth argument. PhoneDialogCallback,
                                                // created with 10, receives the result.
                                                if (activityBinding12 != null) {
                                                    ((ExtendedFloatingActionButton) activityBinding12.fab).setOnClickListener(v -> DialogUtils.showCustomerDialog(this, getString(R.string.add_supplier), getString(R.string.supplier_name_hint), null, new PhoneDialogCallback(this, 10)));
                                                    // Shop.repository must be assigned before this
                                                    // screen opens. If it is null, onCreate throws
                                                    // UninitializedPropertyAccessException instead of
                                                    // observing.
                                                    ShopRepository shopRepository = Shop.repository;
                                                    if (shopRepository == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("repository");
                                                        throw null;
                                                    }
                                                    // LEFT JOIN keeps suppliers with no purchases.
                                                    // COALESCE turns their NULL sum into 0, and
                                                    // COUNT(purchases.id) skips NULL ids, so they get 0
                                                    // where COUNT(*) would give 1. Purchases of 200 and
                                                    // 350 give totalPurchased 550 and purchaseCount 2.
                                                    // NOCASE puts "apex" before "Bolt". The 0 means no
                                                    // bind arguments.
                                                    // Watches purchases as well as suppliers, so totals
                                                    // and counts refresh when a purchase is added or
                                                    // removed.
                                                    LiveData suppliersData = FlowLiveDataConversions.asLiveData(shopRepository.suppliersWithTotals());
                                                    // asLiveData collects only while the LiveData has an
                                                    // active observer, and with this activity as owner,
                                                    // delivery stops once the activity is destroyed.
                                                    // Each delivered list reaches ShopCallback through
                                                    // FunctionObserver.
                                                    ShopCallback shopCallback = new ShopCallback(this, 11);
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
