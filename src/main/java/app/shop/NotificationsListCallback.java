/*
 * Adapts one of three list results into NotificationsActivity, with the source picked by index.
 * Each branch stores its list on the activity and calls refreshAlerts, so the alerts are rebuilt
 * from the latest of all three lists whenever any one of them changes.
 */
package app.shop;

import com.brirora.shop.NotificationsActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotificationsListCallback extends Lambda implements Function1 {

    public final int index;

    public final NotificationsActivity activity;

    public NotificationsListCallback(NotificationsActivity activity, int index) {
            super(1);
            this.index = index;
            this.activity = activity;
        }

    @Override
    public final Object invoke(Object value) {
        // Index 0 stores orders and 1 stores products. Any other value, not just 2, is treated as
        // the customers list.
        switch (index) {
            case 0: {
                List orders = (List) value;
                // A null list throws here before it is stored, so the activity's fields never hold
                // null.
                Intrinsics.checkNotNull(orders);
                NotificationsActivity host = activity;
                host.orders = orders;
                NotificationsActivity.refreshAlerts(host);
                return Unit.INSTANCE;
            }
            case 1: {
                List products = (List) value;
                Intrinsics.checkNotNull(products);
                NotificationsActivity host = activity;
                host.products = products;
                NotificationsActivity.refreshAlerts(host);
                return Unit.INSTANCE;
            }
            default: {
                List customers = (List) value;
                Intrinsics.checkNotNull(customers);
                NotificationsActivity host = activity;
                host.customers = customers;
                NotificationsActivity.refreshAlerts(host);
                return Unit.INSTANCE;
            }
        }
    }
}
