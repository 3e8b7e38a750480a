/*
 * Runs the statement given at construction on the DAO's store and turns the cursor rows into a
 * result whose shape depends on queryKind. Kind 1 maps full product rows to Product objects. Kind
 * 2 reads a single integer. Kind 0, and any value other than 1 or 2, maps rows to ProductPhoto
 * objects. Each branch closes the cursor and then calls n() on the statement in a finally block,
 * so both steps happen on a normal return and when an exception is thrown.
 */
package app.shop;

import android.database.Cursor;

import e0.h_2;
import f8.b_2;
import w2.p_2;
import w2.q_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ProductQueryCallable implements Callable {
    /**
     * Chooses the branch in call(): 1 gives a Product list, 2 gives an Integer, and 0, 3, negative
     * values and everything else give a ProductPhoto list.
     */
    public final int queryKind;
    public final ProductPhotoDao dao;
    public final q_2 statement;

    public ProductQueryCallable(ProductPhotoDao productPhotoDao, q_2 roomQuery, int i) {
        this.queryKind = i;
        this.dao = productPhotoDao;
        this.statement = roomQuery;
    }

    @Override
    public final Object call() {
        switch (this.queryKind) {
            case 0: {
                // The cursor is created from the store, the statement and false. This method owns
                // it and closes it in finally.
                Cursor cursor = b_2.D((p_2) this.dao.store, this.statement, false);
                try {
                    // Each column index is looked up once, before the loop, and reused for every
                    // row.
                    int _cursorIndexOfProductId = h_2.s(cursor, "productId");
                    int _cursorIndexOfLocalPath = h_2.s(cursor, "localPath");
                    int _cursorIndexOfUrl = h_2.s(cursor, "url");
                    int _cursorIndexOfUploadedAt = h_2.s(cursor, "uploadedAt");
                    // The list is presized to the row count, so a query with no rows returns an
                    // empty list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String productId = cursor.getString(_cursorIndexOfProductId);
                        String localPath = cursor.getString(_cursorIndexOfLocalPath);
                        String url = cursor.getString(_cursorIndexOfUrl);
                        long uploadedAt = cursor.getLong(_cursorIndexOfUploadedAt);
                        // ProductPhoto takes uploadedAt first and then the three strings, which is
                        // not the order the columns are read in.
                        arrayList.add(new ProductPhoto(uploadedAt, productId, localPath, url));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    // This runs after close on both a return and an exception; cursor is assigned
                    // before the try, so it exists here.
                    this.statement.n();
                }
            }
            case 1: {
                Cursor cursor = b_2.D((p_2) this.dao.store, this.statement, false);
                try {
                    int _cursorIndexOfId = h_2.s(cursor, "id");
                    int _cursorIndexOfBarcode = h_2.s(cursor, "barcode");
                    int _cursorIndexOfFrontPhotoPath = h_2.s(cursor, "frontPhotoPath");
                    int _cursorIndexOfIngredientsPhotoPath = h_2.s(cursor, "ingredientsPhotoPath");
                    int _cursorIndexOfPrice = h_2.s(cursor, "price");
                    int _cursorIndexOfStock = h_2.s(cursor, "stock");
                    int _cursorIndexOfUpdatedAt = h_2.s(cursor, "updatedAt");
                    int _cursorIndexOfName = h_2.s(cursor, "name");
                    int _cursorIndexOfBrand = h_2.s(cursor, "brand");
                    int _cursorIndexOfPackSize = h_2.s(cursor, "packSize");
                    int _cursorIndexOfDepartment = h_2.s(cursor, "department");
                    int _cursorIndexOfCategory = h_2.s(cursor, "category");
                    int _cursorIndexOfUnitType = h_2.s(cursor, "unitType");
                    int _cursorIndexOfCostPrice = h_2.s(cursor, "costPrice");
                    int _cursorIndexOfMrp = h_2.s(cursor, "mrp");
                    int _cursorIndexOfReorderLevel = h_2.s(cursor, "reorderLevel");
                    int _cursorIndexOfExpiryDate = h_2.s(cursor, "expiryDate");
                    int _cursorIndexOfSupplierId = h_2.s(cursor, "supplierId");
                    int _cursorIndexOfCreatedAt = h_2.s(cursor, "createdAt");
                    int _cursorIndexOfSyncedAt = h_2.s(cursor, "syncedAt");
                    int _cursorIndexOfSharedStock = h_2.s(cursor, "sharedStock");
                    int _cursorIndexOfPendingDelta = h_2.s(cursor, "pendingDelta");
                    int _cursorIndexOfSharedAt = h_2.s(cursor, "sharedAt");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(_cursorIndexOfId);
                        String barcode = cursor.getString(_cursorIndexOfBarcode);
                        String frontPhotoPath = cursor.getString(_cursorIndexOfFrontPhotoPath);
                        String ingredientsPhotoPath = cursor.getString(_cursorIndexOfIngredientsPhotoPath);
                        double price = cursor.getDouble(_cursorIndexOfPrice);
                        long stock = cursor.getLong(_cursorIndexOfStock);
                        long updatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                        String name = cursor.getString(_cursorIndexOfName);
                        String brand = cursor.getString(_cursorIndexOfBrand);
                        String packSize = cursor.getString(_cursorIndexOfPackSize);
                        String department = cursor.getString(_cursorIndexOfDepartment);
                        String category = cursor.getString(_cursorIndexOfCategory);
                        String unitTypeValue = cursor.getString(_cursorIndexOfUnitType);
                        UnitType unitType;
                        // Only the exact strings KG and PIECE are accepted. Any other value, such
                        // as lower-case kg, throws IllegalArgumentException, which ends the whole
                        // call after the finally cleanup. A NULL in this column makes the String
                        // switch throw NullPointerException.
                        switch (unitTypeValue) {
                            case "KG":
                                unitType = UnitType.KG;
                                break;
                            case "PIECE":
                                unitType = UnitType.PIECE;
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(unitTypeValue));
                        }
                        double costPrice = cursor.getDouble(_cursorIndexOfCostPrice);
                        double mrp = cursor.getDouble(_cursorIndexOfMrp);
                        long reorderLevel = cursor.getLong(_cursorIndexOfReorderLevel);
                        Long expiryDate;
                        // A NULL in expiryDate becomes a null Long, so a missing date stays absent
                        // instead of being read as a number.
                        if (cursor.isNull(_cursorIndexOfExpiryDate)) {
                            expiryDate = null;
                        } else {
                            expiryDate = Long.valueOf(cursor.getLong(_cursorIndexOfExpiryDate));
                        }
                        String supplierId;
                        // supplierId is read the same way: a NULL column gives null, and anything
                        // else gives the stored string.
                        if (!cursor.isNull(_cursorIndexOfSupplierId)) {
                            supplierId = cursor.getString(_cursorIndexOfSupplierId);
                        } else {
                            supplierId = null;
                        }
                        // These timestamp and count columns are read with getLong and have no NULL
                        // check, unlike expiryDate.
                        long createdAt = cursor.getLong(_cursorIndexOfCreatedAt);
                        long syncedAt = cursor.getLong(_cursorIndexOfSyncedAt);
                        long sharedStock = cursor.getLong(_cursorIndexOfSharedStock);
                        long pendingDelta = cursor.getLong(_cursorIndexOfPendingDelta);
                        long sharedAt = cursor.getLong(_cursorIndexOfSharedAt);
                        // The constructor arguments follow the order in which the columns are read
                        // above, with unitType passed already converted to the enum.
                        arrayList.add(new Product(id, barcode, frontPhotoPath, ingredientsPhotoPath, price, stock, updatedAt, name, brand, packSize, department, category, unitType, costPrice, mrp, reorderLevel, expiryDate, supplierId, createdAt, syncedAt, sharedStock, pendingDelta, sharedAt));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    this.statement.n();
                }
            }
            case 2: {
                Cursor cursor = b_2.D((p_2) this.dao.store, this.statement, false);
                try {
                    int intValue;
                    // Only column 0 of the first row is read. If there are no rows the result is
                    // Integer 0 rather than null.
                    if (cursor.moveToFirst()) {
                        intValue = cursor.getInt(0);
                    } else {
                        intValue = 0;
                    }
                    return Integer.valueOf(intValue);
                } finally {
                    cursor.close();
                    this.statement.n();
                }
            }
            // This is the same row mapping as kind 0 with the reads written inline. It is reached
            // by every kind other than 0, 1 and 2.
            default: {
                Cursor cursor = b_2.D((p_2) this.dao.store, this.statement, false);
                try {
                    int _cursorIndexOfProductId = h_2.s(cursor, "productId");
                    int _cursorIndexOfLocalPath = h_2.s(cursor, "localPath");
                    int _cursorIndexOfUrl = h_2.s(cursor, "url");
                    int _cursorIndexOfUploadedAt = h_2.s(cursor, "uploadedAt");
                    // Presized like the kind 0 list, so no rows gives an empty list.
                    ArrayList arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new ProductPhoto(cursor.getLong(_cursorIndexOfUploadedAt), cursor.getString(_cursorIndexOfProductId), cursor.getString(_cursorIndexOfLocalPath), cursor.getString(_cursorIndexOfUrl)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    this.statement.n();
                }
            }
        }
    }
}
