/*
 * Runs one of eight read queries on the database held by an OrderBillRow DAO. It turns the
 * resulting cursor into a result whose shape depends on variant: a single count or value, one
 * OnlineOrder, a list of them, or orders paired with their item lists as OrderWithItems. Order
 * rows are mapped by finding each column position once by name, then reading every row through
 * those positions. The two item-loading variants, 0 and the default, read the cursor twice: a
 * first pass collects order ids as keys, loadItemsByOrder fills their lists, and a second pass
 * builds the results. Variants 3, 4 and 5 call statement.n() inside call, while 0, 1, 2, 6 and 7
 * call it from finalize.
 */
package app.shop;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads online orders for one of several DAO queries; {@code variant} selects the result shape.
 */
public final class OrderQueryTask implements Callable {
    /**
     * Picks the query shape in call(); values 0 to 6 have their own cases and any other value runs
     * the default case.
     */
    public final int variant;
    public final w2.q_2 statement;
    public final OrderBillRow dao;

    /**
     * The statement is kept for the object's whole lifetime because some variants only call n() on
     * it from finalize.
     */
    public OrderQueryTask(OrderBillRow orderBillRow, w2.q_2 roomQuery, int variant) {
        this.variant = variant;
        this.dao = orderBillRow;
        this.statement = roomQuery;
    }

