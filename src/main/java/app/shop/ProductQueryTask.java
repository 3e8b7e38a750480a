/*
 * Runs one Room query as a Callable and turns the cursor into the shape its int kind asks for.
 * Kinds 0, 3 and 4 return a list of InventoryItem rows, and kind 1 returns a single InventoryItem
 * or null. Kind 2 and every kind without its own case return an Integer taken from the first
 * column of the first row. Each case opens the cursor with DbUtil.query on the dao's database,
 * reads it, and closes it in a finally block. Kinds 1, 2 and 4 release the query in that same
 * finally block.
 */
package app.shop;

import android.database.Cursor;

import com.brirora.shop.ShopDatabase_Impl;
import cursors.CursorColumns;
import dbaccess.DbUtil;
import sqlquery.RoomQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ProductQueryTask implements Callable {
    /**
     * Decides both the result shape in call() and whether finalize releases the query.
     */
    public final int kind;
    /**
     * Provides the database the query runs against and the toUnitType converter applied to each
     * mapped row.
     */
    public final ActivityBinding dao;
    /**
     * Kinds 1, 2 and 4 release it at the end of call(); finalize releases it for kinds 0, 3 and 5.
     */
    public final RoomQuery query;

    /**
     * The argument order differs from the field order: kind comes last.
     */
    public ProductQueryTask(ActivityBinding dao, RoomQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    // Kinds 0, 3 and 5 keep their query alive after call(); it is released here.
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
            case 3:
            case 5:
                this.query.release();
                return;
            // Kinds 1, 2 and 4 have already released their query in call(), so this branch leaves
            // it alone.
            default:
                super.finalize();
                return;
        }
    }

    /**
     * Returns a raw Object: a List of InventoryItem, an InventoryItem or null, or an Integer,
     * depending on kind, so each caller must cast to the shape its kind produces.
     */
    @Override // java.util.concurrent.Callable
    public final java.lang.Object call() {
        // In every case the cursor is closed in a finally block, so it is closed whether mapping
        // succeeds or throws partway through a row.
        switch (this.kind) {
            case 0: {
                ActivityBinding self = this.dao;
                // The dao's database is cast to ShopDatabase_Impl; a database of any other class
                // throws ClassCastException here, before any cursor is opened.
                Cursor cursor = DbUtil.query((ShopDatabase_Impl) self.database, this.query, false);
                try {
                    // Column positions are found by name once, before any row is read, so each row
                    // is read by index and the order of columns in the result does not matter.
                    int idIndex = CursorColumns.columnIndex(cursor, "id");
                    int barcodeIndex = CursorColumns.columnIndex(cursor, "barcode");
                    int frontPhotoPathIndex = CursorColumns.columnIndex(cursor, "frontPhotoPath");
                    int ingredientsPhotoPathIndex = CursorColumns.columnIndex(cursor, "ingredientsPhotoPath");
                    int priceIndex = CursorColumns.columnIndex(cursor, "price");
                    int stockIndex = CursorColumns.columnIndex(cursor, "stock");
                    int updatedAtIndex = CursorColumns.columnIndex(cursor, "updatedAt");
                    int nameIndex = CursorColumns.columnIndex(cursor, "name");
                    int brandIndex = CursorColumns.columnIndex(cursor, "brand");
                    int packSizeIndex = CursorColumns.columnIndex(cursor, "packSize");
                    int departmentIndex = CursorColumns.columnIndex(cursor, "department");
                    int categoryIndex = CursorColumns.columnIndex(cursor, "category");
                    int unitTypeIndex = CursorColumns.columnIndex(cursor, "unitType");
                    int costPriceIndex = CursorColumns.columnIndex(cursor, "costPrice");
                    int mrpIndex = CursorColumns.columnIndex(cursor, "mrp");
                    int reorderLevelIndex = CursorColumns.columnIndex(cursor, "reorderLevel");
                    int expiryDateIndex = CursorColumns.columnIndex(cursor, "expiryDate");
                    int supplierIdIndex = CursorColumns.columnIndex(cursor, "supplierId");
                    int createdAtIndex = CursorColumns.columnIndex(cursor, "createdAt");
                    int syncedAtIndex = CursorColumns.columnIndex(cursor, "syncedAt");
                    int sharedStockIndex = CursorColumns.columnIndex(cursor, "sharedStock");
                    int pendingDeltaIndex = CursorColumns.columnIndex(cursor, "pendingDelta");
                    int sharedAtIndex = CursorColumns.columnIndex(cursor, "sharedAt");
                    // Presized to the row count; an empty result gives an empty list, never null.
                    ArrayList items = new ArrayList(cursor.getCount());
                    // moveToNext starts before the first row, so each row is visited once. Only
                    // expiryDate and supplierId are checked with isNull and become null. Every
                    // other column goes straight through a primitive or String getter, and the
                    // unitType text passes through ActivityBinding.toUnitType.
                    while (cursor.moveToNext()) {
                        items.add(new InventoryItem(cursor.getString(idIndex), cursor.getString(barcodeIndex), cursor.getString(frontPhotoPathIndex), cursor.getString(ingredientsPhotoPathIndex), cursor.getDouble(priceIndex), cursor.getLong(stockIndex), cursor.getLong(updatedAtIndex), cursor.getString(nameIndex), cursor.getString(brandIndex), cursor.getString(packSizeIndex), cursor.getString(departmentIndex), cursor.getString(categoryIndex), ActivityBinding.toUnitType(self, cursor.getString(unitTypeIndex)), cursor.getDouble(costPriceIndex), cursor.getDouble(mrpIndex), cursor.getLong(reorderLevelIndex), cursor.isNull(expiryDateIndex) ? null : Long.valueOf(cursor.getLong(expiryDateIndex)), cursor.isNull(supplierIdIndex) ? null : cursor.getString(supplierIdIndex), cursor.getLong(createdAtIndex), cursor.getLong(syncedAtIndex), cursor.getLong(sharedStockIndex), cursor.getLong(pendingDeltaIndex), cursor.getLong(sharedAtIndex)));
                    }
                    // The query is left open here; kind 0 relies on finalize to release it, so the
                    // same task can run call() again with it.
                    return items;
                } finally {
                    cursor.close();
                }
            }
            // Same column mapping as case 0, applied to at most one row.
            case 1: {
                ActivityBinding self = this.dao;
                Cursor cursor = DbUtil.query((ShopDatabase_Impl) self.database, this.query, false);
                try {
                    int idIndex = CursorColumns.columnIndex(cursor, "id");
                    int barcodeIndex = CursorColumns.columnIndex(cursor, "barcode");
                    int frontPhotoPathIndex = CursorColumns.columnIndex(cursor, "frontPhotoPath");
                    int ingredientsPhotoPathIndex = CursorColumns.columnIndex(cursor, "ingredientsPhotoPath");
                    int priceIndex = CursorColumns.columnIndex(cursor, "price");
                    int stockIndex = CursorColumns.columnIndex(cursor, "stock");
                    int updatedAtIndex = CursorColumns.columnIndex(cursor, "updatedAt");
                    int nameIndex = CursorColumns.columnIndex(cursor, "name");
                    int brandIndex = CursorColumns.columnIndex(cursor, "brand");
                    int packSizeIndex = CursorColumns.columnIndex(cursor, "packSize");
                    int departmentIndex = CursorColumns.columnIndex(cursor, "department");
                    int categoryIndex = CursorColumns.columnIndex(cursor, "category");
                    int unitTypeIndex = CursorColumns.columnIndex(cursor, "unitType");
                    int costPriceIndex = CursorColumns.columnIndex(cursor, "costPrice");
                    int mrpIndex = CursorColumns.columnIndex(cursor, "mrp");
                    int reorderLevelIndex = CursorColumns.columnIndex(cursor, "reorderLevel");
                    int expiryDateIndex = CursorColumns.columnIndex(cursor, "expiryDate");
                    int supplierIdIndex = CursorColumns.columnIndex(cursor, "supplierId");
                    int createdAtIndex = CursorColumns.columnIndex(cursor, "createdAt");
                    int syncedAtIndex = CursorColumns.columnIndex(cursor, "syncedAt");
                    int sharedStockIndex = CursorColumns.columnIndex(cursor, "sharedStock");
                    int pendingDeltaIndex = CursorColumns.columnIndex(cursor, "pendingDelta");
                    int sharedAtIndex = CursorColumns.columnIndex(cursor, "sharedAt");
                    // Stays null when the cursor has no rows, and that null is what the caller
                    // receives.
                    InventoryItem inventoryItem = null;
                    // Only the first row is mapped; any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        inventoryItem = new InventoryItem(cursor.getString(idIndex), cursor.getString(barcodeIndex), cursor.getString(frontPhotoPathIndex), cursor.getString(ingredientsPhotoPathIndex), cursor.getDouble(priceIndex), cursor.getLong(stockIndex), cursor.getLong(updatedAtIndex), cursor.getString(nameIndex), cursor.getString(brandIndex), cursor.getString(packSizeIndex), cursor.getString(departmentIndex), cursor.getString(categoryIndex), ActivityBinding.toUnitType(self, cursor.getString(unitTypeIndex)), cursor.getDouble(costPriceIndex), cursor.getDouble(mrpIndex), cursor.getLong(reorderLevelIndex), cursor.isNull(expiryDateIndex) ? null : Long.valueOf(cursor.getLong(expiryDateIndex)), cursor.isNull(supplierIdIndex) ? null : cursor.getString(supplierIdIndex), cursor.getLong(createdAtIndex), cursor.getLong(syncedAtIndex), cursor.getLong(sharedStockIndex), cursor.getLong(pendingDeltaIndex), cursor.getLong(sharedAtIndex));
                    }
                    return inventoryItem;
                } finally {
                    cursor.close();
                    // The release comes after the close in the same finally, so the query is freed
                    // even when building the item throws.
                    this.query.release();
                }
            }
            // Scalar result: the int in the first column of the first row.
            case 2: {
                Cursor cursor = DbUtil.query((ShopDatabase_Impl) this.dao.database, this.query, false);
                try {
                    // If the query yields one row whose first column is 42, the result is 42; if
                    // it yields no rows, the result is 0, so an empty result and a stored zero
                    // look the same.
                    return Integer.valueOf(cursor.moveToFirst() ? cursor.getInt(0) : 0);
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
            // Maps rows exactly as case 0 does, and like case 0 it leaves the query open for
            // finalize to release.
            case 3: {
                ActivityBinding self = this.dao;
                Cursor cursor = DbUtil.query((ShopDatabase_Impl) self.database, this.query, false);
                try {
                    int idIndex = CursorColumns.columnIndex(cursor, "id");
                    int barcodeIndex = CursorColumns.columnIndex(cursor, "barcode");
                    int frontPhotoPathIndex = CursorColumns.columnIndex(cursor, "frontPhotoPath");
                    int ingredientsPhotoPathIndex = CursorColumns.columnIndex(cursor, "ingredientsPhotoPath");
                    int priceIndex = CursorColumns.columnIndex(cursor, "price");
                    int stockIndex = CursorColumns.columnIndex(cursor, "stock");
                    int updatedAtIndex = CursorColumns.columnIndex(cursor, "updatedAt");
                    int nameIndex = CursorColumns.columnIndex(cursor, "name");
                    int brandIndex = CursorColumns.columnIndex(cursor, "brand");
                    int packSizeIndex = CursorColumns.columnIndex(cursor, "packSize");
                    int departmentIndex = CursorColumns.columnIndex(cursor, "department");
                    int categoryIndex = CursorColumns.columnIndex(cursor, "category");
                    int unitTypeIndex = CursorColumns.columnIndex(cursor, "unitType");
                    int costPriceIndex = CursorColumns.columnIndex(cursor, "costPrice");
                    int mrpIndex = CursorColumns.columnIndex(cursor, "mrp");
                    int reorderLevelIndex = CursorColumns.columnIndex(cursor, "reorderLevel");
                    int expiryDateIndex = CursorColumns.columnIndex(cursor, "expiryDate");
                    int supplierIdIndex = CursorColumns.columnIndex(cursor, "supplierId");
                    int createdAtIndex = CursorColumns.columnIndex(cursor, "createdAt");
                    int syncedAtIndex = CursorColumns.columnIndex(cursor, "syncedAt");
                    int sharedStockIndex = CursorColumns.columnIndex(cursor, "sharedStock");
                    int pendingDeltaIndex = CursorColumns.columnIndex(cursor, "pendingDelta");
                    int sharedAtIndex = CursorColumns.columnIndex(cursor, "sharedAt");
                    // As in case 0, a result with no rows gives an empty list rather than null.
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        items.add(new InventoryItem(cursor.getString(idIndex), cursor.getString(barcodeIndex), cursor.getString(frontPhotoPathIndex), cursor.getString(ingredientsPhotoPathIndex), cursor.getDouble(priceIndex), cursor.getLong(stockIndex), cursor.getLong(updatedAtIndex), cursor.getString(nameIndex), cursor.getString(brandIndex), cursor.getString(packSizeIndex), cursor.getString(departmentIndex), cursor.getString(categoryIndex), ActivityBinding.toUnitType(self, cursor.getString(unitTypeIndex)), cursor.getDouble(costPriceIndex), cursor.getDouble(mrpIndex), cursor.getLong(reorderLevelIndex), cursor.isNull(expiryDateIndex) ? null : Long.valueOf(cursor.getLong(expiryDateIndex)), cursor.isNull(supplierIdIndex) ? null : cursor.getString(supplierIdIndex), cursor.getLong(createdAtIndex), cursor.getLong(syncedAtIndex), cursor.getLong(sharedStockIndex), cursor.getLong(pendingDeltaIndex), cursor.getLong(sharedAtIndex)));
                    }
                    return items;
                } finally {
                    cursor.close();
                }
            }
            // Same list mapping as cases 0 and 3; the only difference is that the query is
            // released in the finally block after the cursor closes.
            case 4: {
                ActivityBinding self = this.dao;
                Cursor cursor = DbUtil.query((ShopDatabase_Impl) self.database, this.query, false);
                try {
                    int idIndex = CursorColumns.columnIndex(cursor, "id");
                    int barcodeIndex = CursorColumns.columnIndex(cursor, "barcode");
                    int frontPhotoPathIndex = CursorColumns.columnIndex(cursor, "frontPhotoPath");
                    int ingredientsPhotoPathIndex = CursorColumns.columnIndex(cursor, "ingredientsPhotoPath");
                    int priceIndex = CursorColumns.columnIndex(cursor, "price");
                    int stockIndex = CursorColumns.columnIndex(cursor, "stock");
                    int updatedAtIndex = CursorColumns.columnIndex(cursor, "updatedAt");
                    int nameIndex = CursorColumns.columnIndex(cursor, "name");
                    int brandIndex = CursorColumns.columnIndex(cursor, "brand");
                    int packSizeIndex = CursorColumns.columnIndex(cursor, "packSize");
                    int departmentIndex = CursorColumns.columnIndex(cursor, "department");
                    int categoryIndex = CursorColumns.columnIndex(cursor, "category");
                    int unitTypeIndex = CursorColumns.columnIndex(cursor, "unitType");
                    int costPriceIndex = CursorColumns.columnIndex(cursor, "costPrice");
                    int mrpIndex = CursorColumns.columnIndex(cursor, "mrp");
                    int reorderLevelIndex = CursorColumns.columnIndex(cursor, "reorderLevel");
                    int expiryDateIndex = CursorColumns.columnIndex(cursor, "expiryDate");
                    int supplierIdIndex = CursorColumns.columnIndex(cursor, "supplierId");
                    int createdAtIndex = CursorColumns.columnIndex(cursor, "createdAt");
                    int syncedAtIndex = CursorColumns.columnIndex(cursor, "syncedAt");
                    int sharedStockIndex = CursorColumns.columnIndex(cursor, "sharedStock");
                    int pendingDeltaIndex = CursorColumns.columnIndex(cursor, "pendingDelta");
                    int sharedAtIndex = CursorColumns.columnIndex(cursor, "sharedAt");
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        items.add(new InventoryItem(cursor.getString(idIndex), cursor.getString(barcodeIndex), cursor.getString(frontPhotoPathIndex), cursor.getString(ingredientsPhotoPathIndex), cursor.getDouble(priceIndex), cursor.getLong(stockIndex), cursor.getLong(updatedAtIndex), cursor.getString(nameIndex), cursor.getString(brandIndex), cursor.getString(packSizeIndex), cursor.getString(departmentIndex), cursor.getString(categoryIndex), ActivityBinding.toUnitType(self, cursor.getString(unitTypeIndex)), cursor.getDouble(costPriceIndex), cursor.getDouble(mrpIndex), cursor.getLong(reorderLevelIndex), cursor.isNull(expiryDateIndex) ? null : Long.valueOf(cursor.getLong(expiryDateIndex)), cursor.isNull(supplierIdIndex) ? null : cursor.getString(supplierIdIndex), cursor.getLong(createdAtIndex), cursor.getLong(syncedAtIndex), cursor.getLong(sharedStockIndex), cursor.getLong(pendingDeltaIndex), cursor.getLong(sharedAtIndex)));
                    }
                    return items;
                } finally {
                    cursor.close();
                    // Runs even if a row fails to map, so the query does not stay held after an
                    // exception.
                    this.query.release();
                }
            }
            // Handles kind 5 and every other kind without its own case: the same scalar read as
            // case 2, but without releasing the query.
            default: {
                Cursor cursor = DbUtil.query((ShopDatabase_Impl) this.dao.database, this.query, false);
                try {
                    // A result with no rows yields 0, as in case 2.
                    return Integer.valueOf(cursor.moveToFirst() ? cursor.getInt(0) : 0);
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
