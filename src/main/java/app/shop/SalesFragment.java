/*
 * Shows the sales for a chosen period. A chip group picks the period, a list shows the matching
 * sales through the shared adapter, and bindings for three stat views are kept. C inflates the
 * layout and fills binding. M wires up the list, the new-bill button and the chip listener, then
 * calls loadSales. E clears binding again. loadSales reads the checked chip, turns it into a time
 * range and observes the repository's sales in that range. Because it needs binding, it is valid
 * only between C and E.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirora.shop.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.List;

public final class SalesFragment extends m2.z_2 {
    /**
     * Set only from C until E; M and loadSales assert it before use.
     */
    public n.v3_2 binding;
    /**
     * Created with the fragment rather than in C, so it survives each view recreation and is
     * reattached in M.
     */
    public final ListAdapter adapter = new ListAdapter(new BillStatsHandler(this, 0));
    public List bills = pb.r_2.a;

    /**
     * Inflates fragment_sales without attaching it and checks each child by id in a fixed order. i
     * always holds the id being checked, so the first missing view is the one named in the
     * exception at the end.
     */
    @Override
    public final View C(LayoutInflater inflater, ViewGroup container) {
        cc.j.e(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_sales, container, false);
        int i = R.id.chip_all_time;
        // The five period chips are only checked for presence; later code reads the period through
        // the chip group's checked id.
        if (((Chip) ra.c_2.G(inflate, R.id.chip_all_time)) != null) {
            i = R.id.chip_month;
            if (((Chip) ra.c_2.G(inflate, R.id.chip_month)) != null) {
                i = R.id.chip_today;
                if (((Chip) ra.c_2.G(inflate, R.id.chip_today)) != null) {
                    i = R.id.chip_week;
                    if (((Chip) ra.c_2.G(inflate, R.id.chip_week)) != null) {
                        i = R.id.chip_yesterday;
                        if (((Chip) ra.c_2.G(inflate, R.id.chip_yesterday)) != null) {
                            i = R.id.empty;
                            LinearLayout linearLayout = (LinearLayout) ra.c_2.G(inflate, R.id.empty);
                            if (linearLayout != null) {
                                i = R.id.list;
                                RecyclerView recyclerView = (RecyclerView) ra.c_2.G(inflate, R.id.list);
                                if (recyclerView != null) {
                                    i = R.id.new_bill_fab;
                                    ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) ra.c_2.G(inflate, R.id.new_bill_fab);
                                    if (extendedFloatingActionButton != null) {
                                        i = R.id.period_group;
                                        ChipGroup chipGroup = (ChipGroup) ra.c_2.G(inflate, R.id.period_group);
                                        if (chipGroup != null) {
                                            i = R.id.stat_bills;
                                            View findOptionalView = ra.c_2.G(inflate, R.id.stat_bills);
                                            if (findOptionalView != null) {
                                                v3.k_2 bind = v3.k_2.h(findOptionalView);
                                                i = R.id.stat_profit;
                                                View findOptionalView2 = ra.c_2.G(inflate, R.id.stat_profit);
                                                if (findOptionalView2 != null) {
                                                    v3.k_2 bind2 = v3.k_2.h(findOptionalView2);
                                                    i = R.id.stat_sales;
                                                    View findOptionalView3 = ra.c_2.G(inflate, R.id.stat_sales);
                                                    if (findOptionalView3 != null) {
                                                        v3.k_2 bind3 = v3.k_2.h(findOptionalView3);
                                                        // The root is cast to FrameLayout, so the layout's
                                                        // root element must be one.
                                                        FrameLayout root = (FrameLayout) inflate;
                                                        n.v3_2 salesBinding = new n.v3_2();
                                                        salesBinding.a = linearLayout;
                                                        salesBinding.b = recyclerView;
                                                        salesBinding.c = extendedFloatingActionButton;
                                                        salesBinding.d = chipGroup;
                                                        salesBinding.e = bind;
                                                        salesBinding.f = bind2;
                                                        salesBinding.g = bind3;
                                                        this.binding = salesBinding;
                                                        cc.j.d(root, "getRoot(...)");
                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries that view's resource name.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void M(View view, Bundle savedInstanceState) {
        cc.j.e(view, "view");
        n.v3_2 salesBinding = this.binding;
        cc.j.b(salesBinding);
        RecyclerView recyclerView = (RecyclerView) salesBinding.b;
        // The list gets its layout manager and the fragment's adapter before loadSales runs, so
        // the first results have a place to appear.
        recyclerView.setLayoutManager(new LinearLayoutManager(R()));
        n.v3_2 listBinding = this.binding;
        cc.j.b(listBinding);
        ((RecyclerView) listBinding.b).setAdapter(this.adapter);
        n.v3_2 fabBinding = this.binding;
        cc.j.b(fabBinding);
        ((ExtendedFloatingActionButton) fabBinding.c).setOnClickListener(new com.google.android.material.datepicker.p_2(this, 4));
        n.v3_2 groupBinding = this.binding;
        cc.j.b(groupBinding);
        ((ChipGroup) groupBinding.d).setOnCheckedStateChangeListener(new a0.g0_2(this, 18));
        // Initial load for whichever chip is checked when the view is created.
        loadSales();
    }

    public final void loadSales() {
        n.v3_2 salesBinding = this.binding;
        cc.j.b(salesBinding);
        // getCheckedChipId gives View.NO_ID when nothing is checked, which falls through to TODAY
        // just as chip_today does; for example, chip_week gives LAST_7_DAYS.
        int checkedChipId = ((ChipGroup) salesBinding.d).getCheckedChipId();
        ReportPeriod reportPeriod = ReportPeriod.TODAY;
        if (checkedChipId == R.id.chip_yesterday) {
            reportPeriod = ReportPeriod.YESTERDAY;
        } else if (checkedChipId == R.id.chip_week) {
            reportPeriod = ReportPeriod.LAST_7_DAYS;
        } else if (checkedChipId == R.id.chip_month) {
            reportPeriod = ReportPeriod.THIS_MONTH;
        } else if (checkedChipId == R.id.chip_all_time) {
            reportPeriod = ReportPeriod.ALL;
        }
        // The period becomes a from/to pair that bounds the repository query below.
        TimeRange periodRange = ShopManager.periodRange(reportPeriod);
        ShopRepository repository = ShopHelpersKt.repository;
        // Requires ShopHelpersKt.repository to be assigned beforehand; otherwise this path throws.
        if (repository == null) {
            cc.j.h("repository");
            throw null;
        }
        // The sales flow for the range is turned into LiveData and observed under the owner from
        // s(), with a BillStatsHandler in mode 1 receiving each update.
        androidx.lifecycle.k0_2 liveData = androidx.lifecycle.d1_2.a(repository.observeSalesBetween(periodRange.from, periodRange.to));
        m2.y0_2 owner = s();
        BillStatsHandler handler = new BillStatsHandler(this, 1);
        liveData.e(owner, new ObserverFunctionAdapter(handler, 8));
    }

    /**
     * Clears binding once the view is destroyed so the fragment keeps no old views; adapter and
     * bills stay.
     */
    @Override
    public final void E() {
        p0 = true;
        this.binding = null;
    }
}
