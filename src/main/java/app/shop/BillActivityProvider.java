package app.shop;

import com.brirora.shop.BillActivity;

/**
 * kind picks the BillActivity accessor that invoke returns: 0 gives e(), 1 gives g(), and any
 * other value gives f().
 */
public final class BillActivityProvider extends cc.k_2 implements bc.a_2 {
    public final int kind;
    public final BillActivity activity;

    public BillActivityProvider(BillActivity billActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = billActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.activity.e();
            case 1:
                return this.activity.g();
            default:
                return this.activity.f();
        }
    }
}
