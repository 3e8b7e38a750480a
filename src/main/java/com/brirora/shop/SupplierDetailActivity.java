/*
 * Shows one supplier and that supplier's purchases in the shared list layout. The screen is keyed
 * by a supplier id that is computed once and then used by the add-purchase button and by both
 * repository queries. The supplier query and the purchases query each become LiveData bound to
 * this activity's lifecycle. Their updates go to two SupplierDetailLambda instances, created with
 * 0 and 1. The options menu reads the phone and name from the supplier field, and when that field
 * is null or the phone is blank, every item falls back to the default handling.
 */
package com.brirora.shop;

import android.view.View;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.g_2;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.EdgeToEdge;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import kotlin.LazyKt;

import com.brirora.shop.databinding.ActivityListBinding;
import app.shop.FunctionObserver;
import app.shop.ShopHelpersKt;
import app.shop.DialogUtils;
import app.shop.SupplierDetailLambda;

import kotlin.text.StringsKt;

import com.brirora.shop.databinding.IncludeToolbarBinding;

public final class SupplierDetailActivity extends ShopActivity {
    public static final int stable;
    public static final int NO_FLAGS = 0;
    public ActivityListBinding binding;
    /**
     * Null until something assigns it. onOptionsItemSelected treats null the same as a supplier
     * with no phone.
     */
    public Supplier supplier;
    /**
     * Attached to the list in onCreate, and the same instance is kept for the activity's life.
     */
    public final SimpleRowAdapter adapter = new SimpleRowAdapter();
    /**
     * Lazy, so g_2 runs only on the first getValue inside onCreate. Its cached result is shared by
     * the FAB click and both queries. Each use casts it to String, and a non-String value would
     * throw ClassCastException.
     */
    public final kotlin.Lazy supplierId = LazyKt.lazy(new g_2(this, 10));

