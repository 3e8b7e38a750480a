/*
 * Zero-argument callback for the order detail screen whose behaviour depends on index. Index 0
 * marks the order CANCELLED through updateStatus and returns Unit. Every other index returns the
 * order id from the intent that launched the activity.
 */
package app.shop;

import com.brirora.shop.OrderDetailActivity;
import com.brirora.shop.OrderStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderDetailLambda extends Lambda implements Function0 {
    public final int index;
    public final OrderDetailActivity activity;

    public OrderDetailLambda(OrderDetailActivity activity, int index) {
        super(0);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        OrderDetailActivity activity = this.activity;
        switch (index) {
            case 0:
                {
                    OrderStatus status = OrderStatus.CANCELLED;
                    int flags = OrderDetailActivity.DEFAULT_FLAGS;
                    activity.updateStatus(status);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String stringExtra = activity.getIntent().getStringExtra("order_id");
                    // A missing order_id extra throws IllegalArgumentException instead of
                    // returning null, so a caller that gets a result always gets a non-null id.
                    if (stringExtra == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    return stringExtra;
                }
        }
    }
}
