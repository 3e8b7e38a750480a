/*
 * Handles the buttons of the online order detail screen, with action choosing the behaviour: 0
 * dials the customer, 1 opens WhatsApp with a status message, 2 asks for cancel confirmation, and
 * any other value advances the order a step. Every branch reads the activity's current
 * orderWithItems and does nothing when it is null. For advancing, the effective status picks the
 * step: accept, mark ready, pick a payment mode, or open the linked bill.
 */
package app.shop;

import android.content.Intent;
import android.view.View;

import com.brirora.shop.BillDetailActivity;
import com.brirora.shop.OrderDetailActivity;
import com.brirora.shop.OnlineOrder;
import com.brirora.shop.OrderStatus;
import com.brirora.shop.OrderWithItems;
import com.brirora.shop.PaymentMode;
import com.brirora.shop.R;

import java.util.ArrayList;
import java.util.List;

import java.util.Arrays;
import kotlin.collections.CollectionsKt;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class OrderDetailClickListener implements View.OnClickListener {
    public final int action;
    public final OrderDetailActivity activity;

    public OrderDetailClickListener(OrderDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        String phoneStr;
        OrderDetailActivity activity = this.activity;
        switch (this.action) {
            case 0:
                int i = OrderDetailActivity.DEFAULT_FLAGS;
                OrderWithItems orderWithItems3 = activity.orderWithItems;
                // No dial happens when there is no loaded order or its customerPhone is null.
                if (orderWithItems3 != null && (phoneStr = orderWithItems3.order.customerPhone) != null) {
                    DialogUtils.dialPhone(activity, phoneStr);
                    return;
                }
                return;
            case 1:
                OrderWithItems orderWithItems4 = activity.orderWithItems;
                if (orderWithItems4 != null) {
                    OnlineOrder order = orderWithItems4.order;
                    // The message fills the order number and the localized status label into the
                    // template resource.
                    String string = activity.getString(R.string.order_whatsapp_message, new Object[]{order.orderNumber, ShopHelpersKt.statusLabel(order.status, activity)});
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    DialogUtils.openWhatsApp(activity, order.customerPhone, string);
                    return;
                }
                return;
            case 2:
                OrderWithItems orderWithItems5 = activity.orderWithItems;
                if (orderWithItems5 != null) {
                    String title = activity.getString(R.string.order_cancel_title, new Object[]{Integer.valueOf(orderWithItems5.order.orderNumber)});
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String string2 = activity.getString(R.string.order_cancel_body);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    String string3 = activity.getString(R.string.order_cancel);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    // The confirm dialog receives OrderDetailLambda with kind 0 as its action,
                    // built from the three localized strings above.
                    DialogUtils.showConfirmDialog(activity, title, string2, string3, new OrderDetailLambda(activity, 0));
                    return;
                }
                return;
            default:
                OrderWithItems orderWithItems6 = activity.orderWithItems;
                if (orderWithItems6 != null) {
                    OnlineOrder order2 = orderWithItems6.order;
                    // Branches on the ordinal of the effective status, not the stored status
                    // field, so the result depends on the OrderStatus constant order: 0 becomes
                    // ACCEPTED, 1 becomes READY, 2 opens the payment picker, 3 opens the bill. Any
                    // other ordinal does nothing, and reordering the enum constants would change
                    // which action runs.
                    int ordinal = ShopHelpersKt.effectiveStatus(order2).ordinal();
                    if (ordinal == 0) {
                        activity.updateStatus(OrderStatus.ACCEPTED);
                    } else if (ordinal == 1) {
                        activity.updateStatus(OrderStatus.READY);
                    } else if (ordinal == 2) {
                        // The mode order here fixes the row order of the dialog, and this same
                        // list is handed to the row listener, so each row position lines up with
                        // the mode at that index.
                        List paymentModes = Arrays.asList(new PaymentMode[]{PaymentMode.CASH, PaymentMode.UPI, PaymentMode.CREDIT});
                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
                        alertDialogBuilder.setTitle(R.string.order_payment_title);
                        List<PaymentMode> list = paymentModes;
                        // Initial capacity comes from the list size, which is 3 here.
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                        for (PaymentMode paymentMode : list) {
                            Intrinsics.checkNotNullParameter(paymentMode, "mode");
                            String str;
                            // Labels are hard-coded by PaymentMode ordinal: 0 is Cash, 1 is UPI, 2
                            // is Credit (khata). Any other ordinal throws
                            // NoWhenBranchMatchedException, so a new mode added to the list above
                            // needs a label here.
                            switch (paymentMode.ordinal()) {
                                case 0:
                                    str = "Cash";
                                    break;
                                case 1:
                                    str = "UPI";
                                    break;
                                case 2:
                                    str = "Credit (khata)";
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                            arrayList.add(str);
                        }
                        // setItems takes a CharSequence array, so the String labels are copied
                        // into one, keeping the list order.
                        CharSequence[] items = (CharSequence[]) arrayList.toArray(new String[0]);
                        OrderDetailClickListener2 onClickListener = new OrderDetailClickListener2(paymentModes, activity, 0);
                        // Tapping a row picks a mode.
                        alertDialogBuilder.setItems(items, onClickListener);
                        // A null listener still lets the Cancel button dismiss the dialog without
                        // picking a mode.
                        alertDialogBuilder.setNegativeButton(R.string.action_cancel, null);
                        alertDialogBuilder.show();
                    } else if (ordinal == 3) {
                        String saleId = order2.saleId;
                        // With no linked saleId, this step does nothing.
                        if (saleId != null) {
                            // just_created is false because the bill is opened for an existing
                            // sale rather than one made here.
                            Intent intentPutExtra = new Intent(activity, (Class<?>) BillDetailActivity.class).putExtra("sale_id", saleId).putExtra("just_created", false);
                            Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
                            activity.startActivity(intentPutExtra);
                        }
                    }
                    return;
                }
                return;
        }
    }
}
