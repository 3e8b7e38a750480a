/*
 * Stores a freshly emitted list in one of six `HomeFragment` fields, chosen by `index`, and then
 * redraws the dashboard. Indexes 0 to 4 map to `customerBalances`, `dues`, `drafts`, `products`
 * and `todayBills`; any other index maps to `topSellerSales`. Each emission triggers a full
 * render, so the dashboard may draw while other lists still hold older values.
 */
package app.shop;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Each instance is bound to one field when it is constructed. The same `HomeFragment` is used for
 * all calls.
 */
public final class ListAssigner extends Lambda implements Function1 {
    public final int index;
    public final HomeFragment owner;

    public ListAssigner(HomeFragment homeFragment, int index) {
        super(1);
        this.index = index;
        this.owner = homeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.index;
        HomeFragment homeFragment = owner;
        switch (index) {
            case 0: {
                List list = (List) obj;
                // A null list throws `NullPointerException` before the field is touched, so the
                // fields never hold null from this path.
                Intrinsics.checkNotNull(list);
                homeFragment.customerBalances = list;
                // Rendering happens after the assignment so the new list is visible in this
                // render.
                homeFragment.renderDashboard();
                return Unit.INSTANCE;
            }
            case 1: {
                List list = (List) obj;
                Intrinsics.checkNotNull(list);
                homeFragment.dues = list;
                homeFragment.renderDashboard();
                return Unit.INSTANCE;
            }
            case 2: {
                List list = (List) obj;
                Intrinsics.checkNotNull(list);
                homeFragment.drafts = list;
                homeFragment.renderDashboard();
                return Unit.INSTANCE;
            }
            case 3: {
                List list = (List) obj;
                Intrinsics.checkNotNull(list);
                homeFragment.products = list;
                homeFragment.renderDashboard();
                return Unit.INSTANCE;
            }
            case 4: {
                List list = (List) obj;
                Intrinsics.checkNotNull(list);
                homeFragment.todayBills = list;
                homeFragment.renderDashboard();
                return Unit.INSTANCE;
            }
            // Catches every index above 4, not only 5.
            default: {
                List list = (List) obj;
                Intrinsics.checkNotNull(list);
                homeFragment.topSellerSales = list;
                homeFragment.renderDashboard();
                return Unit.INSTANCE;
            }
        }
    }
}
