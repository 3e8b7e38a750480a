package app.shop;

import com.brirora.shop.OrderDetailActivity;

/**
 * Index 0 sets the order's status to CANCELLED. Any other index returns the "order_id" extra from
 * the activity's launching intent.
 */
public final class OrderDetailLambda extends cc.k_2 implements bc.a_2 {
    public final int index;
    public final OrderDetailActivity activity;

    public OrderDetailLambda(OrderDetailActivity activity, int index) {
        this.index = index;
        this.activity = activity;
        super(0);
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
                    return ob.k_2.a;
                }
            default:
                {
                    String stringExtra = activity.getIntent().getStringExtra("order_id");
                    // A missing "order_id" extra throws here, so this never returns null.
                    if (stringExtra == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    return stringExtra;
                }
        }
    }
}
