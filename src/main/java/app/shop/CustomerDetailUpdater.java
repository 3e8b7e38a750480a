package app.shop;

import java.util.List;

import com.brirora.shop.CustomerDetailActivity;

/**
 * Variant 0 receives the customer and variant 1 the ledger list; both re-render the screen after
 * storing the value.
 */
public final class CustomerDetailUpdater extends cc.k_2 implements bc.l_2 {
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
                    CustomerBalance customerBalance = (CustomerBalance) obj;
                    CustomerDetailActivity customerDetailActivity = this.activity;
                    customerDetailActivity.customer = customerBalance;
                    // A null customer closes the screen instead of rendering empty views.
                    if (customerBalance == null) {
                        customerDetailActivity.finish();
                    } else {
                        CustomerDetailActivity.updateViews(customerDetailActivity);
                    }
                    return ob.k_2.a;
                }
            default:
                {
                    List list = (List) obj;
                    cc.j.b(list);
                    CustomerDetailActivity customerDetailActivity2 = this.activity;
                    // The ledger list replaces the previous one wholesale, with no merge.
                    customerDetailActivity2.ledgerEntries = list;
                    CustomerDetailActivity.updateViews(customerDetailActivity2);
                    return ob.k_2.a;
                }
        }
    }
}
