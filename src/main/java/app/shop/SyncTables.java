/*
 * Lists the bootstrap steps, each naming a collection. At class load it derives the set of
 * collection names whose steps are flagged as unlocking billing.
 */
package app.shop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SyncTables {

    /**
     * Single shared instance, since all the data here is static.
     */
    public static final SyncTables INSTANCE = new SyncTables();

    public static final Set tableNames;
    /**
     * Declared before the static block so it is initialized when that block reads it, because Java
     * runs static initializers in textual order.
     */
    public static final List tables = pb.k_2.A(new BootstrapStep[]{
            new BootstrapStep(1, 100, "members", true),
            new BootstrapStep(2, 10, "settings", true),
            new BootstrapStep(3, 500, "products", true),
            new BootstrapStep(4, 10, "live", true),
            new BootstrapStep(5, 500, "deletedProducts", true),
            new BootstrapStep(6, 500, "customers", true),
            new BootstrapStep(7, 500, "productCosts", false),
            new BootstrapStep(8, 500, "ledger", false),
            new BootstrapStep(9, 500, "sales", false),
            new BootstrapStep(10, 500, "movements", false),
            new BootstrapStep(11, 500, "suppliers", false),
            new BootstrapStep(11, 500, "purchases", false),
            new BootstrapStep(12, 500, "edits", false),
            new BootstrapStep(13, 100, "drafts", false)
    });

    // Collects the collection names of the steps that unlock billing.
    static {
        // The first pass keeps the flagged steps in list order, and the second pass maps them to
        // their collection names.
        ArrayList billingSteps = new ArrayList();
        Iterator iterator = tables.iterator();
        while (iterator.hasNext()) {
            Object step = iterator.next();
            if (((BootstrapStep) step).unlocksBilling) {
                billingSteps.add(step);
            }
        }
        ArrayList names = new ArrayList(pb.l_2.F(billingSteps));
        int size = billingSteps.size();
        int i = 0;
        while (i < size) {
            Object step = billingSteps.get(i);
            i++;
            names.add(((BootstrapStep) step).collection);
        }

        // Because this set is derived from tables, adding or flagging a step there is the only
        // change needed to update it.
        tableNames = (Set) pb.j.h0(names);
    }
}