    static {
        stable = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Uses the default system bar styles, unlike the transparent auto(0, 0) styles the splash
        // passes.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Inflated and stored before any view is touched. Every later use rereads the field and
        // throws UninitializedPropertyAccessException if it is null.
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
                // The root is passed in both the second and the last position, together with the
                // app bar and toolbar from the included toolbar layout.
                DialogUtils.setupToolbar(this, coordinatorLayout, abl, (MaterialToolbar) toolbarBinding.toolbar, coordinatorLayout);
                ActivityListBinding activityBinding4 = this.binding;
                // The RecyclerView lays out no rows from the adapter until it has a layout
                // manager, so this must come before any data arrives.
                if (activityBinding4 != null) {
                    ((RecyclerView) activityBinding4.list).setLayoutManager(new LinearLayoutManager(this));
                    ActivityListBinding activityBinding5 = this.binding;
                    if (activityBinding5 != null) {
                        ((RecyclerView) activityBinding5.list).setAdapter(this.adapter);
                        ActivityListBinding activityBinding6 = this.binding;
                        // Sets the empty state of the shared layout: a truck icon and the
                        // purchases_empty title. The body is set to an empty string, so this
                        // screen shows no body text.
                        if (activityBinding6 != null) {
                            ((ImageView) activityBinding6.emptyIcon).setImageResource(R.drawable.ic_truck);
                            ActivityListBinding activityBinding7 = this.binding;
                            if (activityBinding7 != null) {
                                ((TextView) activityBinding7.emptyTitle).setText(R.string.purchases_empty);
                                ActivityListBinding activityBinding8 = this.binding;
                                if (activityBinding8 != null) {
                                    ((TextView) activityBinding8.emptyBody).setText("");
                                    ActivityListBinding activityBinding9 = this.binding;
                                    // The FAB is made visible explicitly, and its label, icon and
                                    // click action are set after that.
                                    if (activityBinding9 != null) {
                                        ((ExtendedFloatingActionButton) activityBinding9.fab).setVisibility(View.VISIBLE);
                                        ActivityListBinding activityBinding10 = this.binding;
                                        if (activityBinding10 != null) {
                                            ((ExtendedFloatingActionButton) activityBinding10.fab).setText(R.string.new_purchase);
                                            ActivityListBinding activityBinding11 = this.binding;
                                            if (activityBinding11 != null) {
                                                ((ExtendedFloatingActionButton) activityBinding11.fab).setIconResource(R.drawable.ic_add);
                                                // Each click calls getValue on the lazy supplierId,
                                                // which returns the cached id, and starts
                                                // PurchaseActivity with the intent that
                                                // PurchaseActivity.intent builds for it.
                                                ActivityListBinding activityBinding12 = this.binding;
                                                if (activityBinding12 != null) {
                                                    ((ExtendedFloatingActionButton) activityBinding12.fab).setOnClickListener(v -> startActivity(PurchaseActivity.intent(this, (String) this.supplierId.getValue())));
                                                    // Shop.repository is a static field that must be
                                                    // assigned before this screen opens. If it is null,
                                                    // onCreate throws
                                                    // UninitializedPropertyAccessException instead of
                                                    // showing a list.
                                                    ShopRepository shopRepository = Shop.repository;
                                                    if (shopRepository == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("repository");
                                                        throw null;
                                                    }
                                                    String value = (String) this.supplierId.getValue();
                                                    // Throws NullPointerException if the lazy value is
                                                    // null, before the query is built.
                                                    Intrinsics.checkNotNullParameter(value, "id");
                                                    // asLiveData collects the flow while the LiveData
                                                    // has an active observer and cancels collection
                                                    // after a timeout with none. Observing with this
                                                    // activity as owner makes the observer active only
                                                    // while the activity is started, and removes it on
                                                    // destroy.
                                                    LiveData data = FlowLiveDataConversions.asLiveData(shopRepository.supplier(value));
                                                    SupplierDetailLambda supplierCallback = new SupplierDetailLambda(this, 0);
                                                    // Updates pass through FunctionObserver to the
                                                    // callback created with 0. The purchases stream
                                                    // below uses the same wrapper with the callback
                                                    // created with 1.
                                                    data.observe(this, new FunctionObserver(12, supplierCallback));
                                                    ShopRepository shopRepository2 = Shop.repository;
                                                    if (shopRepository2 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("repository");
                                                        throw null;
                                                    }
                                                    String value2 = (String) this.supplierId.getValue();
                                                    // Throws NullPointerException on a null id before
                                                    // the purchases query is built.
                                                    Intrinsics.checkNotNullParameter(value2, "supplierId");
                                                    // Newest purchases first.
                                                    // Also watches purchase_items, so the list refreshes
                                                    // when a purchase's items change, not just its row.
                                                    // Unlike the single-table supplier query, the flag
                                                    // here is true.
                                                    LiveData purchasesData = FlowLiveDataConversions.asLiveData(shopRepository2.purchases(value2));
                                                    SupplierDetailLambda purchasesCallback = new SupplierDetailLambda(this, 1);
                                                    // The two streams are independent, so either may
                                                    // deliver first, and neither waits for the other.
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
        // Returning true shows the inflated supplier menu. Its items are handled in
        // onOptionsItemSelected whether or not a phone is known yet.
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.supplier, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Trace: with a non-blank phone, action_call dials it, action_whatsapp opens a chat with a
        // greeting, and any other id, such as the home button, goes to super. With a null supplier
        // the phone becomes "", and every item goes to super.
        Supplier supplier = this.supplier;
        String phone = supplier != null ? supplier.phone : null;
        if (phone == null) {
            phone = "";
        }
        // Call and WhatsApp actions need a phone number.
        if (StringsKt.isBlank(phone)) {
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.action_call) {
            DialogUtils.dialPhone(this, phone);
            return true;
        }
        if (item.getItemId() != R.id.action_whatsapp) {
            return super.onOptionsItemSelected(item);
        }
        Supplier supplier2 = this.supplier;
        // A null supplier or a null name becomes "", so whatsAppGreeting always receives a
        // non-null string.
        String string = supplier2 != null ? supplier2.name : null;
        if (string == null) {
            string = "";
        }
        DialogUtils.openWhatsApp(this, phone, DialogUtils.whatsAppGreeting(this, string));
        return true;
    }
}
