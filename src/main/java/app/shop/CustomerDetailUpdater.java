/*
 * Serves as a one-argument callback for CustomerDetailActivity, with two behaviours chosen by
 * variant. Variant 0 takes a CustomerWithBalance, stores it on the activity, and then finishes the
 * activity when it is null or re-renders it otherwise. Any other variant takes the list of
 * entries, stores it and re-renders. Each call returns Unit.INSTANCE.
 */
package app.shop;

import java.util.List;

import com.brirora.shop.CustomerDetailActivity;
import com.brirora.shop.CustomerWithBalance;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CustomerDetailUpdater extends Lambda implements Function1 {
    public final int variant;
    public final CustomerDetailActivity activity;

    public CustomerDetailUpdater(CustomerDetailActivity customerDetailActivity, int variant) {
        super(1);
        this.variant = variant;
        this.activity = customerDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                {
                    CustomerWithBalance customerBalance = (CustomerWithBalance) obj;
                    CustomerDetailActivity customerDetailActivity = this.activity;
                    // The field is assigned before the null check, so a finishing activity is left
                    // with customerBalance set to null.
                    customerDetailActivity.customerBalance = customerBalance;
                    if (customerBalance == null) {
                        customerDetailActivity.finish();
                    } else {
                        CustomerDetailActivity.render(customerDetailActivity);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    List list = (List) obj;
                    // A null list throws here, before entries is replaced, so the activity keeps
                    // its previous entries.
                    Intrinsics.checkNotNull(list);
                    CustomerDetailActivity customerDetailActivity2 = this.activity;
                    customerDetailActivity2.entries = list;
                    CustomerDetailActivity.render(customerDetailActivity2);
                    return Unit.INSTANCE;
                }
        }
    }
}
