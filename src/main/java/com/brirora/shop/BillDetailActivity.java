/*
 * Shows one saved sale as a bill, with its date, total, payment mode, an optional customer line, a
 * profit line and one card per sold item. onCreate checks that the layout holds every required
 * view, binds it and wires the new bill, share and print buttons. It then observes the
 * repository's flow for the lazily computed bill id as LiveData. The fields bill and customer hold
 * the latest loaded data, and bindBill reads them to redraw the screen. bindBill leaves the views
 * untouched while bill is null.
 */
package com.brirora.shop;

import androidx.activity.EdgeToEdge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.g_2;
import androidx.lifecycle.LiveData;

import com.brirora.shop.databinding.IncludeToolbarBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import com.brirora.shop.databinding.ActivityBillDetailBinding;
import com.brirora.shop.databinding.ViewBillRowBinding;

import kotlin.NoWhenBranchMatchedException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.shop.ActionClickListener;
import app.shop.BillActionClickListener;
import app.shop.ObserverFunctionAdapter;
import app.shop.ShopHelpersKt;
import app.shop.DialogUtils;

import app.ui2.ShopCallback;

import androidx.viewbinding.ViewBindings;

public final class BillDetailActivity extends ShopActivity {
    public static final int INITIAL_FLAG = 0;
    /**
     * Assigned in onCreate only after every required child view was found; bindBill and the button
     * wiring read it, so nothing may use it before onCreate has run.
     */
    public ActivityBillDetailBinding binding;
    /**
     * Latest loaded sale with its line items; while it is null, bindBill returns without changing
     * any view.
     */
    public SaleWithItems bill;
    /**
     * Optional buyer of the sale; when it is null, bindBill hides the customer line.
     */
    public Customer customer;
    /**
     * Computed on the first getValue; onCreate casts the value to String and passes it to the
     * repository as the sale id.
     */
    public final Lazy billId = LazyKt.lazy(new g_2(this, 3));

