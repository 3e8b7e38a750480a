/*
 * Holds a sales total: revenue, cost, bill count, a per-payment map and the missingCost flag, with
 * value-based equals, hashCode and toString. The constructor does not null-check byPayment, yet
 * equals and hashCode both call methods on it.
 */
package app.shop;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;

public final class SalesSummary {

    public final double revenue;
    public final double cost;
    public final int billCount;
    @NonNull
    public final LinkedHashMap byPayment;
    public final boolean missingCost;

    public SalesSummary(double revenue, double cost, int billCount, LinkedHashMap byPayment, boolean missingCost) {
        this.revenue = revenue;
        this.cost = cost;
        this.billCount = billCount;
        this.byPayment = byPayment;
        this.missingCost = missingCost;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof SalesSummary)) {
                return false;
            }
            SalesSummary salesSummary = (SalesSummary) o;
            // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0. The maps are compared
            // with Map equality, so the order of their entries does not matter.
            if (Double.compare(this.revenue, salesSummary.revenue) != 0 || Double.compare(this.cost, salesSummary.cost) != 0 || this.billCount != salesSummary.billCount || !this.byPayment.equals(salesSummary.byPayment) || this.missingCost != salesSummary.missingCost) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Revenue, cost, bill count, the map and the flag are folded in that order.
        return Boolean.hashCode(this.missingCost) + ((this.byPayment.hashCode() + p9.c_2.a(this.billCount, d4.d_2.c(this.cost, Double.hashCode(this.revenue) * 31, 31), 31)) * 31);
    }

    @NonNull
    @Override
    public final String toString() {
        return "SalesSummary(revenue=" + this.revenue + ", cost=" + this.cost + ", billCount=" + this.billCount + ", byPayment=" + this.byPayment + ", missingCost=" + this.missingCost + ")";
    }
}
