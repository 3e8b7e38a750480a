/*
 * Handles a tap in one of two order-detail choice dialogs, chosen by kind. With kind 0 the items
 * are payment modes: credit launches a coroutine in the activity's lifecycle scope, and any other
 * mode runs the action at once with no customer. With any other kind the items are customers with
 * balances, and the dialog shows one extra final row. Picking a customer runs a credit action for
 * that customer's id, while the extra row opens the add-customer dialog.
 */
package app.shop;

import android.content.DialogInterface;

import com.brirora.shop.CustomerWithBalance;
import com.brirora.shop.OrderDetailActivity;
import com.brirora.shop.PaymentMode;
import com.brirora.shop.R;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.ui2.PhoneDialogCallback;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OrderDetailClickListener2 implements DialogInterface.OnClickListener {
    public final List items;
    public final OrderDetailActivity activity;
    public final int kind;

    public OrderDetailClickListener2(List items, OrderDetailActivity activity, int kind) {
        this.kind = kind;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        int kind = this.kind;
        OrderDetailActivity activity = this.activity;
        List items = this.items;
        switch (kind) {
            default: {
                // The extra last row adds a new customer
                if (position == items.size()) {
                    String string = activity.getString(R.string.add_customer);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    String string2 = activity.getString(R.string.customer_name_hint);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    DialogUtils.showCustomerDialog(activity, string, string2, null, new PhoneDialogCallback(activity, 4));
                    return;
                }
                // Choosing a customer from this list always runs the action as a credit payment.
                PaymentMode mode = PaymentMode.CREDIT;
                String customerId = ((CustomerWithBalance) items.get(position)).customer.id;
                int i = OrderDetailActivity.DEFAULT_FLAGS;
                activity.runAction(mode, customerId);
                return;
            }
            case 0: {
                // position indexes straight into items, so the dialog rows must be in the same
                // order as this list.
                PaymentMode mode = (PaymentMode) items.get(position);
                if (mode == PaymentMode.CREDIT) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new androidx.lifecycle.b_2(activity, null, 2));
                } else {
                    activity.runAction(mode, null);
                }
            }
        }
    }
}
