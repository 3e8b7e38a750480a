/*
 * Packs a deferred operation into a Callable: the constructor records a kind number, an owner and
 * a payload, and call() switches on the kind to decide how to cast both and what to run. Most
 * kinds take a Room database from the owner and do one of three things: insert the payload through
 * a DAO or adapter inside a transaction, delete the rows whose keys the payload lists, or run the
 * payload query and map its cursor to row objects. Any kind with no case, including the 23 set by
 * the second constructor, runs an ML Kit detector over an image instead.
 */
package app.shop;

import android.database.Cursor;

import com.brirora.shop.ShopDatabase_Impl;
import com.google.android.gms.internal.mlkit_vision_common.zzlx;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.DbAccess;
import app.shop.WorkSqlStatement;
import app.ui.DetectorTask;
import app.ui.ViewFinder;
import app.util.CursorColumns;
import app.vision.VisionTask;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class DatabaseCallable2 implements Callable {
    /**
     * Selects the branch of call(); values 0 to 22 each have a case, and every other value falls
     * to the default detector branch.
     */
    public final int kind;
    /**
     * Cast in call() to a branch-specific holder that exposes the database and the DAO, adapter or
     * prepared statement, or to an InputImage in the default branch.
     */
    public final Object owner;
    /**
     * Argument of the operation: a row to insert, a list of rows or keys, a RoomSQLiteQuery to
     * run, a string key to bind, or the detector task.
     */
    public final Object payload;

    public DatabaseCallable2(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Owner and payload are cast afresh inside each branch, so a kind paired with the wrong owner
     * type fails with ClassCastException when call() runs, not when the object is built; write
     * kinds return Unit.INSTANCE and read kinds return a list or a string.
     */
    @Override
    public final Object call() throws MlKitException {
        Object owner = this.owner;
        Object payload = this.payload;
        // Each kind runs one database operation; the write kinds run inside a transaction
        switch (kind) {
            // Reached for any kind outside 0 to 22: runs the task's detector on the image and
            // returns the detected list, with a trace object opened just before detection.
            default: {
                InputImage image = (InputImage) owner;
                DetectorTask task = (DetectorTask) payload;
                zzlx trace = zzlx.zze("detectorTaskWithResource#run");
                trace.zzb();
                List detected;
                // The trace is closed on both paths; on failure a close error is attached to the
                // detection error, and the detection error is rethrown.
                try {
                    detected = task.detector.detect(image);
                } catch (Throwable exception) {
                    try {
                        trace.close();
                    } catch (Throwable closeException) {
                        try {
                            // Records the close failure as suppressed by the original one
                            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(exception, closeException);
                        } catch (Exception e) {
                        }
                    }
                    // The caller sees the detection failure, not the close failure; if attaching
                    // the suppressed error itself fails, the close error is dropped.
                    throw exception;
                }
                trace.close();
                return detected;
            }
            // Deletes every deleted_products row whose productId is in the payload list; for
            // example, three ids give one statement with three bound parameters.
            case 22: {
                StringBuilder builder = new StringBuilder();
                builder.append("DELETE FROM deleted_products WHERE productId IN (");
                ArrayList productIds = (ArrayList) payload;
                // The loop below binds the ids to parameter indexes 1 through n in list order, so
                // the text appended here must hold exactly productIds.size() parameters.
                ViewFinder.appendPlaceholders(productIds.size(), builder);
                builder.append(")");
                String sql = builder.toString();
                RoomDatabase db = (RoomDatabase) ((AppHolder) owner).source;
                // The statement is compiled before the transaction begins; only its execution runs
                // inside it.
                SupportSQLiteStatement statement = db.compileStatement(sql);
                Iterator iter = productIds.iterator();
                // SQLite parameter indexes start at 1, not 0.
                int index = 1;
                while (iter.hasNext()) {
                    String productId = (String) iter.next();
                    statement.bindString(index, productId);
                    index++;
                }
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                // endTransaction in the finally block rolls the delete back, leaving the table
                // unchanged.
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            // Runs the payload query and maps each row to a DeletedProduct built from productId,
            // deletedAt and syncedAt.
            case 21: {
                RoomSQLiteQuery queryObj = (RoomSQLiteQuery) payload;
                Cursor cursor = DBUtil.query((RoomDatabase) ((AppHolder) owner).source, queryObj, false);
                try {
                    // Column indexes are looked up by name once, before the loop, and each row is
                    // then read by position.
                    int productIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "productId");
                    int deletedAtIndex = CursorColumns.getColumnIndexOrThrow(cursor, "deletedAt");
                    int syncedAtIndex = CursorColumns.getColumnIndexOrThrow(cursor, "syncedAt");
                    // Sized to the row count so the list does not have to grow while it fills.
                    ArrayList entries = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        entries.add(new DeletedProduct(cursor.getString(productIdIndex), cursor.getLong(deletedAtIndex), cursor.getLong(syncedAtIndex)));
                    }
                    return entries;
                } finally {
                    // The cursor is closed and the query released even when a column lookup or a
                    // row read throws, so the query object goes back to Room once per call.
                    cursor.close();
                    queryObj.release();
                }
            }
            // Inserts one DeletedProduct through the holder's target DAO, inside a transaction on
            // the holder's source database.
            case 20: {
                AppHolder holder3 = (AppHolder) owner;
                RoomDatabase db2 = (RoomDatabase) holder3.source;
                // db3 is the same object as db2, so the success flag and endTransaction refer to
                // one transaction.
                RoomDatabase db3 = db2;
                db2.beginTransaction();
                try {
                    ((DbAccess) holder3.target).insert((DeletedProduct) payload);
                    db3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db2.endTransaction();
                }
            }
            // Reads sync operation rows of nine columns each; attempts is read as an int, and
            // createdAt and refusedAt are read as longs.
            case 19: {
                RoomSQLiteQuery queryObj2 = (RoomSQLiteQuery) payload;
                Cursor cursor2 = DBUtil.query((RoomDatabase) ((QuickActionViewBinding) owner).database, queryObj2, false);
                try {
                    int opIdIndex = CursorColumns.getColumnIndexOrThrow(cursor2, "opId");
                    int kindIndex = CursorColumns.getColumnIndexOrThrow(cursor2, "kind");
                    int collectionIndex = CursorColumns.getColumnIndexOrThrow(cursor2, "collection");
                    int docIdIndex = CursorColumns.getColumnIndexOrThrow(cursor2, "docId");
                    int payloadIndex = CursorColumns.getColumnIndexOrThrow(cursor2, "payload");
                    int createdAtIndex = CursorColumns.getColumnIndexOrThrow(cursor2, "createdAt");
                    int attemptsIndex = CursorColumns.getColumnIndexOrThrow(cursor2, "attempts");
                    int refusedReasonIndex = CursorColumns.getColumnIndexOrThrow(cursor2, "refusedReason");
                    int refusedAtIndex = CursorColumns.getColumnIndexOrThrow(cursor2, "refusedAt");
                    ArrayList entries = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        entries.add(new SyncOpRow(cursor2.getString(opIdIndex), cursor2.getString(kindIndex), cursor2.getString(collectionIndex), cursor2.getString(docIdIndex), cursor2.getString(payloadIndex), cursor2.getLong(createdAtIndex), cursor2.getInt(attemptsIndex), cursor2.getString(refusedReasonIndex), cursor2.getLong(refusedAtIndex)));
                    }
                    return entries;
                } finally {
                    cursor2.close();
                    queryObj2.release();
                }
            }
            // Inserts the whole payload list through the binding's DAO as one transaction, so an
            // exception part-way leaves none of the rows stored.
            case 18: {
                QuickActionViewBinding quickActionBinding = (QuickActionViewBinding) owner;
                RoomDatabase db = (RoomDatabase) quickActionBinding.database;
                db.beginTransaction();
                try {
                    DbAccess dao = (DbAccess) quickActionBinding.dao;
                    dao.insertAll((ArrayList) payload);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            // Runs the binding's prepared update or delete, with the payload string bound as its
            // only parameter.
            case 17: {
                QuickActionViewBinding quickActionBinding2 = (QuickActionViewBinding) owner;
                WorkSqlStatement wss = (PreparedOpStatement) quickActionBinding2.statement;
                RoomDatabase db = (RoomDatabase) quickActionBinding2.database;
                // The statement is acquired from the WorkSqlStatement, and the outer finally hands
                // it back after the transaction has ended, whether or not execution succeeded.
                SupportSQLiteStatement s = wss.acquire();
                s.bindString(1, (String) payload);
                try {
                    db.beginTransaction();
                    try {
                        s.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    wss.release(s);
                }
            }
            // Inserts one Order through the holder's order adapter, in a transaction on the
            // holder's database.
            case 16: {
                SupplierOrderHolder holder9 = (SupplierOrderHolder) owner;
                RoomDatabase db = (ShopDatabase_Impl) holder9.database;
                db.beginTransaction();
                try {
                    RowInserter dao = (RowInserter) holder9.orderAdapter;
                    dao.insert((Order) payload);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            // Inserts one Supplier through the same holder's supplier adapter; kinds 16 and 15
            // differ only in adapter and row type.
            case 15: {
                SupplierOrderHolder holder = (SupplierOrderHolder) owner;
                RoomDatabase db4 = (ShopDatabase_Impl) holder.database;
                db4.beginTransaction();
                try {
                    RowInserter dao2 = (RowInserter) holder.supplierAdapter;
                    dao2.insert((Supplier) payload);
                    db4.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db4.endTransaction();
                }
            }
            // Batch insert through the binding's arrayAdapter; kind 13 below uses the binding's
            // listAdapter instead.
            case 14: {
                SettingsRowBinding binding = (SettingsRowBinding) owner;
                RoomDatabase db = (RoomDatabase) binding.database;
                db.beginTransaction();
                try {
                    SalesInsertAdapter listAdapter = (SalesInsertAdapter) binding.arrayAdapter;
                    listAdapter.insertAll((ArrayList) payload);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            // Same steps as kind 14, except that the payload is cast to any List rather than to
            // ArrayList.
            case 13: {
                SettingsRowBinding binding2 = (SettingsRowBinding) owner;
                RoomDatabase db = (RoomDatabase) binding2.database;
                db.beginTransaction();
                try {
                    SalesInsertAdapter listAdapter = (SalesInsertAdapter) binding2.listAdapter;
                    listAdapter.insertAll((List) payload);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            // Deletes the product_photos rows for the listed product ids, building and binding the
            // statement the same way as the deleted_products delete in kind 22.
            case 12: {
                StringBuilder builder = new StringBuilder();
                builder.append("DELETE FROM product_photos WHERE productId IN (");
                ArrayList productIds = (ArrayList) payload;
                ViewFinder.appendPlaceholders(productIds.size(), builder);
                builder.append(")");
                String sql = builder.toString();
                // Here the database comes from the holder's store field; kind 11 takes its DAO
                // from the holder's owner field.
                RoomDatabase db = (RoomDatabase) ((MultiTargetHolder) owner).store;
                SupportSQLiteStatement statement = db.compileStatement(sql);
                Iterator iter = productIds.iterator();
                int index = 1;
                while (iter.hasNext()) {
                    String entry = (String) iter.next();
                    statement.bindString(index, entry);
                    index++;
                }
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            // Inserts one ProductPhoto in a transaction; wdb is the same object as db.
            case 11: {
                MultiTargetHolder holder14 = (MultiTargetHolder) owner;
                RoomDatabase db = (RoomDatabase) holder14.store;
                RoomDatabase wdb = db;
                db.beginTransaction();
                try {
                    DbAccess dao3 = (DbAccess) holder14.owner;
                    dao3.insert((ProductPhoto) payload);
                    wdb.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            // Batch insert of the payload list through the activity binding's DAO; kind 9 inserts
            // a single InventoryItem through the same DAO.
            case 10: {
                ActivityBinding bindingVA = (ActivityBinding) owner;
                RoomDatabase db = (ShopDatabase_Impl) bindingVA.database;
                db.beginTransaction();
                try {
                    DbAccess dao4 = (DbAccess) bindingVA.dao;
                    dao4.insertAll((ArrayList) payload);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            case 9: {
                ActivityBinding bindingVA2 = (ActivityBinding) owner;
                RoomDatabase db = (ShopDatabase_Impl) bindingVA2.database;
                db.beginTransaction();
                try {
                    DbAccess dao = (DbAccess) bindingVA2.dao;
                    dao.insert((InventoryItem) payload);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            // Batch insert through the row's factoryProvider adapter, in a transaction on the
            // row's database.
            case 8: {
                OrderBillRow orderRow = (OrderBillRow) owner;
                RoomDatabase db = (RoomDatabase) orderRow.database;
                db.beginTransaction();
                try {
                    RowInserter adapter = (RowInserter) orderRow.factoryProvider;
                    adapter.insertAll((ArrayList) payload);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            // Kinds 7 and 6 share the helper's source database and target adapter: kind 7 inserts
            // a list and kind 6 a single StockMovement.
            case 7: {
                CrossProcessHelper helper = (CrossProcessHelper) owner;
                RoomDatabase db = (RoomDatabase) helper.source;
                db.beginTransaction();
                try {
                    RowInserter adapter = (RowInserter) helper.target;
                    adapter.insertAll((ArrayList) payload);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            case 6: {
                CrossProcessHelper helper2 = (CrossProcessHelper) owner;
                RoomDatabase db = (RoomDatabase) helper2.source;
                db.beginTransaction();
                try {
                    RowInserter adapter = (RowInserter) helper2.target;
                    adapter.insert((StockMovement) payload);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            // Deletes the shop_members rows whose uid is in the payload, binding each uid as a
            // string at indexes 1 through n.
            case 5: {
                StringBuilder builder3 = new StringBuilder();
                builder3.append("DELETE FROM shop_members WHERE uid IN (");
                List uids = (List) payload;
                ViewFinder.appendPlaceholders(uids.size(), builder3);
                builder3.append(")");
                String sql = builder3.toString();
                RoomDatabase db = (RoomDatabase) ((TaggedHolder) owner).target;
                SupportSQLiteStatement statement = db.compileStatement(sql);
                Iterator iter = uids.iterator();
                int index = 1;
                while (iter.hasNext()) {
                    String uid = (String) iter.next();
                    statement.bindString(index, uid);
                    index++;
                }
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            // Batch insert through the DAO held in the holder's source field, into the database
            // held in its target field.
            case 4: {
                TaggedHolder holder17 = (TaggedHolder) owner;
                RoomDatabase db = (RoomDatabase) holder17.target;
                db.beginTransaction();
                try {
                    DbAccess dao = (DbAccess) holder17.source;
                    dao.insertAll((ArrayList) payload);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            // Kinds 3 and 2 use the CustomerDao's database with different adapters: kind 3 inserts
            // a LedgerEntry and kind 2 a Customer.
            case 3: {
                CustomerDao dao5 = (CustomerDao) owner;
                RoomDatabase db = (RoomDatabase) dao5.database;
                db.beginTransaction();
                try {
                    RowInserter adapter = (RowInserter) dao5.ledgerEntryAdapter;
                    adapter.insert((LedgerEntry) payload);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            case 2: {
                CustomerDao dao6 = (CustomerDao) owner;
                RoomDatabase db = (RoomDatabase) dao6.database;
                db.beginTransaction();
                try {
                    RowInserter adapter = (RowInserter) dao6.customerAdapter;
                    adapter.insert((Customer) payload);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            // Returns the first column of the first row as a string; the result is null when the
            // query has no rows or that value is NULL, and any further rows are ignored.
            case 1: {
                RoomSQLiteQuery queryObj3 = (RoomSQLiteQuery) payload;
                Cursor cursor3 = DBUtil.query((RoomDatabase) ((TaskCallbacks) owner).database, queryObj3, false);
                try {
                    String result = null;
                    if (cursor3.moveToFirst()) {
                        if (!cursor3.isNull(0)) {
                            result = cursor3.getString(0);
                        }
                    }
                    return result;
                } finally {
                    cursor3.close();
                    queryObj3.release();
                }
            }
            // Batch insert of the payload list through the callbacks' DAO, in one transaction.
            case 0: {
                TaskCallbacks taskCallback = (TaskCallbacks) owner;
                RoomDatabase db = (RoomDatabase) taskCallback.database;
                db.beginTransaction();
                try {
                    DbAccess dao7 = (DbAccess) taskCallback.dao;
                    dao7.insertAll((ArrayList) payload);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Builds a detector callable: kind 23 has no case in call(), so it runs the default branch
     * with the image as owner and the task as payload.
     */
    public DatabaseCallable2(VisionTask visionTask, InputImage inputImage) {
        kind = 23;
        payload = visionTask;
        owner = inputImage;
    }
}
