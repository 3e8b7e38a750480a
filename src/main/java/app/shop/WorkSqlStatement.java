/*
 * Returns one fixed SQL string per kind, covering product, stock, customer, member, order and
 * sync-op tables as well as work-spec bookkeeping tables. Placeholders are positional, so callers
 * must bind values in the order each ? appears.
 */
package app.shop;

import m7.o_2;
import w2.p_2;

/**
 * Fixed SQL statements, selected by {@link #kind}.
 */
public final class WorkSqlStatement extends o_2 {
    public final int kind;

    public WorkSqlStatement(p_2 database, int kind) {
        super(database);
        this.kind = kind;
    }

    /**
     * Any kind above 28 or below 0 falls through to the last_enqueue_time update.
     */
    @Override
    public final String c() {
        switch (kind) {
            case 0:
                return "DELETE FROM customers WHERE id = ?";
            case 1:
                return "DELETE FROM shop_members";
            case 2:
                return "UPDATE online_orders SET statusPushedAt = ? WHERE id = ?";
            case 3:
                return "DELETE FROM products WHERE id = ?";
            case 4:
                // Adds the same kind of change to stock and pendingDelta, but stock never drops
                // below zero: stock 3 with delta −5 gives stock 0, while pendingDelta still falls
                // by 5.
                return "UPDATE products SET stock = MAX(0, stock + ?), pendingDelta = pendingDelta + ?, updatedAt = ? WHERE id = ?";
            case 5:
                // Rebuilds local stock from the new shared figure plus pending local changes:
                // shared 10 with pendingDelta −2 gives stock 8, and shared 1 with pendingDelta −4
                // gives 0.
                return "UPDATE products SET sharedStock = ?, stock = MAX(0, ? + pendingDelta), sharedAt = ? WHERE id = ?";
            case 6:
                // The first value is added to sharedStock and the second subtracted from
                // pendingDelta.
                return "UPDATE products SET sharedStock = sharedStock + ?, pendingDelta = pendingDelta - ? WHERE id = ?";
            case 7:
                return "UPDATE products SET stock = 0 WHERE stock < 0";
            case 8:
                return "UPDATE products SET syncedAt = 0";
            case 9:
                return "UPDATE products SET syncedAt = 0 WHERE id = ?";
            case 10:
                return "UPDATE sync_ops SET refusedReason = '', refusedAt = 0 WHERE opId = ?";
            case 11:
                return "DELETE FROM sync_ops";
            case 12:
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            case 13:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            case 14:
                return "DELETE from WorkProgress where work_spec_id=?";
            case 15:
                return "DELETE FROM WorkProgress";
            case 16:
                return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            case 17:
                return "UPDATE workspec SET next_schedule_time_override=? WHERE id=?";
            case 18:
                // Updates the row only when both the id and the override generation match, so a
                // stale generation leaves it untouched.
                return "UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)";
            case 19:
                return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
            case 20:
                return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
            case 21:
                return "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
            case 22:
                return "UPDATE workspec SET generation=generation+1 WHERE id=?";
            case 23:
                return "UPDATE workspec SET stop_reason=? WHERE id=?";
            case 24:
                return "DELETE FROM workspec WHERE id=?";
            case 25:
                return "UPDATE workspec SET state=? WHERE id=?";
            case 26:
                // Sets state to 5 in the same statement, and stop_reason is chosen from the state
                // the row had before this update.
                return "UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?";
            case 27:
                return "UPDATE workspec SET period_count=period_count+1 WHERE id=?";
            case 28:
                return "UPDATE workspec SET output=? WHERE id=?";
            default:
                return "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
        }
    }
}
