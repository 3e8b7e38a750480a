/*
 * One-argument callback bound to a KhataFragment, where index selects the action. Index 0 takes a
 * CustomerWithBalance and starts CustomerDetailActivity with the customer's id as the
 * "customer_id" extra. Every other index takes a List, stores it as the fragment's customers and
 * then calls refreshCustomers on the fragment.
 */
package app.shop;

import android.content.Intent;

import com.brirora.shop.CustomerDetailActivity;
import com.brirora.shop.CustomerWithBalance;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CustomerSelectAction extends Lambda implements Function1 {
    public final int index;
    public final KhataFragment host;
    public CustomerSelectAction(KhataFragment fragment, int i) {
        super(1);
        this.index = i;
        this.host = fragment;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        KhataFragment fragment = this.host;
        switch (i) {
            case 0:
                CustomerWithBalance customerBalance = (CustomerWithBalance) obj;
                // A null customer fails here, reported under the name "customer", before any
                // intent is built.
                Intrinsics.checkNotNullParameter(customerBalance, "customer");
                int i2 = CustomerDetailActivity.defaultFlag;
                Intent intent = new Intent(fragment.requireContext(), CustomerDetailActivity.class);
                String id = customerBalance.customer.id;
                // The nested customer id must also be non-null. It is the only extra put on the
                // intent.
                Intrinsics.checkNotNullParameter(id, "customerId");
                Intent putExtra = intent.putExtra("customer_id", id);
                Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
                fragment.startActivity(putExtra);
                return unit;
            default:
                List list = (List) obj;
                // A null list throws here, before fragment.customers is replaced, so the stored
                // list is never set to null by this path.
                Intrinsics.checkNotNull(list);
                fragment.customers = list;
                KhataFragment.refreshCustomers(fragment);
                return unit;
        }
    }
}
