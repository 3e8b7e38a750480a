/*
 * Shows one order from the repository and lets the shopkeeper act on it. onCreate checks that
 * every required view exists, binds them, wires the toolbar and four action buttons, then observes
 * the order as LiveData for this activity's lifecycle. bindOrder redraws the screen from an
 * OrderWithItems. runAction and updateStatus start their work as coroutines in the lifecycle
 * scope. The countdown runnable is posted on the root view between onResume and onPause. `binding`
 * is only assigned in onCreate, so bindOrder, onResume and onPause all depend on onCreate having
 * completed without throwing.
 */
package com.brirora.shop;

import androidx.lifecycle.FlowLiveDataConversions;

import app.shop.OrderDetailClickListener;
import app.shop.OrderDetailLambda;
import app.shop.ObserverFunctionAdapter;
import app.shop.ShopHelpersKt;
import app.shop.ShopTask;
import app.shop.DialogUtils;

import app.shop.jobs.ShopCoroutine;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;

import androidx.activity.EdgeToEdge;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.Date;

import kotlin.LazyKt;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.Pair;

import app.ui2.ShopCallback;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.shop.sync.UiTask;

import com.brirora.shop.databinding.ActivityOrderDetailBinding;
import com.brirora.shop.databinding.ViewBillRowBinding;

import androidx.viewbinding.ViewBindings;

import com.brirora.shop.databinding.IncludeToolbarBinding;

/**
 * Shows one online order with its items and lets the shopkeeper act on it.
 */
public final class OrderDetailActivity extends ShopActivity {

    /** Id of the order to show, resolved lazily. */
    public final Lazy orderId = LazyKt.lazy(new OrderDetailLambda(this, 1));

