package com.brirora.shop;

import activity.AppInitializer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.d1_2;
import androidx.lifecycle.g_2;
import androidx.lifecycle.k0_2;

import appbar.AppBarBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import core.StringUtils;

import databinding.ScreenBinding;

import db.RoomDatabase;
import db.RoomQuery;

import errors.NoWhenBranchMatchedException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lang.Lazy;

import room.RoomFlows;

import app.shop.ActionClickListener;
import app.shop.BaseShopActivity;
import app.shop.BillActionClickListener;
import app.shop.BillQueryCallable;
import shop.Customer;
import app.shop.ObserverFunctionAdapter;
import app.shop.OrderBillRow;
import shop.PaymentMode;
import app.shop.Sale;
import shop.SaleDao;
import app.shop.SaleItem;
import app.shop.SaleWithItems;
import app.shop.ShopHelpersKt;
import app.shop.ShopRepository;
import app.shop.ShopUiHelpers;
import shop.UnitType;

import app.ui2.ShopCallback;

import util.CursorColumns;

import views.ViewFinder;

/**
 * Screen for one saved bill; it is filled again by bindBill each time the bill query emits.
 */
public final class BillDetailActivity extends BaseShopActivity {
    public ScreenBinding binding;
    public SaleWithItems bill;
    public Customer customer;
    /**
     * The bill id is computed once, on first use, and onCreate reads it as a String.
     */
    public final Lazy billId = CursorColumns.lazy(new g_2(this, 3));

