/*
 * Flow collector that feeds a ReportsActivity and recomputes its statistics after each value. Mode
 * 0 takes a list of sales; every other mode takes a pair of a product list and a set of sold
 * product ids. Each emission overwrites the matching activity fields and returns
 * UnitValue.INSTANCE without suspending.
 */
package app.shop;

import com.brirora.shop.ReportsActivity;

import app.core.UnitValue;
import app.core.ValuePair;
import app.coroutines.Continuation2;
import app.flow.ValueCollector;

import java.util.List;
import java.util.Set;

public final class ReportsUpdater implements ValueCollector {
    public final ReportsActivity activity;

    public ReportsUpdater(ReportsActivity reportsActivity, int i) {
        this.mode = i;
        this.activity = reportsActivity;
    }

    public final int mode;

    @Override
    public final Object emit(Object obj, Continuation2 continuation) {
        switch (mode) {
            case 0:
              List sales = (List) obj;
              this.activity.sales = sales;
              ReportsActivity.updateStats(this.activity);
              return UnitValue.INSTANCE;
            default:
              ValuePair pair = (ValuePair) obj;
              List products = (List) pair.first;
              Set soldProductIds = (Set) pair.second;
              this.activity.products = products;
              this.activity.soldProductIds = soldProductIds;
              ReportsActivity.updateStats(this.activity);
              return UnitValue.INSTANCE;
        }
    }
}