    @Override
    public final Object call() {
        // Each case returns from inside its try, so the finally blocks run after the return value
        // has been computed.
        switch (this.variant) {
            case 0: {
                // The c() call is paired with l() in the outer finally, so l() runs even when
                // reading the cursor throws.
                w2.p_2 database = (w2.p_2) this.dao.database;
                database.c();
                try {
                    // The third argument is true only here and in the default case, the two
                    // variants that also load items.
                    Cursor cursor = f8.b_2.D(database, this.statement, true);
                    try {
                        // Each column position is looked up once by name, and the row-building
                        // code below reads through these positions, so these names must match the
                        // query's result columns.
                        int idIndex = e0.h_2.s(cursor, "id");
                        int orderNumberIndex = e0.h_2.s(cursor, "orderNumber");
                        int customerNameIndex = e0.h_2.s(cursor, "customerName");
                        int customerPhoneIndex = e0.h_2.s(cursor, "customerPhone");
                        int addressIndex = e0.h_2.s(cursor, "address");
                        int modeIndex = e0.h_2.s(cursor, "mode");
                        int statusIndex = e0.h_2.s(cursor, "status");
                        int noteIndex = e0.h_2.s(cursor, "note");
                        int totalIndex = e0.h_2.s(cursor, "total");
                        int placedAtIndex = e0.h_2.s(cursor, "placedAt");
                        int updatedAtIndex = e0.h_2.s(cursor, "updatedAt");
                        int saleIdIndex = e0.h_2.s(cursor, "saleId");
                        int customerUidIndex = e0.h_2.s(cursor, "customerUid");
                        int customerTokenIndex = e0.h_2.s(cursor, "customerToken");
                        int deliveryFeeIndex = e0.h_2.s(cursor, "deliveryFee");
                        int statusPushedAtIndex = e0.h_2.s(cursor, "statusPushedAt");
                        // Keyed by order id; each key gets an empty list that loadItemsByOrder
                        // fills later.
                        w0.e_2 itemsByOrder = new w0.e_2(0);
                        // First pass: reads only the id column of every row.
                        while (cursor.moveToNext()) {
                            String orderId = cursor.getString(idIndex);
                            // The containsKey check keeps one list for an id that appears on
                            // several rows instead of replacing it each time.
                            if (!itemsByOrder.containsKey(orderId)) {
                                itemsByOrder.put(orderId, new ArrayList());
                            }
                        }
                        // The first pass left the cursor after its last row; moving to -1 puts it
                        // back before the first row for the second read.
                        cursor.moveToPosition(-1);
                        // Runs after every id key exists and before any order is built, since each
                        // OrderWithItems takes its list from the map afterwards.
                        this.dao.loadItemsByOrder(itemsByOrder);
                        Object orderWithItems;
                        // Only the first row becomes a result, and with no rows the result is
                        // null. For example, three matching rows put three keys in the map but
                        // return one order.
                        if (cursor.moveToFirst()) {
                            // A NULL saleId becomes null, and the mode and status strings are
                            // converted by the DAO's fulfillmentFromString and statusFromString.
                            orderWithItems = new OrderWithItems(new OnlineOrder(cursor.getString(idIndex), cursor.getInt(orderNumberIndex), cursor.getString(customerNameIndex), cursor.getString(customerPhoneIndex), cursor.getString(addressIndex), OrderBillRow.fulfillmentFromString(this.dao, cursor.getString(modeIndex)), OrderBillRow.statusFromString(this.dao, cursor.getString(statusIndex)), cursor.getString(noteIndex), cursor.getDouble(totalIndex), cursor.getLong(placedAtIndex), cursor.getLong(updatedAtIndex), cursor.isNull(saleIdIndex) ? null : cursor.getString(saleIdIndex), cursor.getString(customerUidIndex), cursor.getString(customerTokenIndex), cursor.getDouble(deliveryFeeIndex), cursor.getLong(statusPushedAtIndex)), (ArrayList) itemsByOrder.get(cursor.getString(idIndex)));
                        } else {
                            orderWithItems = null;
                        }
                        // q() is reached only once the result is built, so an exception while
                        // reading skips it while the finally blocks still close the cursor and
                        // call l().
                        database.q();
                        return orderWithItems;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.l();
                }
            }
            case 1: {
                // Unlike the item-loading cases, this runs without the c()/l() pair and passes
                // false as the third argument.
                Cursor cursor = f8.b_2.D((w2.p_2) this.dao.database, this.statement, false);
                try {
                    // Reads the first column of the first row, or 0 when the query returns no row.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                }
            }
            case 2: {
                Cursor cursor = f8.b_2.D((w2.p_2) this.dao.database, this.statement, false);
                try {
                    // Returns null both for no row and for a NULL first column, so a caller cannot
                    // tell those two apart.
                    return (!cursor.moveToFirst() || cursor.isNull(0)) ? null : Long.valueOf(cursor.getLong(0));
                } finally {
                    cursor.close();
                }
            }
            case 3: {
                Cursor cursor = f8.b_2.D((w2.p_2) this.dao.database, this.statement, false);
                try {
                    // Same as variant 2 but as an Integer, and this case calls statement.n()
                    // itself once the cursor is closed.
                    return (!cursor.moveToFirst() || cursor.isNull(0)) ? null : Integer.valueOf(cursor.getInt(0));
                } finally {
                    cursor.close();
                    this.statement.n();
                }
            }
            case 4: {
                Cursor cursor = f8.b_2.D((w2.p_2) this.dao.database, this.statement, false);
                try {
                    int idIndex = e0.h_2.s(cursor, "id");
                    int orderNumberIndex = e0.h_2.s(cursor, "orderNumber");
                    int customerNameIndex = e0.h_2.s(cursor, "customerName");
                    int customerPhoneIndex = e0.h_2.s(cursor, "customerPhone");
                    int addressIndex = e0.h_2.s(cursor, "address");
                    int modeIndex = e0.h_2.s(cursor, "mode");
                    int statusIndex = e0.h_2.s(cursor, "status");
                    int noteIndex = e0.h_2.s(cursor, "note");
                    int totalIndex = e0.h_2.s(cursor, "total");
                    int placedAtIndex = e0.h_2.s(cursor, "placedAt");
                    int updatedAtIndex = e0.h_2.s(cursor, "updatedAt");
                    int saleIdIndex = e0.h_2.s(cursor, "saleId");
                    int customerUidIndex = e0.h_2.s(cursor, "customerUid");
                    int customerTokenIndex = e0.h_2.s(cursor, "customerToken");
                    int deliveryFeeIndex = e0.h_2.s(cursor, "deliveryFee");
                    int statusPushedAtIndex = e0.h_2.s(cursor, "statusPushedAt");
                    Object order;
                    // Only the first row is mapped, giving one OnlineOrder without items, or null
                    // when there are no rows.
                    if (cursor.moveToFirst()) {
                        order = new OnlineOrder(cursor.getString(idIndex), cursor.getInt(orderNumberIndex), cursor.getString(customerNameIndex), cursor.getString(customerPhoneIndex), cursor.getString(addressIndex), OrderBillRow.fulfillmentFromString(this.dao, cursor.getString(modeIndex)), OrderBillRow.statusFromString(this.dao, cursor.getString(statusIndex)), cursor.getString(noteIndex), cursor.getDouble(totalIndex), cursor.getLong(placedAtIndex), cursor.getLong(updatedAtIndex), cursor.isNull(saleIdIndex) ? null : cursor.getString(saleIdIndex), cursor.getString(customerUidIndex), cursor.getString(customerTokenIndex), cursor.getDouble(deliveryFeeIndex), cursor.getLong(statusPushedAtIndex));
                    } else {
                        order = null;
                    }
                    return order;
                } finally {
                    cursor.close();
                    this.statement.n();
                }
            }
            case 5: {
                // Same column lookup and row mapping as variant 4, applied to every row instead of
                // the first.
                Cursor cursor = f8.b_2.D((w2.p_2) this.dao.database, this.statement, false);
                try {
                    int idIndex = e0.h_2.s(cursor, "id");
                    int orderNumberIndex = e0.h_2.s(cursor, "orderNumber");
                    int customerNameIndex = e0.h_2.s(cursor, "customerName");
                    int customerPhoneIndex = e0.h_2.s(cursor, "customerPhone");
                    int addressIndex = e0.h_2.s(cursor, "address");
                    int modeIndex = e0.h_2.s(cursor, "mode");
                    int statusIndex = e0.h_2.s(cursor, "status");
                    int noteIndex = e0.h_2.s(cursor, "note");
                    int totalIndex = e0.h_2.s(cursor, "total");
                    int placedAtIndex = e0.h_2.s(cursor, "placedAt");
                    int updatedAtIndex = e0.h_2.s(cursor, "updatedAt");
                    int saleIdIndex = e0.h_2.s(cursor, "saleId");
                    int customerUidIndex = e0.h_2.s(cursor, "customerUid");
                    int customerTokenIndex = e0.h_2.s(cursor, "customerToken");
                    int deliveryFeeIndex = e0.h_2.s(cursor, "deliveryFee");
                    int statusPushedAtIndex = e0.h_2.s(cursor, "statusPushedAt");
                    // The list is sized from the row count, and rows are added in cursor order.
                    ArrayList orders = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        orders.add(new OnlineOrder(cursor.getString(idIndex), cursor.getInt(orderNumberIndex), cursor.getString(customerNameIndex), cursor.getString(customerPhoneIndex), cursor.getString(addressIndex), OrderBillRow.fulfillmentFromString(this.dao, cursor.getString(modeIndex)), OrderBillRow.statusFromString(this.dao, cursor.getString(statusIndex)), cursor.getString(noteIndex), cursor.getDouble(totalIndex), cursor.getLong(placedAtIndex), cursor.getLong(updatedAtIndex), cursor.isNull(saleIdIndex) ? null : cursor.getString(saleIdIndex), cursor.getString(customerUidIndex), cursor.getString(customerTokenIndex), cursor.getDouble(deliveryFeeIndex), cursor.getLong(statusPushedAtIndex)));
                    }
                    return orders;
                } finally {
                    cursor.close();
                    this.statement.n();
                }
            }
            // Builds the same list as variant 5; the only difference is that n() is left to
            // finalize.
            case 6: {
                Cursor cursor = f8.b_2.D((w2.p_2) this.dao.database, this.statement, false);
                try {
                    int idIndex = e0.h_2.s(cursor, "id");
                    int orderNumberIndex = e0.h_2.s(cursor, "orderNumber");
                    int customerNameIndex = e0.h_2.s(cursor, "customerName");
                    int customerPhoneIndex = e0.h_2.s(cursor, "customerPhone");
                    int addressIndex = e0.h_2.s(cursor, "address");
                    int modeIndex = e0.h_2.s(cursor, "mode");
                    int statusIndex = e0.h_2.s(cursor, "status");
                    int noteIndex = e0.h_2.s(cursor, "note");
                    int totalIndex = e0.h_2.s(cursor, "total");
                    int placedAtIndex = e0.h_2.s(cursor, "placedAt");
                    int updatedAtIndex = e0.h_2.s(cursor, "updatedAt");
                    int saleIdIndex = e0.h_2.s(cursor, "saleId");
                    int customerUidIndex = e0.h_2.s(cursor, "customerUid");
                    int customerTokenIndex = e0.h_2.s(cursor, "customerToken");
                    int deliveryFeeIndex = e0.h_2.s(cursor, "deliveryFee");
                    int statusPushedAtIndex = e0.h_2.s(cursor, "statusPushedAt");
                    // An empty result gives an empty list rather than null.
                    ArrayList orders = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        orders.add(new OnlineOrder(cursor.getString(idIndex), cursor.getInt(orderNumberIndex), cursor.getString(customerNameIndex), cursor.getString(customerPhoneIndex), cursor.getString(addressIndex), OrderBillRow.fulfillmentFromString(this.dao, cursor.getString(modeIndex)), OrderBillRow.statusFromString(this.dao, cursor.getString(statusIndex)), cursor.getString(noteIndex), cursor.getDouble(totalIndex), cursor.getLong(placedAtIndex), cursor.getLong(updatedAtIndex), cursor.isNull(saleIdIndex) ? null : cursor.getString(saleIdIndex), cursor.getString(customerUidIndex), cursor.getString(customerTokenIndex), cursor.getDouble(deliveryFeeIndex), cursor.getLong(statusPushedAtIndex)));
                    }
                    return orders;
                } finally {
                    cursor.close();
                }
            }
            default: {
                // Same two-pass scheme as variant 0, but every row becomes an OrderWithItems
                // instead of only the first.
                w2.p_2 database = (w2.p_2) this.dao.database;
                database.c();
                try {
                    Cursor cursor = f8.b_2.D(database, this.statement, true);
                    try {
                        int idIndex = e0.h_2.s(cursor, "id");
                        int orderNumberIndex = e0.h_2.s(cursor, "orderNumber");
                        int customerNameIndex = e0.h_2.s(cursor, "customerName");
                        int customerPhoneIndex = e0.h_2.s(cursor, "customerPhone");
                        int addressIndex = e0.h_2.s(cursor, "address");
                        int modeIndex = e0.h_2.s(cursor, "mode");
                        int statusIndex = e0.h_2.s(cursor, "status");
                        int noteIndex = e0.h_2.s(cursor, "note");
                        int totalIndex = e0.h_2.s(cursor, "total");
                        int placedAtIndex = e0.h_2.s(cursor, "placedAt");
                        int updatedAtIndex = e0.h_2.s(cursor, "updatedAt");
                        int saleIdIndex = e0.h_2.s(cursor, "saleId");
                        int customerUidIndex = e0.h_2.s(cursor, "customerUid");
                        int customerTokenIndex = e0.h_2.s(cursor, "customerToken");
                        int deliveryFeeIndex = e0.h_2.s(cursor, "deliveryFee");
                        int statusPushedAtIndex = e0.h_2.s(cursor, "statusPushedAt");
                        w0.e_2 itemsByOrder = new w0.e_2(0);
                        // First pass over all rows, as in variant 0, to collect the id keys.
                        while (cursor.moveToNext()) {
                            String orderId = cursor.getString(idIndex);
                            if (!itemsByOrder.containsKey(orderId)) {
                                itemsByOrder.put(orderId, new ArrayList());
                            }
                        }
                        cursor.moveToPosition(-1);
                        this.dao.loadItemsByOrder(itemsByOrder);
                        // Sized from the row count; each entry takes the list stored in the map
                        // under that row's id.
                        ArrayList ordersWithItems = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            ordersWithItems.add(new OrderWithItems(new OnlineOrder(cursor.getString(idIndex), cursor.getInt(orderNumberIndex), cursor.getString(customerNameIndex), cursor.getString(customerPhoneIndex), cursor.getString(addressIndex), OrderBillRow.fulfillmentFromString(this.dao, cursor.getString(modeIndex)), OrderBillRow.statusFromString(this.dao, cursor.getString(statusIndex)), cursor.getString(noteIndex), cursor.getDouble(totalIndex), cursor.getLong(placedAtIndex), cursor.getLong(updatedAtIndex), cursor.isNull(saleIdIndex) ? null : cursor.getString(saleIdIndex), cursor.getString(customerUidIndex), cursor.getString(customerTokenIndex), cursor.getDouble(deliveryFeeIndex), cursor.getLong(statusPushedAtIndex)), (ArrayList) itemsByOrder.get(cursor.getString(idIndex))));
                        }
                        database.q();
                        return ordersWithItems;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.l();
                }
            }
        }
    }

    // Variants that do not release the statement inside call() release it here.
    @Override
    public void finalize() throws Throwable {
        // Cases 0, 1, 2, 6 and 7 call statement.n() and skip super.finalize(), while any other
        // variant only calls super.finalize().
        switch (this.variant) {
            case 0:
                this.statement.n();
                break;
            case 1:
                this.statement.n();
                break;
            case 2:
                this.statement.n();
                break;
            case 6:
                this.statement.n();
                break;
            case 7:
                this.statement.n();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
