package app.shop;

import com.brirora.shop.BillActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * kind picks the BillActivity accessor that invoke returns: 0 gives the default view model factory,
 * 1 the view model store, and any other value the default creation extras.
 */
public final class BillActivityProvider extends Lambda implements Function0 {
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
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
