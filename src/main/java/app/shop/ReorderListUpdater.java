/*
 * Function1 that takes a new list for a ReorderActivity and stores it as the activity's products
 * (kind 0) or suppliers (any other kind). It then calls ReorderActivity.updateList so the screen
 * is rebuilt. Both lists live on the activity, so each rebuild uses the latest value of the other
 * list too.
 */
package app.shop;

import com.brirora.shop.ReorderActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReorderListUpdater extends Lambda implements Function1 {
    public final int kind;
    public final ReorderActivity activity;

    public ReorderListUpdater(ReorderActivity reorderActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = reorderActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                // A null list makes checkNotNull throw before the assignment, so the stored list
                // is left as it was.
                Intrinsics.checkNotNull(list);
                ReorderActivity reorderActivity = this.activity;
                reorderActivity.products = list;
                ReorderActivity.updateList(reorderActivity);
                return Unit.INSTANCE;
            default:
                List list2 = (List) obj;
                Intrinsics.checkNotNull(list2);
                ReorderActivity reorderActivity2 = this.activity;
                reorderActivity2.suppliers = list2;
                ReorderActivity.updateList(reorderActivity2);
                return Unit.INSTANCE;
        }
    }
}
