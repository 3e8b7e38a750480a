/*
 * Runs a query against the owner's `source` and turns the resulting cursor into a list. Kind 0
 * maps each row to a `StockMovement`; any other kind collects column 0 of each row as strings. The
 * cursor is closed in a `finally` block on every path, including when a row fails to convert. For
 * kind 0, the query's `n()` is called from `finalize`; for other kinds it is called right after
 * the read.
 */
package app.shop;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RowReader implements Callable {
    public final int kind;
    public final CrossProcessHelper owner;
    /**
     * The query is owned by this object and is released at the point that the kind selects.
     */
    public final w2.q_2 query;

    public RowReader(CrossProcessHelper crossProcessHelper, w2.q_2 query, int kind) {
        this.kind = kind;
        this.owner = crossProcessHelper;
        this.query = query;
    }

    /**
     * Only kind 0 calls `n()` here. Every other kind defers to the superclass.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
                this.query.n();
                break;
            default:
                super.finalize();
                break;
        }
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                Cursor cursor = f8.b_2.D((w2.p_2) this.owner.source, this.query, false);
                try {
                    // Column positions are looked up once by name before the loop, so the column
                    // order of the query does not matter.
                    int index = e0.h_2.s(cursor, "id");
                    int index2 = e0.h_2.s(cursor, "productId");
                    int index3 = e0.h_2.s(cursor, "type");
                    int index4 = e0.h_2.s(cursor, "quantity");
                    int index5 = e0.h_2.s(cursor, "createdAt");
                    int index6 = e0.h_2.s(cursor, "refId");
                    int index7 = e0.h_2.s(cursor, "note");
                    int index8 = e0.h_2.s(cursor, "docId");
                    int index9 = e0.h_2.s(cursor, "byUid");
                    // Preallocates to the row count, so for example a cursor of 12 rows fills
                    // exactly 12 slots.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(index);
                        String productId = cursor.getString(index2);
                        String typeName = cursor.getString(index3);
                        // Throws `NullPointerException` early if the stored type is null, before
                        // the string switch.
                        typeName.getClass();
                        StockMovementType type;
                        // Maps the stored name to the enum. An unknown name throws
                        // `IllegalArgumentException` and aborts the whole read; the cursor is
                        // still closed by the `finally` block.
                        switch (typeName) {
                            case "ADJUSTMENT":
                                type = StockMovementType.ADJUSTMENT;
                                break;
                            case "STOCK_IN":
                                type = StockMovementType.STOCK_IN;
                                break;
                            case "PURCHASE":
                                type = StockMovementType.PURCHASE;
                                break;
                            case "OPENING":
                                type = StockMovementType.OPENING;
                                break;
                            case "SALE":
                                type = StockMovementType.SALE;
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(typeName));
                        }
                        long quantity = cursor.getLong(index4);
                        long createdAt = cursor.getLong(index5);
                        // `refId` is the only column read with a null check, so it is the only
                        // field allowed to be null.
                        String refId = cursor.isNull(index6) ? null : cursor.getString(index6);
                        String note = cursor.getString(index7);
                        String docId = cursor.getString(index8);
                        String byUid = cursor.getString(index9);
                        arrayList.add(new StockMovement(id, productId, type, quantity, createdAt, refId, note, docId, byUid));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            default: {
                Cursor cursor2 = f8.b_2.D((w2.p_2) this.owner.source, this.query, false);
                try {
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        // Only column 0 is read. Rows with more columns keep only their first
                        // value.
                        arrayList2.add(cursor2.getString(0));
                    }
                    return arrayList2;
                } finally {
                    cursor2.close();
                    this.query.n();
                }
            }
        }
    }
}
