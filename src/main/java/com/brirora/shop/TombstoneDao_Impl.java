/*
 * Records deleted products as tombstones in the deleted_products table, keyed by productId.
 * insert() adds or overwrites one tombstone, pending() reads a batch with the oldest deletions
 * first, and clear() removes tombstones by id. Each write runs in its own transaction through
 * CoroutinesRoom.execute, and reads run outside a transaction.
 */
package com.brirora.shop;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed implementation of TombstoneDao: insert, pending and clear.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TombstoneDao_Impl implements TombstoneDao {
  // The single database used for every query and transaction in this DAO.
  private final RoomDatabase db;

  // Tries an INSERT first and falls back to the keyed UPDATE, so saving one product id twice
  // leaves one row holding the latest values.
  private final EntityUpsertionAdapter<DeletedProduct> upsertAdapter;

  public TombstoneDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.upsertAdapter = new EntityUpsertionAdapter<DeletedProduct>(new EntityInsertionAdapter<DeletedProduct>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `deleted_products` (`productId`,`deletedAt`,`syncedAt`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeletedProduct entity) {
        statement.bindString(1, entity.getProductId());
        statement.bindLong(2, entity.getDeletedAt());
        statement.bindLong(3, entity.getSyncedAt());
      }
    }, new EntityDeletionOrUpdateAdapter<DeletedProduct>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The fourth placeholder is the WHERE key, which bind() fills with the same productId as
        // the first column.
        return "UPDATE `deleted_products` SET `productId` = ?,`deletedAt` = ?,`syncedAt` = ? WHERE `productId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeletedProduct entity) {
        statement.bindString(1, entity.getProductId());
        statement.bindLong(2, entity.getDeletedAt());
        statement.bindLong(3, entity.getSyncedAt());
        statement.bindString(4, entity.getProductId());
      }
    });
  }

  @Override
  public Object insert(@NonNull final DeletedProduct tombstone,
      @NonNull final Continuation<? super Unit> $completion) {
    // Passing true runs the write on Room's transaction executor.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Only one entity is written, but it still goes through the transaction so that a
          // failure rolls it back.
          upsertAdapter.upsert(tombstone);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object pending(final int limit,
      @NonNull final Continuation<? super List<DeletedProduct>> $completion) {
    // Selects every row by deletedAt, whatever syncedAt holds. Example: limit 1 over rows deleted
    // at 30 and 20 returns only the one deleted at 20.
    final String _sql = "SELECT * FROM deleted_products ORDER BY deletedAt LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // Cancelling the calling coroutine cancels the query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<DeletedProduct>>() {
      @Override
      @NonNull
      public List<DeletedProduct> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
          // The cursor's row count presizes the result list.
          final List<DeletedProduct> _result = new ArrayList<DeletedProduct>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeletedProduct _item;
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final long _tmpDeletedAt;
            _tmpDeletedAt = _cursor.getLong(_cursorIndexOfDeletedAt);
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _item = new DeletedProduct(_tmpProductId,_tmpDeletedAt,_tmpSyncedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released after its single run, together with the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(@NonNull final List<String> ids, @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // One placeholder per id. Example: ids p1, p2 and p3 build "IN (?,?,?)" and bind p1 to 1,
        // p2 to 2 and p3 to 3.
        _stringBuilder.append("DELETE FROM deleted_products WHERE productId IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled per call rather than shared, because the SQL text changes with the number of
        // ids.
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : ids) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        db.beginTransaction();
        try {
          // An id with no stored tombstone deletes nothing and raises no error.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // All three columns are String or long, so no type converters are needed.
    return Collections.emptyList();
  }
}
