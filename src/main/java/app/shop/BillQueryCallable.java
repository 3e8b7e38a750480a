/*
 * Runs one of several Room queries, chosen by variant, against the owner's database and maps the
 * cursor into a result. Results are a single Sale, a list or single SaleWithItems, a list of
 * strings, or a Long or Integer from column 0. Variants 2 to 4 run inside a transaction and read
 * the cursor twice. The first pass collects each distinct sale id into a map of empty lists,
 * owner.fillSaleItems receives that map, and the second pass pairs each sale with its id's list.
 * Variants 0, 1, 6 and the default release the query when the call ends; variants 2 to 5 release
 * it in finalize.
 */
package app.shop;

import android.database.Cursor;

import collection.ArrayMap2;
import cursors.CursorColumns;
import dbutil.DbUtil;
import room.RoomDatabase;
import room.RoomQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BillQueryCallable implements Callable {
    /**
     * Picks the branch: 0 gives a single Sale or null, 1 an Integer, 2 and 3 a list of
     * SaleWithItems, 4 a single SaleWithItems or null, 5 and 6 a list of strings, and any other
     * value a Long.
     */
    public final int variant;

    public BillQueryCallable(SettingsRowBinding settingsRowBinding, RoomQuery roomQuery, int variant) {
        this.variant = variant;
        this.owner = settingsRowBinding;
        this.query = roomQuery;
    }

    /**
     * Provides the database, the payment-mode conversion and fillSaleItems for every branch.
     */
    public final SettingsRowBinding owner;
    /**
     * Supplies the SQL and bindings; it may be released at most once, either in call or in
     * finalize depending on the variant.
     */
    public final RoomQuery query;

    @Override
    public final Object call() {
        Long longResult;
        String customerId;
        Integer intResult;
        SaleWithItems saleWithItems;
        switch (this.variant) {
            case 0: {
                Cursor cursor = DbUtil.query((RoomDatabase) this.owner.database, this.query, false);
                try {
                    // Column indices are looked up by name once, so the select order in the SQL
                    // does not matter, but all eleven columns must be present.
                    int idIndex = CursorColumns.getColumnIndexOrThrow(cursor, "id");
                    int billNumberIndex = CursorColumns.getColumnIndexOrThrow(cursor, "billNumber");
                    int createdAtIndex = CursorColumns.getColumnIndexOrThrow(cursor, "createdAt");
                    int totalIndex = CursorColumns.getColumnIndexOrThrow(cursor, "total");
                    int costTotalIndex = CursorColumns.getColumnIndexOrThrow(cursor, "costTotal");
                    int paymentModeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "paymentMode");
                    int customerIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "customerId");
                    int itemCountIndex = CursorColumns.getColumnIndexOrThrow(cursor, "itemCount");
                    int soldByUidIndex = CursorColumns.getColumnIndexOrThrow(cursor, "soldByUid");
                    int soldByNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "soldByName");
                    int billPrefixIndex = CursorColumns.getColumnIndexOrThrow(cursor, "billPrefix");
                    Sale sale = null;
                    // Only the first row is mapped; an empty result returns null.
                    if (cursor.moveToFirst()) {
                        String saleId = cursor.getString(idIndex);
                        long billNumber = cursor.getLong(billNumberIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        double total = cursor.getDouble(totalIndex);
                        double costTotal = cursor.getDouble(costTotalIndex);
                        // The stored text is turned into a PaymentMode through the owner's
                        // converter.
                        PaymentMode paymentMode = SettingsRowBinding.toPaymentMode(this.owner, cursor.getString(paymentModeIndex));
                        // A NULL customer column maps to a null customerId, so sales without a
                        // customer stay distinct from an empty id.
                        if (cursor.isNull(customerIdIndex)) {
                            customerId = null;
                        } else {
                            customerId = cursor.getString(customerIdIndex);
                        }
                        sale = new Sale(saleId, billNumber, createdAt, total, costTotal, paymentMode, customerId, cursor.getInt(itemCountIndex), cursor.getString(soldByUidIndex), cursor.getString(soldByNameIndex), cursor.getString(billPrefixIndex));
                    }
                    return sale;
                } finally {
                    // Closing the cursor and releasing the query in finally makes this object
                    // single-use for variant 0.
                    cursor.close();
                    this.query.release();
                }
            }
            // Variant 1 leaves the switch and is handled by the integer read after it.
            case 1:
                break;
            case 2: {
                SettingsRowBinding dao = this.owner;
                RoomDatabase database = (RoomDatabase) dao.database;
                // The transaction covers both cursor passes and the item loading in fillSaleItems,
                // so sales and their items come from one consistent read.
                database.beginTransaction();
                try {
                    Cursor cursor = DbUtil.query(database, query, true);
                    try {
                        int idIndex = CursorColumns.getColumnIndexOrThrow(cursor, "id");
                        int billNumberIndex = CursorColumns.getColumnIndexOrThrow(cursor, "billNumber");
                        int createdAtIndex = CursorColumns.getColumnIndexOrThrow(cursor, "createdAt");
                        int totalIndex = CursorColumns.getColumnIndexOrThrow(cursor, "total");
                        int costTotalIndex = CursorColumns.getColumnIndexOrThrow(cursor, "costTotal");
                        int paymentModeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "paymentMode");
                        int customerIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "customerId");
                        int itemCountIndex = CursorColumns.getColumnIndexOrThrow(cursor, "itemCount");
                        int soldByUidIndex = CursorColumns.getColumnIndexOrThrow(cursor, "soldByUid");
                        int soldByNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "soldByName");
                        int billPrefixIndex = CursorColumns.getColumnIndexOrThrow(cursor, "billPrefix");
                        // Each sale id gets a single list; a repeated id keeps its first list, so
                        // duplicate rows share the same items.
                        ArrayMap2 itemsBySaleId = new ArrayMap2(0);
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(idIndex);
                            if (!itemsBySaleId.containsKey(key)) {
                                itemsBySaleId.put(key, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row; without it the second moveToNext loop
                        // would start past the end and build nothing.
                        cursor.moveToPosition(-1);
                        // The map is passed with its empty lists in place, and those same list
                        // objects are the ones attached to the sales below.
                        dao.fillSaleItems(itemsBySaleId);
                        // Sized to the row count, because one SaleWithItems is added per row.
                        ArrayList sales = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String saleId = cursor.getString(idIndex);
                            long billNumber = cursor.getLong(billNumberIndex);
                            long createdAt = cursor.getLong(createdAtIndex);
                            double total = cursor.getDouble(totalIndex);
                            double costTotal = cursor.getDouble(costTotalIndex);
                            PaymentMode paymentMode = SettingsRowBinding.toPaymentMode(dao, cursor.getString(paymentModeIndex));
                            if (cursor.isNull(customerIdIndex)) {
                                customerId = null;
                            } else {
                                customerId = cursor.getString(customerIdIndex);
                            }
                            Sale sale = new Sale(saleId, billNumber, createdAt, total, costTotal, paymentMode, customerId, cursor.getInt(itemCountIndex), cursor.getString(soldByUidIndex), cursor.getString(soldByNameIndex), cursor.getString(billPrefixIndex));
                            // The items list is found by sale id, so two rows with the same id
                            // point at the same list.
                            saleWithItems = new SaleWithItems(sale, (ArrayList) itemsBySaleId.get(cursor.getString(idIndex)));
                            sales.add(saleWithItems);
                        }
                        // The transaction is marked successful only after every row maps. If
                        // anything throws, the inner catch closes the cursor and the outer catch
                        // ends the transaction without that mark.
                        database.setTransactionSuccessful();
                        cursor.close();
                        database.endTransaction();
                        return sales;
                    } catch (Throwable th2) {
                        cursor.close();
                        throw th2;
                    }
                } catch (Throwable th3) {
                    database.endTransaction();
                    throw th3;
                }
            }
            // Same two-pass build as variant 2; only the query supplied by the caller differs.
            case 3: {
                SettingsRowBinding dao = this.owner;
                RoomDatabase database = (RoomDatabase) dao.database;
                database.beginTransaction();
                try {
                    Cursor cursor = DbUtil.query(database, query, true);
                    try {
                        int idIndex = CursorColumns.getColumnIndexOrThrow(cursor, "id");
                        int billNumberIndex = CursorColumns.getColumnIndexOrThrow(cursor, "billNumber");
                        int createdAtIndex = CursorColumns.getColumnIndexOrThrow(cursor, "createdAt");
                        int totalIndex = CursorColumns.getColumnIndexOrThrow(cursor, "total");
                        int costTotalIndex = CursorColumns.getColumnIndexOrThrow(cursor, "costTotal");
                        int paymentModeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "paymentMode");
                        int customerIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "customerId");
                        int itemCountIndex = CursorColumns.getColumnIndexOrThrow(cursor, "itemCount");
                        int soldByUidIndex = CursorColumns.getColumnIndexOrThrow(cursor, "soldByUid");
                        int soldByNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "soldByName");
                        int billPrefixIndex = CursorColumns.getColumnIndexOrThrow(cursor, "billPrefix");
                        ArrayMap2 itemsBySaleId = new ArrayMap2(0);
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(idIndex);
                            if (!itemsBySaleId.containsKey(key)) {
                                itemsBySaleId.put(key, new ArrayList());
                            }
                        }
                        cursor.moveToPosition(-1);
                        dao.fillSaleItems(itemsBySaleId);
                        ArrayList sales = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String saleId = cursor.getString(idIndex);
                            long billNumber = cursor.getLong(billNumberIndex);
                            long createdAt = cursor.getLong(createdAtIndex);
                            double total = cursor.getDouble(totalIndex);
                            double costTotal = cursor.getDouble(costTotalIndex);
                            PaymentMode paymentMode = SettingsRowBinding.toPaymentMode(dao, cursor.getString(paymentModeIndex));
                            if (cursor.isNull(customerIdIndex)) {
                                customerId = null;
                            } else {
                                customerId = cursor.getString(customerIdIndex);
                            }
                            Sale sale = new Sale(saleId, billNumber, createdAt, total, costTotal, paymentMode, customerId, cursor.getInt(itemCountIndex), cursor.getString(soldByUidIndex), cursor.getString(soldByNameIndex), cursor.getString(billPrefixIndex));
                            String itemsKey = cursor.getString(idIndex);
                            sales.add(new SaleWithItems(sale, (ArrayList) itemsBySaleId.get(itemsKey)));
                        }
                        database.setTransactionSuccessful();
                        cursor.close();
                        database.endTransaction();
                        return sales;
                    } catch (Throwable th4) {
                        cursor.close();
                        throw th4;
                    }
                } catch (Throwable th5) {
                    database.endTransaction();
                    throw th5;
                }
            }
            // Variant 4 still fills items for every row in the first pass, but only the first row
            // becomes the result.
            case 4: {
                SettingsRowBinding dao = this.owner;
                RoomDatabase database = (RoomDatabase) dao.database;
                database.beginTransaction();
                try {
                    Cursor cursor = DbUtil.query(database, query, true);
                    try {
                        int idIndex = CursorColumns.getColumnIndexOrThrow(cursor, "id");
                        int billNumberIndex = CursorColumns.getColumnIndexOrThrow(cursor, "billNumber");
                        int createdAtIndex = CursorColumns.getColumnIndexOrThrow(cursor, "createdAt");
                        int totalIndex = CursorColumns.getColumnIndexOrThrow(cursor, "total");
                        int costTotalIndex = CursorColumns.getColumnIndexOrThrow(cursor, "costTotal");
                        int paymentModeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "paymentMode");
                        int customerIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "customerId");
                        int itemCountIndex = CursorColumns.getColumnIndexOrThrow(cursor, "itemCount");
                        int soldByUidIndex = CursorColumns.getColumnIndexOrThrow(cursor, "soldByUid");
                        int soldByNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "soldByName");
                        int billPrefixIndex = CursorColumns.getColumnIndexOrThrow(cursor, "billPrefix");
                        ArrayMap2 itemsBySaleId = new ArrayMap2(0);
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(idIndex);
                            if (!itemsBySaleId.containsKey(key)) {
                                itemsBySaleId.put(key, new ArrayList());
                            }
                        }
                        cursor.moveToPosition(-1);
                        dao.fillSaleItems(itemsBySaleId);
                        if (cursor.moveToFirst()) {
                            String saleId = cursor.getString(idIndex);
                            long billNumber = cursor.getLong(billNumberIndex);
                            long createdAt = cursor.getLong(createdAtIndex);
                            double total = cursor.getDouble(totalIndex);
                            double costTotal = cursor.getDouble(costTotalIndex);
                            PaymentMode paymentMode = SettingsRowBinding.toPaymentMode(dao, cursor.getString(paymentModeIndex));
                            if (cursor.isNull(customerIdIndex)) {
                                customerId = null;
                            } else {
                                customerId = cursor.getString(customerIdIndex);
                            }
                            saleWithItems = new SaleWithItems(new Sale(saleId, billNumber, createdAt, total, costTotal, paymentMode, customerId, cursor.getInt(itemCountIndex), cursor.getString(soldByUidIndex), cursor.getString(soldByNameIndex), cursor.getString(billPrefixIndex)), (ArrayList) itemsBySaleId.get(cursor.getString(idIndex)));
                        } else {
                            // An empty cursor yields null, yet the transaction is still committed.
                            saleWithItems = null;
                        }
                        database.setTransactionSuccessful();
                        cursor.close();
                        database.endTransaction();
                        return saleWithItems;
                    } catch (Throwable th6) {
                        cursor.close();
                        throw th6;
                    }
                } catch (Throwable th7) {
                    database.endTransaction();
                    throw th7;
                }
            }
            // Collects column 0 of every row as a string. The cursor is closed here, and the query
            // is released in finalize for this variant.
            case 5: {
                Cursor cursor = DbUtil.query((RoomDatabase) this.owner.database, this.query, false);
                try {
                    ArrayList values = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        values.add(cursor.getString(0));
                    }
                    return values;
                } finally {
                    cursor.close();
                }
            }
            // Same as variant 5, except that the query is released when the call ends.
            case 6: {
                RoomDatabase database = (RoomDatabase) this.owner.database;
                RoomQuery roomQuery = this.query;
                Cursor cursor = DbUtil.query(database, roomQuery, false);
                try {
                    ArrayList values = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        values.add(cursor.getString(0));
                    }
                    return values;
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
            }
            // Reads column 0 of the first row as a long; a single-value query returning 7 gives
            // 7L, and no rows gives 0L.
            default: {
                Cursor cursor = DbUtil.query((RoomDatabase) this.owner.database, this.query, false);
                try {
                    if (cursor.moveToFirst()) {
                        longResult = Long.valueOf(cursor.getLong(0));
                    } else {
                        longResult = 0L;
                    }
                    return longResult;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }
        // Reached only by variant 1, which reads column 0 as an int and returns 0 when there are
        // no rows.
        RoomDatabase database = (RoomDatabase) this.owner.database;
        RoomQuery roomQuery = this.query;
        Cursor cursor = DbUtil.query(database, roomQuery, false);
        try {
            if (cursor.moveToFirst()) {
                intResult = Integer.valueOf(cursor.getInt(0));
            } else {
                intResult = 0;
            }
            return intResult;
        } finally {
            cursor.close();
            roomQuery.release();
        }
    }

    /**
     * Variants 2 to 5 release the query only when the object is collected. All other variants
     * release it inside call, so they only run the superclass finalizer.
     */
    @Override // java.lang.Object
    public void finalize() throws Throwable {
        switch (this.variant) {
            case 2:
                query.release();
                break;
            case 3:
                query.release();
                break;
            case 4:
                query.release();
                break;
            case 5:
                query.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