    // Fills the screen from the loaded bill and its items.
    public static final void bindBill(BillDetailActivity activity) {
        SaleWithItems bill = activity.bill;
        // A null bill ends the method here, so a call made before the data arrives changes nothing
        // on screen.
        if (bill != null) {
            List<SaleItem> items = bill.items;
            Sale sale = bill.sale;
            long id = sale.billNumber;
            double total = sale.total;
            // The bill number is the format argument of the title string resource.
            activity.setTitle(activity.getString(R.string.bill_detail_title, id));
            // The pattern gives the day without a leading zero, a short month name and 12-hour
            // time with an AM/PM marker. Locale.ENGLISH keeps the month and the marker in English
            // whatever the device language. Date reads createdAt as epoch milliseconds.
            String date = new SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH).format(new Date(sale.createdAt));
            ((TextView) activity.binding.date).setText(date);
            ((TextView) activity.binding.total).setText(ShopHelpersKt.formatRupees(total));
            TextView payment = (TextView) activity.binding.payment;
            PaymentMode paymentMode = sale.paymentMode;
            // Maps the enum position to a label: 0 is Cash, 1 is UPI and 2 is Credit (khata). Any
            // further constant reaches the throw, so a new payment mode added without a branch
            // here ends in an exception.
            int ordinal = paymentMode.ordinal();
            String str;
            if (ordinal == 0) {
                str = "Cash";
            } else if (ordinal == 1) {
                str = "UPI";
            } else if (ordinal == 2) {
                str = "Credit (khata)";
            } else {
                throw new NoWhenBranchMatchedException();
            }
            payment.setText(activity.getString(R.string.bill_paid_by, str));
            // 0 and 8 are View.VISIBLE and View.GONE; GONE also removes the line's space from the
            // layout.
            activity.binding.customer.setVisibility(activity.customer != null ? 0 : 8);
            Customer customer = activity.customer;
            if (customer != null) {
                activity.binding.customer.setText(activity.getString(R.string.bill_customer, customer.name));
            }
            // Profit is the sale total minus its cost total. For example, 500.0 - 320.0 = 180.0,
            // which is then formatted as rupees below.
            double profit = total - sale.costTotal;
            View profitView = (TextView) activity.binding.profit;
            // The profit line is shown only when some item has a cost price.
            boolean hasCost = false;
            for (SaleItem item : items) {
                if (item.costPrice > 0.0) {
                    hasCost = true;
                    break;
                }
            }
            profitView.setVisibility(hasCost ? 0 : 8);
            ((TextView) activity.binding.profit)
                    .setText(activity.getString(R.string.bill_profit, ShopHelpersKt.formatRupees(profit)));
            // Clears the rows left by an earlier call, so a later call with fresh data replaces
            // the list instead of appending to it.
            activity.binding.items.removeAllViews();
            for (SaleItem saleItem : items) {
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                // The items container is passed as parent so the row gets its layout params, but
                // false keeps it unattached; addView below attaches it once it is filled.
                ViewBillRowBinding orderBillRow = ViewBillRowBinding.inflate(layoutInflater, activity.binding.items, false);
                MaterialCardView root = (MaterialCardView) orderBillRow.getRoot();
                // The unit type formats the quantity and computes the line amount from price and
                // quantity. Only KG adds a /kg suffix to the shown unit price.
                UnitType unitType = saleItem.unitType;
                ((TextView) orderBillRow.title).setText(saleItem.name);
                ((TextView) orderBillRow.subtitle)
                        .setText(activity.getString(R.string.bill_line_price, unitType.format(saleItem.quantity),
                        ShopHelpersKt.formatRupees(saleItem.price) + (unitType == UnitType.KG ? "/kg" : "")));
                ((TextView) orderBillRow.amount)
                        .setText(ShopHelpersKt.formatRupees(unitType.total(saleItem.price, saleItem.quantity)));
                ((TextView) orderBillRow.badge).setVisibility(View.GONE);
                root.setClickable(saleItem.productId != null);
                root.setOnClickListener(new ActionClickListener(3, saleItem, activity));
                // Rows are appended in the same order as bill.items.
                activity.binding.items.addView(root);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate, so the window is configured before any
        // content is attached.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the same root view is later given to setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_bill_detail, null, false);
        // Each required child view is looked up in turn; a missing one ends in the exception below.
        int missingId = R.id.app_bar_container;
        View appBarView = ViewBindings.findChildViewById(view, R.id.app_bar_container);
        if (appBarView != null) {
            IncludeToolbarBinding appBar = IncludeToolbarBinding.bind(appBarView);
            missingId = R.id.customer;
            TextView customerView = (TextView) ViewBindings.findChildViewById(view, R.id.customer);
            if (customerView != null) {
                missingId = R.id.date;
                TextView dateView = (TextView) ViewBindings.findChildViewById(view, R.id.date);
                if (dateView != null) {
                    missingId = R.id.items;
                    LinearLayout itemsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.items);
                    if (itemsLayout != null) {
                        missingId = R.id.new_bill_button;
                        MaterialButton newBillButton = (MaterialButton) ViewBindings.findChildViewById(view,
                                R.id.new_bill_button);
                        if (newBillButton != null) {
                            missingId = R.id.payment;
                            TextView paymentView = (TextView) ViewBindings.findChildViewById(view, R.id.payment);
                            if (paymentView != null) {
                                missingId = R.id.print_button;
                                MaterialButton printButton = (MaterialButton) ViewBindings.findChildViewById(view,
                                        R.id.print_button);
                                if (printButton != null) {
                                    missingId = R.id.profit;
                                    TextView profitView = (TextView) ViewBindings.findChildViewById(view, R.id.profit);
                                    if (profitView != null) {
                                        LinearLayout root = (LinearLayout) view;
                                        missingId = R.id.share_button;
                                        MaterialButton shareButton = (MaterialButton) ViewBindings.findChildViewById(view,
                                                R.id.share_button);
                                        if (shareButton != null) {
                                            missingId = R.id.total;
                                            TextView totalView = (TextView) ViewBindings.findChildViewById(view, R.id.total);
                                            if (totalView != null) {
                                                // The binding is created only after every lookup
                                                // above has succeeded, so it sees a complete layout.
                                                this.binding = ActivityBillDetailBinding.bind(view);
                                                setContentView(root);
                                                LinearLayout rootLayout = (LinearLayout) this.binding.root;
                                                IncludeToolbarBinding appBarBinding = this.binding.appBarContainer;
                                                LinearLayout appBarRoot = (LinearLayout) appBarBinding.appBar;
                                                DialogUtils.setupToolbar(this, rootLayout, appBarRoot,
                                                        (MaterialToolbar) appBarBinding.toolbar, rootLayout);
                                                // The value defaults to false when the extra is
                                                // absent, so the new bill button stays hidden for
                                                // bills opened without it.
                                                boolean booleanExtra = getIntent()
                                                        .getBooleanExtra("just_created", false);
                                                this.binding.newBillButton.setVisibility(booleanExtra ? 0 : 8);
                                                // One listener class serves all three buttons, told
                                                // apart by index: 0 for new bill, 1 for share and 2
                                                // for print.
                                                this.binding.newBillButton
                                                        .setOnClickListener(new BillActionClickListener(this, 0));
                                                ((MaterialButton) this.binding.shareButton)
                                                        .setOnClickListener(new BillActionClickListener(this, 1));
                                                ((MaterialButton) this.binding.printButton)
                                                        .setOnClickListener(new BillActionClickListener(this, 2));
                                                ShopRepository shopRepository = Shop.repository;
                                                String id = (String) billId.getValue();
                                                // The repository's flow for this sale becomes
                                                // LiveData. Observing with the activity as lifecycle
                                                // owner delivers updates only while the activity is
                                                // at least started, and the observer is dropped when
                                                // the activity is destroyed.
                                                LiveData liveData = FlowLiveDataConversions.asLiveData(shopRepository.sale(id));
                                                ShopCallback callback = new ShopCallback(this, 2);
                                                liveData.observe(this, new ObserverFunctionAdapter(callback, 0));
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
        // missingId holds the id of the last lookup, which is the view that was missing, and its
        // resource name goes into the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Opens a saved bill that was not just created. */
    public static Intent intent(Context context, String saleId) {
        // Same as the three-argument form with justCreated set to false.
        return intent(context, saleId, false);
    }

    /** Opens a saved bill; a just created one also offers a new bill. */
    public static Intent intent(Context context, String saleId, boolean justCreated) {
        // Puts the sale_id and just_created extras on the intent; onCreate reads just_created back
        // to decide whether the new bill button shows.
        return new Intent(context, BillDetailActivity.class).putExtra("sale_id", saleId).putExtra("just_created", justCreated);
    }
}