    // Fills the screen from the loaded bill and its items.
    public static final void bindBill(BillDetailActivity activity) {
        SaleWithItems bill = activity.bill;
        if (bill != null) {
            List<SaleItem> items = bill.items;
            Sale sale = bill.sale;
            long id = sale.id;
            double total = sale.total;
            activity.setTitle(activity.getString(R.string.bill_detail_title, id));
            // createdAt is in epoch milliseconds and uses the device time zone; Locale.ENGLISH
            // keeps month and AM/PM in English, e.g. "5 Mar, 2:07 PM".
            String date = new SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH).format(new Date(sale.createdAt));
            ((TextView) activity.binding.dateOrCloseButton).setText(date);
            ((TextView) activity.binding.totalOrRoot).setText(ShopHelpersKt.formatRupees(total));
            TextView payment = (TextView) activity.binding.paymentOrFlashButton;
            PaymentMode paymentMode = sale.paymentMode;
            // Labels depend on the order of the PaymentMode constants; reordering them swaps
            // labels, and any fourth constant throws.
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
            // 0 is View.VISIBLE and 8 is View.GONE; the customer line is hidden when no customer
            // is linked.
            activity.binding.customerOrTitle.setVisibility(activity.customer != null ? 0 : 8);
            Customer customer = activity.customer;
            if (customer != null) {
                activity.binding.customerOrTitle.setText(activity.getString(R.string.bill_customer, customer.name));
            }
            // With a total of 250.0 and a totalCost of 180.0, the profit shown is 70.0.
            double profit = total - sale.totalCost;
            View profitView = (TextView) activity.binding.profit;
            // The profit line is shown only when some item has a cost price.
            boolean hasCost = false;
            // One item with a positive cost price is enough; an empty item list keeps the profit
            // line hidden.
            for (SaleItem item : items) {
                if (item.costPrice > 0.0) {
                    hasCost = true;
                    break;
                }
            }
            profitView.setVisibility(hasCost ? 0 : 8);
            ((TextView) activity.binding.profit)
                    .setText(activity.getString(R.string.bill_profit, ShopHelpersKt.formatRupees(profit)));
            // Old rows are cleared first, so a second emission of the query does not duplicate the
            // item list.
            activity.binding.itemsOrPreview.removeAllViews();
            for (SaleItem saleItem : items) {
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                // The row is attached to the list by the addView call at the end of this loop.
                OrderBillRow orderBillRow = OrderBillRow.inflate(layoutInflater, activity.binding.itemsOrPreview);
                MaterialCardView root = (MaterialCardView) orderBillRow.root;
                UnitType unitType = saleItem.unit;
                ((TextView) orderBillRow.name).setText(saleItem.name);
                ((TextView) orderBillRow.price)
                        .setText(activity.getString(R.string.bill_line_price, unitType.formatQuantity(saleItem.quantity),
                        StringUtils.concat(ShopHelpersKt.formatRupees(saleItem.price), unitType == UnitType.KG ? "/kg" : "")));
                ((TextView) orderBillRow.total)
                        .setText(ShopHelpersKt.formatRupees(unitType.lineTotal(saleItem.price, saleItem.quantity)));
                ((TextView) orderBillRow.quantity).setVisibility(8);
                root.setClickable(saleItem.productId != null);
                root.setOnClickListener(new BillActionClickListener(3, saleItem, activity));
                activity.binding.itemsOrPreview.addView(root);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppInitializer.init(this);
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root is attached by setContentView once every child is
        // found.
        View view = getLayoutInflater().inflate(R.layout.activity_bill_detail, null, false);
        // Each required child view is looked up in turn; a missing one ends in the exception below.
        int missingId = R.id.app_bar_container;
        View appBarView = ViewFinder.findChildViewById(view, R.id.app_bar_container);
        if (appBarView != null) {
            AppBarBinding appBar = AppBarBinding.bind(appBarView);
            missingId = R.id.customer;
            TextView customerView = (TextView) ViewFinder.findChildViewById(view, R.id.customer);
            if (customerView != null) {
                missingId = R.id.date;
                TextView dateView = (TextView) ViewFinder.findChildViewById(view, R.id.date);
                if (dateView != null) {
                    missingId = R.id.items;
                    LinearLayout itemsLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.items);
                    if (itemsLayout != null) {
                        missingId = R.id.new_bill_button;
                        MaterialButton newBillButton = (MaterialButton) ViewFinder.findChildViewById(view,
                                R.id.new_bill_button);
                        if (newBillButton != null) {
                            missingId = R.id.payment;
                            TextView paymentView = (TextView) ViewFinder.findChildViewById(view, R.id.payment);
                            if (paymentView != null) {
                                missingId = R.id.print_button;
                                MaterialButton printButton = (MaterialButton) ViewFinder.findChildViewById(view,
                                        R.id.print_button);
                                if (printButton != null) {
                                    missingId = R.id.profit;
                                    TextView profitView = (TextView) ViewFinder.findChildViewById(view, R.id.profit);
                                    if (profitView != null) {
                                        // The inflated view itself is the root, so it needs no
                                        // lookup.
                                        LinearLayout root = (LinearLayout) view;
                                        missingId = R.id.share_button;
                                        MaterialButton shareButton = (MaterialButton) ViewFinder.findChildViewById(view,
                                                R.id.share_button);
                                        if (shareButton != null) {
                                            missingId = R.id.total;
                                            TextView totalView = (TextView) ViewFinder.findChildViewById(view, R.id.total);
                                            if (totalView != null) {
                                                // ScreenBinding fields have paired names because
                                                // other screens share them; here they hold the bill
                                                // views, as the casts in bindBill show.
                                                this.binding = new ScreenBinding(appBar, customerView, dateView,
                                                        itemsLayout, newBillButton, paymentView, printButton,
                                                        profitView, root, shareButton, totalView);
                                                setContentView(root);
                                                LinearLayout rootLayout = (LinearLayout) this.binding.rootOrPermissionGroup;
                                                AppBarBinding appBarBinding = (AppBarBinding) this.binding.appBarOrProgress;
                                                LinearLayout appBarRoot = (LinearLayout) appBarBinding.root;
                                                ShopUiHelpers.setupToolbar(this, rootLayout, appBarRoot,
                                                        (MaterialToolbar) appBarBinding.toolbar, rootLayout);
                                                boolean booleanExtra = getIntent()
                                                        .getBooleanExtra("just_created", false);
                                                // The new bill button appears only when the
                                                // "just_created" extra is true; a missing extra
                                                // counts as false.
                                                this.binding.newBillOrPermissionButton.setVisibility(booleanExtra ? 0 : 8);
                                                // The second argument selects the action: 0 for new
                                                // bill, 1 for share and 2 for print.
                                                this.binding.newBillOrPermissionButton
                                                        .setOnClickListener(new ActionClickListener(this, 0));
                                                ((MaterialButton) this.binding.shareButton)
                                                        .setOnClickListener(new ActionClickListener(this, 1));
                                                ((MaterialButton) this.binding.printOrShutterButton)
                                                        .setOnClickListener(new ActionClickListener(this, 2));
                                                ShopRepository shopRepository = ShopHelpersKt.repository;
                                                String id = (String) billId.getValue();
                                                SaleDao saleDao = shopRepository.database.saleDao();
                                                // The query has one parameter, bound to the bill id
                                                // on the next line.
                                                RoomQuery query = RoomQuery.acquire(1, "SELECT * FROM sales WHERE id = ?");
                                                query.bindString(1, id);
                                                // Both table names are passed so that the query
                                                // reruns when either the sales or the sale_items
                                                // table changes.
                                                k0_2 liveData = d1_2.a(RoomFlows.createFlow((RoomDatabase) saleDao.database,
                                                        true, new String[]{"sale_items", "sales"},
                                                        new BillQueryCallable(saleDao, query, 4)));
                                                ShopCallback callback = new ShopCallback(this, 2);
                                                liveData.e(this, new ObserverFunctionAdapter(callback, 0));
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
        // getResourceName gives the full "package:type/name" form of the first view that was not
        // found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Opens a saved bill that was not just created. */
    public static Intent intent(Context context, String saleId) {
        return new Intent(context, BillDetailActivity.class).putExtra("sale_id", saleId).putExtra("just_created", false);
    }
}
