package app.shop;

import android.content.Intent;

import com.brirora.shop.CustomerDetailActivity;

import java.util.List;

/**
 * Index 0 handles a tapped customer. Every other index receives a fresh customer list.
 */
public final class CustomerSelectAction extends cc.k_2 implements bc.l_2 {
    public final int index;
    public final KhataFragment host;
    public CustomerSelectAction(KhataFragment fragment, int i) {
        super(1);
        this.index = i;
        this.host = fragment;
    }

    @Override // bc.l_2
    public final Object invoke(Object obj) {
        int i = this.index;
        ob.k_2 unit = ob.k_2.a;
        KhataFragment fragment = this.host;
        switch (i) {
            case 0:
                CustomerBalance customerBalance = (CustomerBalance) obj;
                cc.j.e(customerBalance, "customer");
                int i2 = CustomerDetailActivity.defaultFlag;
                Intent intent = new Intent(com.brirora.shop.R(), CustomerDetailActivity.class);
                String id = customerBalance.customer.id;
                cc.j.e(id, "customerId");
                // Only the customer's id travels in the intent, under the key customer_id.
                Intent putExtra = intent.putExtra("customer_id", id);
                cc.j.d(putExtra, "putExtra(...)");
                fragment.V(putExtra);
                return unit;
            default:
                List list = (List) obj;
                // The list must be non-null. It is stored on the fragment before refreshCustomers
                // is called with that fragment.
                cc.j.b(list);
                fragment.customers = list;
                KhataFragment.refreshCustomers(fragment);
                return unit;
        }
    }
}
