/*
 * Reacts for the sales screen in one function object. Kind 0 opens the detail view for a clicked
 * bill. Any other kind takes a fresh bill list, stores it on the fragment, and refreshes the three
 * stat cards, the list and the empty state.
 */
package app.shop;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.cards.StatCardBinding;
import app.layouts.StatsBinding;
import com.brirora.shop.R;

import java.util.List;

/** Bill click and bill list observer of {@link SalesFragment}, selected by {@code $kind}. */
public final class BillStatsHandler extends cc.k_2 implements bc.l_2 {
    public final int $kind;
    public final SalesFragment $shop;

    public BillStatsHandler(SalesFragment c, int i) {
        super(1);
        this.$kind = i;
        this.$shop = c;
    }

    @Override // bc.l_2
    public final Object invoke(Object obj) {
        switch (this.$kind) {
            case 0:
                SaleWithItems hb = (SaleWithItems) obj;
                cc.j.e(hb, "bill");
                // The detail intent is built from the bill's sale id with the flag false.
                this.$shop.V(ShopManager.billDetailIntent(this.$shop.R(), hb.sale.id, false));
                return ob.k_2.a;
            default:
                List bills = (List) obj;
                cc.j.b(bills);
                this.$shop.bills = bills;
                StatsBinding statsBinding = this.$shop.binding;
                // With no binding the bills are still stored on the fragment; only the view
                // updates are skipped.
                if (statsBinding != null) {
                    StatCardBinding card3 = (StatCardBinding) statsBinding.billsCard;
                    StatCardBinding card2 = (StatCardBinding) statsBinding.profitCard;
                    StatCardBinding card1 = (StatCardBinding) statsBinding.salesCard;
                    SalesSummary sales = ShopManager.summarizeSales(bills);
                    double totalSales = sales.totalSales;
                    ((TextView) card1.label).setText(R.string.stat_sales);
                    ((TextView) card1.value).setText(ShopHelpersKt.formatRupees(totalSales));
                    ((TextView) card2.label).setText(R.string.stat_profit);
                    ((TextView) card2.value).setText(ShopHelpersKt.formatRupees(totalSales - sales.totalCost));
                    ((TextView) card3.label).setText(R.string.stat_bills);
                    ((TextView) card3.value).setText(String.valueOf(sales.numberOfBills));
                    this.$shop.adapter.m(this.$shop.bills);
                    ((LinearLayout) statsBinding.emptyState).setVisibility(((List) this.$shop.bills).isEmpty() ? 0 : 8);
                }
                return ob.k_2.a;
        }
    }
}