    /** The order together with its items. */
    public OrderWithItems orderWithItems;
    public ActivityOrderDetailBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        // The view is inflated with no parent and attachToRoot false, so it is only attached by
        // setContentView further down.
        View view = getLayoutInflater().inflate(R.layout.activity_order_detail, null, false);
        // Each required view is looked up in turn; the first one that is missing is reported below.
        int missingId;
        // Any failed lookup breaks out of this labelled block to the throw at its end, with
        // missingId still holding the id that was just tried.
        lookup:
        {
            missingId = R.id.address;
            TextView address = (TextView) ViewBindings.findChildViewById(view, R.id.address);
            if (address == null) break lookup;
            missingId = R.id.app_bar_container;
            View appBarView = ViewBindings.findChildViewById(view, R.id.app_bar_container);
            if (appBarView == null) break lookup;
            IncludeToolbarBinding appBar = IncludeToolbarBinding.bind(appBarView);
            missingId = R.id.bottom_bar;
            LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottom_bar);
            if (bottomBar == null) break lookup;
            missingId = R.id.call_button;
            MaterialButton callButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.call_button);
            if (callButton == null) break lookup;
            missingId = R.id.cancel_button;
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.cancel_button);
            if (cancelButton == null) break lookup;
            missingId = R.id.countdown;
            TextView countdown = (TextView) ViewBindings.findChildViewById(view, R.id.countdown);
            if (countdown == null) break lookup;
            missingId = R.id.customer;
            TextView customer = (TextView) ViewBindings.findChildViewById(view, R.id.customer);
            if (customer == null) break lookup;
            missingId = R.id.delivery_fee;
            TextView deliveryFee = (TextView) ViewBindings.findChildViewById(view, R.id.delivery_fee);
            if (deliveryFee == null) break lookup;
            missingId = R.id.items;
            LinearLayout items = (LinearLayout) ViewBindings.findChildViewById(view, R.id.items);
            if (items == null) break lookup;
            missingId = R.id.missing_products;
            TextView missingProducts = (TextView) ViewBindings.findChildViewById(view, R.id.missing_products);
            if (missingProducts == null) break lookup;
            missingId = R.id.note;
            TextView note = (TextView) ViewBindings.findChildViewById(view, R.id.note);
            if (note == null) break lookup;
            missingId = R.id.placed;
            TextView placed = (TextView) ViewBindings.findChildViewById(view, R.id.placed);
            if (placed == null) break lookup;
            missingId = R.id.primary_button;
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.primary_button);
            if (primaryButton == null) break lookup;
            // The inflated view itself is the root and is cast without a lookup, so it must be a
            // LinearLayout.
            LinearLayout root = (LinearLayout) view;
            missingId = R.id.status;
            TextView status = (TextView) ViewBindings.findChildViewById(view, R.id.status);
            if (status == null) break lookup;
            missingId = R.id.total;
            TextView total = (TextView) ViewBindings.findChildViewById(view, R.id.total);
            if (total == null) break lookup;
            missingId = R.id.whatsapp_button;
            MaterialButton whatsappButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.whatsapp_button);
            if (whatsappButton == null) break lookup;

            // Binding happens only after every lookup has succeeded, so no field of `binding` is
            // null here.
            binding = ActivityOrderDetailBinding.bind(root);
            setContentView(root);

            DialogUtils.setupToolbar(this, (LinearLayout) binding.root, (LinearLayout) binding.appBarContainer.appBar,
                    (MaterialToolbar) binding.appBarContainer.toolbar, binding.bottomBar);

            ((MaterialButton) binding.callButton).setOnClickListener(new OrderDetailClickListener(this, 0));
            ((MaterialButton) binding.whatsappButton).setOnClickListener(new OrderDetailClickListener(this, 1));
            ((MaterialButton) binding.cancelButton).setOnClickListener(new OrderDetailClickListener(this, 2));
            ((MaterialButton) binding.primaryButton).setOnClickListener(new OrderDetailClickListener(this, 3));

            // Observe the order and its items so the screen redraws when either table changes.
            ShopRepository repo = Shop.repository;
            // The first call to getValue runs OrderDetailLambda and caches its result; later reads
            // return the same id.
            String id = (String) orderId.getValue();
            // The Flow becomes LiveData, and observing it with the activity as owner delivers
            // values only while the activity is at least started and removes the observer on
            // destroy.
            LiveData liveData = FlowLiveDataConversions.asLiveData(repo.getDb().orders().observe(id));
            // Each of the four buttons gets its own OrderDetailClickListener, told apart only by
            // the index 0 to 3.
            ShopCallback onLoaded = new ShopCallback(this, 7);
            liveData.observe(this, new ObserverFunctionAdapter(onLoaded, 5));
            return;
        }
        // getResourceName returns the fully qualified name of the missing view, so the message
        // says exactly which view the layout lacks.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Redraws the whole detail screen for the given order and its items. */
    public static final void bindOrder(OrderDetailActivity activity, OrderWithItems command) {
        // Static, with the activity passed in; it reads activity.binding, so it is only usable
        // after onCreate has bound the views.
        OnlineOrder order = command.order;
        List<OnlineOrderItem> items = command.items;
        double deliveryFee = order.deliveryFee;

        activity.setTitle(activity.getString(R.string.order_detail_title, order.orderNumber));

        activity.binding.customer.setText(order.customerName);

        TextView placedView = (TextView) activity.binding.placed;
        // Uses English month and AM/PM names with the device time zone; a placedAt of 5 March at
        // 15:07 gives "5 Mar, 3:07 PM", then " · " and the pickup or delivery label.
        String date = new SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH).format(new Date(order.placedAt));
        String mode = activity.getString(order.mode == OrderMode.DELIVERY ? R.string.order_delivery : R.string.order_pickup);
        placedView.setText(date + " · " + mode);

        // The status shown on screen comes from effectiveStatus, not from order.status directly,
        // and this one value drives the label, the colours, the bottom bar, the cancel button and
        // the primary button text.
        OrderStatus status = ShopHelpersKt.effectiveStatus(order);
        Pair colors = ShopHelpersKt.statusColors(status);
        // Both halves of the pair are colour resource ids: the first colours the status text, the
        // second tints its background.
        int color = ((Number) colors.getFirst()).intValue();
        int labelColor = ((Number) colors.getSecond()).intValue();
        ((TextView) activity.binding.status).setText(ShopHelpersKt.statusLabel(status, activity));
        ((TextView) activity.binding.status).setTextColor(ContextCompat.getColor(activity, color));
        ((TextView) activity.binding.status).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, labelColor)));
        // The countdown is refreshed on every bind as well as on each tick, so it reflects the new
        // order at once.
        activity.updateAcceptCountdown(order);
        // 0 is View.VISIBLE and 8 is View.GONE; a blank address, whether empty or whitespace only,
        // hides the line.
        activity.binding.address.setVisibility(!StringsKt.isBlank(order.address) ? 0 : 8);
        activity.binding.address.setText(order.address);
        ((TextView) activity.binding.note).setVisibility(!StringsKt.isBlank(order.note) ? 0 : 8);
        ((TextView) activity.binding.note).setText(order.note);

        // Calling and messaging need a phone number.
        boolean actionsAvailable = !StringsKt.isBlank(order.customerPhone);
        ((MaterialButton) activity.binding.callButton).setEnabled(actionsAvailable);
        ((MaterialButton) activity.binding.whatsappButton).setEnabled(actionsAvailable);

        // Existing rows are cleared first, so repeated binds from the observer never stack
        // duplicate rows.
        activity.binding.items.removeAllViews();
        for (OnlineOrderItem unified : items) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // The row is inflated against the items container to get its layout params, but it is
            // not attached until addView below.
            ViewBillRowBinding row = ViewBillRowBinding.inflate(inflater, activity.binding.items, false);

            TextView rowName = (TextView) row.title;
            rowName.setText(unified.name);

            TextView rowDetail = (TextView) row.subtitle;
            String price = ShopHelpersKt.formatRupees(unified.price);
            String product;
            // Only KG items get a "/kg" suffix on the unit price, so the price reads like
            // "₹40/kg"; other unit types show the bare price.
            if (unified.unitType == UnitType.KG) {
                product = "/kg";
            } else {
                product = "";
            }
            String equals = unified.unitType.format(unified.quantity);
            rowDetail.setText(activity.getString(R.string.bill_line_price, equals, price + product));

            TextView rowName2 = (TextView) row.amount;
            // The line amount comes from the unit type's own total for this price and quantity,
            // not from a plain product computed here.
            String total = ShopHelpersKt.formatRupees(unified.unitType.total(unified.price, unified.quantity));
            rowName2.setText(total);

            ((TextView) row.badge).setVisibility(View.GONE);

            activity.binding.items.addView((MaterialCardView) row.getRoot());
        }

        ((TextView) activity.binding.total).setText(ShopHelpersKt.formatRupees(order.total));

        // Only shown when there is a fee to charge.
        activity.binding.deliveryFee.setVisibility(deliveryFee > 0.0d ? 0 : 8);
        // The fee text is set even when it is hidden, so it never shows an older order's fee.
        activity.binding.deliveryFee.setText(activity.getString(R.string.order_delivery_fee, ShopHelpersKt.formatRupees(deliveryFee)));

        // Flags the order when an item has no product id or its product can no longer be found.
        int missingVisibility = 8;
        // The loop stops at the first item without a product id or with no repository match,
        // because a single hit is enough to show the notice; each remaining item costs one
        // findById call.
        for (OnlineOrderItem item : items) {
            String productId = item.productId;
            if (productId == null || Shop.repository.findById(productId) == null) {
                missingVisibility = 0;
                break;
            }
        }
        activity.binding.missingProducts.setVisibility(missingVisibility);

        // The action bar is hidden once the order is cancelled or expired.
        View bottomBar = activity.binding.bottomBar;
        boolean visibility;
        // The bar with its actions stays visible for every status except CANCELLED and EXPIRED,
        // while the cancel button has its own rule, isActiveStatus.
        if (status != OrderStatus.CANCELLED && status != OrderStatus.EXPIRED) {
            visibility = true;
        } else {
            visibility = false;
        }
        bottomBar.setVisibility(visibility ? 0 : 8);
        ((MaterialButton) activity.binding.cancelButton).setVisibility(ShopHelpersKt.isActiveStatus(status) ? 0 : 8);

        // Each status gets its own next-step label.
        MaterialButton primaryButton = (MaterialButton) activity.binding.primaryButton;
        int primaryText;
        // The label is chosen by enum ordinal, so it depends on the declaration order of
        // OrderStatus: ordinals 0, 1 and 2 get accept, mark ready and hand over, and every other
        // status, CANCELLED and EXPIRED included, gets view bill.
        switch (status.ordinal()) {
            case 0:     primaryText = R.string.order_accept; break;
            case 1:     primaryText = R.string.order_mark_ready; break;
            case 2:     primaryText = R.string.order_hand_over; break;
            default:    primaryText = R.string.order_view_bill; break;
        }
        primaryButton.setText(primaryText);
    }

    /**
     * Shows the time left to accept the order while it is new, and hides the countdown otherwise.
     */
    public final void updateAcceptCountdown(OnlineOrder order) {
        // This reads order.status as stored, not effectiveStatus.
        OrderStatus current = order.status;
        // Any status other than NEW gives 0 ms, and 0 hides the countdown; a NEW order whose time
        // has run out is hidden the same way.
        long millis = current == OrderStatus.NEW ? ShopHelpersKt.remainingMillis(order) : 0L;
        binding.countdown.setVisibility(millis > 0L ? 0 : 8);
        binding.countdown.setText(getString(R.string.order_accept_within, EntitiesKt.formatCountdown(millis)));
    }

    /** Launches the action in the activity's lifecycle scope. */
    public final void runAction(PaymentMode operation, String phoneNumber) {
        // Tied to lifecycleScope, so the job is cancelled when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShopTask(this, operation, phoneNumber, null, 1));
    }

    public final void updateStatus(OrderStatus status) {
        // Runs in the same lifecycle scope as runAction, so a status change still in flight is
        // cancelled if the screen is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShopCoroutine(this, status, 6));
    }

    @Override
    public final void onResume() {
        super.onResume();
        View root = (LinearLayout) binding.root;
        // Removing first means only one tick is pending, even if onResume runs again without an
        // onPause in between.
        root.removeCallbacks(tickRunnable);
        ((LinearLayout) binding.root).post(tickRunnable);
    }

    @Override
    public final void onPause() {
        super.onPause();
        View root = (LinearLayout) binding.root;
        // The tick stops while the screen is not in the foreground; onResume posts it again.
        root.removeCallbacks(tickRunnable);
    }

    /** Posted on the root view while the screen is resumed. */
    public final UiTask tickRunnable = new UiTask(this, 5);

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Static factory, so callers do not need to know the extra's key; the id travels as a String
     * extra.
     */
    public static Intent intent(Context context, String orderId) {
        return new Intent(context, OrderDetailActivity.class).putExtra("order_id", orderId);
    }
}
