/*
 * Runs one of four read queries against the shop database, picked by queryKind, and maps each
 * cursor row into shop types. Kinds 0 and 1 return a list of suppliers, the second with a total
 * and a count per supplier; kind 2 returns the first matching supplier or null; every other kind
 * returns purchases with their item lists. Each cursor is closed in a finally block whether the
 * mapping succeeds or throws.
 */
package app.shop;

import android.database.Cursor;

import com.brirora.shop.ShopDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ShopQueryTask implements Callable {

    public final int queryKind;
    public final SupplierDao dao;

    public final w2.q_2 statement;

    public ShopQueryTask(SupplierDao dao, final w2.q_2 statement, final int queryKind) {
        this.queryKind = queryKind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.queryKind) {
            case 0:
                final Cursor cursor = f8.DbUtil.query((ShopDatabase_Impl) this.dao.database, this.statement, false);
                ArrayList list;
                try {
                    // Column positions are looked up once by name before the loop, and every row
                    // is then read by those positions.
                    final int index = e0.CursorColumns.columnIndex(cursor, "id");
                    final int index2 = e0.CursorColumns.columnIndex(cursor, "name");
                    final int index3 = e0.CursorColumns.columnIndex(cursor, "phone");
                    final int index4 = e0.CursorColumns.columnIndex(cursor, "createdAt");
                    // getCount only sizes the list; rows are added in cursor order, so three rows
                    // give a three-element list.
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Supplier takes createdAt first, then id, name and phone.
                        final Supplier supplier = new Supplier(cursor.getLong(index4), cursor.getString(index), cursor.getString(index2), cursor.getString(index3));
                        list.add(supplier);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            case 1:
                final Cursor cursor2 = f8.DbUtil.query((ShopDatabase_Impl) this.dao.database, this.statement, false);
                try {
                    final int index9 = e0.CursorColumns.columnIndex(cursor2, "id");
                    final int index10 = e0.CursorColumns.columnIndex(cursor2, "name");
                    final int index11 = e0.CursorColumns.columnIndex(cursor2, "phone");
                    final int index12 = e0.CursorColumns.columnIndex(cursor2, "createdAt");
                    final int index13 = e0.CursorColumns.columnIndex(cursor2, "totalPurchased");
                    final int index14 = e0.CursorColumns.columnIndex(cursor2, "purchaseCount");
                    list = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        // totalPurchased is read as a double and purchaseCount as an int, and both
                        // are stored beside the supplier.
                        final SupplierWithTotal row = new SupplierWithTotal(new Supplier(cursor2.getLong(index12), cursor2.getString(index9), cursor2.getString(index10), cursor2.getString(index11)), cursor2.getDouble(index13), cursor2.getInt(index14));
                        list.add(row);
                    }
                } finally {
                    cursor2.close();
                }
                return list;
            case 2:
                Supplier found = null;
                final Cursor cursor3 = f8.DbUtil.query((ShopDatabase_Impl) this.dao.database, this.statement, false);
                try {
                    final int index15 = e0.CursorColumns.columnIndex(cursor3, "id");
                    final int index16 = e0.CursorColumns.columnIndex(cursor3, "name");
                    final int index17 = e0.CursorColumns.columnIndex(cursor3, "phone");
                    final int index18 = e0.CursorColumns.columnIndex(cursor3, "createdAt");
                    // Only the first row is read; with no rows, found stays null and null is
                    // returned.
                    if (cursor3.moveToFirst()) {
                        found = new Supplier(cursor3.getLong(index18), cursor3.getString(index15), cursor3.getString(index16), cursor3.getString(index17));
                    }
                } finally {
                    cursor3.close();
                }
                return found;
            default:
                final w2.p_2 db = (ShopDatabase_Impl) this.dao.database;
                // c() runs before the query and l() in the outer finally, so l() runs even when
                // reading throws, while q() is reached only after every row has been mapped.
                db.c();
                try {
                    // This is the only kind that passes true as the third argument of
                    // DbUtil.query.
                    final Cursor cursor4 = f8.DbUtil.query(db, this.statement, true);
                    try {
                        final int index19 = e0.CursorColumns.columnIndex(cursor4, "id");
                        final int index20 = e0.CursorColumns.columnIndex(cursor4, "supplierId");
                        final int index21 = e0.CursorColumns.columnIndex(cursor4, "billNumber");
                        final int index22 = e0.CursorColumns.columnIndex(cursor4, "createdAt");
                        final int index23 = e0.CursorColumns.columnIndex(cursor4, "total");
                        final int index24 = e0.CursorColumns.columnIndex(cursor4, "itemCount");
                        final w0.e_2 map = new w0.e_2(0);
                        // First pass: each distinct purchase id gets one empty list, so duplicate
                        // ids share a single entry.
                        while (cursor4.moveToNext()) {
                            final String key = cursor4.getString(index19);
                            if (!map.containsKey(key)) {
                                map.put(key, new ArrayList());
                            }
                        }
                        // Moving to position -1 rewinds the cursor so the second loop starts again
                        // at the first row.
                        cursor4.moveToPosition(-1);
                        // fetchItems receives the id-to-list map before the second pass, and each
                        // purchase row then takes the list stored under its id.
                        this.dao.fetchItems(map);
                        list = new ArrayList(cursor4.getCount());
                        while (cursor4.moveToNext()) {
                            // A null supplierId column gives the Order a null supplier id rather
                            // than a string read from a null cell.
                            final PurchaseWithItems row = new PurchaseWithItems(new Order(cursor4.getString(index19), cursor4.isNull(index20) ? null : cursor4.getString(index20), cursor4.getString(index21), cursor4.getLong(index22), cursor4.getDouble(index23), cursor4.getInt(index24)), (ArrayList) map.get(cursor4.getString(index19)));
                            list.add(row);
                        }
                        db.q();
                        return list;
                    } finally {
                        cursor4.close();
                    }
                } finally {
                    db.l();
                }
        }
    }

    @Override
    public final void finalize() {
        // The switch has only a default branch, so statement.n() is called for every queryKind
        // when the task is finalized.
        switch (this.queryKind) {
            default:
                this.statement.n();
        }
    }
}
