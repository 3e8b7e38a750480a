/*
 * Marks a set of sync operations as refused in a single UPDATE. It stores the reason and time,
 * adds one to attempts, and matches the rows whose opId is in the given list. The IN list is built
 * from ids.size() before the statement is prepared. The values are then bound, and the statement
 * runs between c() and q(), with l() in a finally block.
 */
package app.shop;

import java.util.List;
import java.util.concurrent.Callable;

public final class MarkRefusedCallable implements Callable<Object> {
    public final QuickActionViewBinding dao;
    public final List opIds;
    public final String reason;
    public final long refusedAt;

    public MarkRefusedCallable(QuickActionViewBinding dao, List opIds, String reason, long refusedAt) {
        this.dao = dao;
        this.opIds = opIds;
        this.reason = reason;
        this.refusedAt = refusedAt;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        StringBuilder builder = a0.u_2.o("UPDATE sync_ops SET refusedReason = ?, refusedAt = ?, attempts = attempts + 1 WHERE opId IN (");
        List ids = this.opIds;
        ra.c_2.d(ids.size(), builder);
        String sql = builder.append(")").toString();
        w2.p_2 roomDatabase = (w2.p_2) this.dao.database;
        b3.j statement = roomDatabase.e(sql);
        statement.j(1, this.reason);
        statement.u(2, this.refusedAt);
        // Op ids are bound after the two fixed parameters.
        int index = 3;
        // With three ids, they bind at indexes 3, 4 and 5, because parameters start at 1 and
        // reason and refusedAt take 1 and 2.
        for (String item : (List<String>) ids) {
            statement.j(index, item);
            index++;
        }
        // Preparing and binding happen before c(), so a failure there throws before c() has been
        // called.
        roomDatabase.c();
        try {
            statement.l();
            roomDatabase.q();
        } finally {
            roomDatabase.l();
        }
        return ob.k_2.a;
    }
}
