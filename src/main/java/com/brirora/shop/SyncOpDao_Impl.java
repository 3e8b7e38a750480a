/*
 * Keeps a queue of sync operations in the sync_ops table, with suspend writes and reads and two
 * live Flows. A row whose refusedReason is the empty string counts as pending. pending() and
 * observePendingCount() select those rows. refuse() takes rows out of that set by writing a reason
 * and a time, and retry() blanks both so the row is pending again. acknowledge() deletes rows,
 * noteAttempt() bumps their attempt counter and clear() empties the table. Every write runs in its
 * own transaction through CoroutinesRoom.execute, and the Flows query again whenever Room reports
 * that sync_ops changed.
 */
package com.brirora.shop;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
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

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed implementation of SyncOpDao: queue, pending, refuse, retry,
 * acknowledge, observePendingCount, observeRefused, clear, noteAttempt.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncOpDao_Impl implements SyncOpDao {
  // Database shared by every statement, transaction and Flow here; the DAO holds no other state.
  private final RoomDatabase db;

  // Used by queue() to insert each row and, when the insert conflicts, to overwrite the row that
  // has the same opId.
  private final EntityUpsertionAdapter<SyncOpRow> upsertAdapter;

  // Prepared once and reused across retry() calls through acquire/release, since its SQL never
  // changes.
  private final SharedSQLiteStatement retryStatement;

  // Reusable statement for clear(); it deletes every row, refused and pending alike.
  private final SharedSQLiteStatement clearStatement;

  // The reusable statements and the upsert adapter are all bound to the same database, so they
  // share its connection and transactions.
  public SyncOpDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.retryStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // Resets only the refusal columns: attempts keeps its count, and the row matches the
        // refusedReason = '' filter of the pending queries again.
        final String _query = "UPDATE sync_ops SET refusedReason = '', refusedAt = 0 WHERE opId = ?";
        return _query;
      }
    };
    this.clearStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM sync_ops";
        return _query;
      }
    };
    this.upsertAdapter = new EntityUpsertionAdapter<SyncOpRow>(new EntityInsertionAdapter<SyncOpRow>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Parameter order must match bind() below, which fills the nine columns in this exact
        // sequence.
        return "INSERT INTO `sync_ops` (`opId`,`kind`,`collection`,`docId`,`payload`,`createdAt`,`attempts`,`refusedReason`,`refusedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SyncOpRow entity) {
        statement.bindString(1, entity.getOpId());
        statement.bindString(2, entity.getKind());
        statement.bindString(3, entity.getCollection());
        statement.bindString(4, entity.getDocId());
        statement.bindString(5, entity.getPayload());
        statement.bindLong(6, entity.getCreatedAt());
        statement.bindLong(7, entity.getAttempts());
        statement.bindString(8, entity.getRefusedReason());
        statement.bindLong(9, entity.getRefusedAt());
      }
    }, new EntityDeletionOrUpdateAdapter<SyncOpRow>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The tenth placeholder is the WHERE key, so a conflicting row is rewritten in full,
        // attempts and refusal fields included, with the incoming values.
        return "UPDATE `sync_ops` SET `opId` = ?,`kind` = ?,`collection` = ?,`docId` = ?,`payload` = ?,`createdAt` = ?,`attempts` = ?,`refusedReason` = ?,`refusedAt` = ? WHERE `opId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SyncOpRow entity) {
        statement.bindString(1, entity.getOpId());
        statement.bindString(2, entity.getKind());
        statement.bindString(3, entity.getCollection());
        statement.bindString(4, entity.getDocId());
        statement.bindString(5, entity.getPayload());
        statement.bindLong(6, entity.getCreatedAt());
        statement.bindLong(7, entity.getAttempts());
        statement.bindString(8, entity.getRefusedReason());
        statement.bindLong(9, entity.getRefusedAt());
        // Binds opId a second time for the WHERE clause, which picks the existing row to
        // overwrite.
        statement.bindString(10, entity.getOpId());
      }
    });
  }

  @Override
  public Object retry(@NonNull final String opId, @NonNull final Continuation<? super Unit> $completion) {
    // Passing true asks Room to run the block on its transaction executor so it does not overlap
    // other writes.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is taken from the shared pool, and the outer finally always gives it back,
        // even when the update throws.
        final SupportSQLiteStatement _stmt = retryStatement.acquire();
        int _argIndex = 1;
        // A missing opId matches no row, so the update changes nothing and raises no error.
        _stmt.bindString(_argIndex, opId);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Marking success before endTransaction() commits the write; if executeUpdateDelete
            // throws, the mark is skipped and the transaction rolls back.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          retryStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(@NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        try {
          db.beginTransaction();
          try {
            // Unconditional delete; observePendingCount() then emits 0 and observeRefused() an
            // empty list.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          clearStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object queue(@NonNull final List<SyncOpRow> ops,
      @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // All rows are written in one transaction, so either the whole batch lands or none does.
          // A row whose opId is already stored replaces that row, including a refused one.
          upsertAdapter.upsert(ops);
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
      @NonNull final Continuation<? super List<SyncOpRow>> $completion) {
    // Oldest first by createdAt, with refused rows left out. Example: limit 2 over three pending
    // rows created at 10, 5 and 7 returns the rows created at 5 and 7, in that order. Under
    // SQLite, limit 0 yields an empty list.
    final String _sql = "SELECT * FROM sync_ops WHERE refusedReason = '' ORDER BY createdAt LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<SyncOpRow>>() {
      @Override
      @NonNull
      public List<SyncOpRow> call() throws Exception {
        // A plain read with no transaction; false is passed as the write flag to execute above.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfOpId = CursorUtil.getColumnIndexOrThrow(_cursor, "opId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
          final int _cursorIndexOfRefusedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "refusedReason");
          final int _cursorIndexOfRefusedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "refusedAt");
          // The cursor's row count presizes the list, so it never has to grow while rows are
          // copied.
          final List<SyncOpRow> _result = new ArrayList<SyncOpRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncOpRow _item;
            final String _tmpOpId;
            _tmpOpId = _cursor.getString(_cursorIndexOfOpId);
            final String _tmpKind;
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final String _tmpCollection;
            _tmpCollection = _cursor.getString(_cursorIndexOfCollection);
            final String _tmpDocId;
            _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
            final String _tmpPayload;
            _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final int _tmpAttempts;
            _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
            final String _tmpRefusedReason;
            _tmpRefusedReason = _cursor.getString(_cursorIndexOfRefusedReason);
            final long _tmpRefusedAt;
            _tmpRefusedAt = _cursor.getLong(_cursorIndexOfRefusedAt);
            _item = new SyncOpRow(_tmpOpId,_tmpKind,_tmpCollection,_tmpDocId,_tmpPayload,_tmpCreatedAt,_tmpAttempts,_tmpRefusedReason,_tmpRefusedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query object goes back to Room's pool after its single use, so this statement
          // cannot run twice.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  @NonNull
  public Flow<Integer> observePendingCount() {
    // Counts the rows that pending() could return, without its limit.
    final String _sql = "SELECT COUNT(*) FROM sync_ops WHERE refusedReason = ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow runs the callable again each time a write touches sync_ops, so any write method
    // here makes it emit again.
    return CoroutinesRoom.createFlow(db, false, new String[] {"sync_ops"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row even on an empty table, so the else branch returning 0 is only
          // a fallback.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released when the callable is finalized, not after each run, because every
        // emission reuses the same bound statement.
        _statement.release();
      }
    });
  }

  @Override
  @NonNull
  public Flow<List<SyncOpRow>> observeRefused() {
    // Refused rows with the most recent refusedAt come first, mirroring pending(), which shows
    // only rows that have no reason.
    final String _sql = "SELECT * FROM sync_ops WHERE refusedReason != '' ORDER BY refusedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(db, false, new String[] {"sync_ops"}, new Callable<List<SyncOpRow>>() {
      @Override
      @NonNull
      public List<SyncOpRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfOpId = CursorUtil.getColumnIndexOrThrow(_cursor, "opId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
          final int _cursorIndexOfRefusedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "refusedReason");
          final int _cursorIndexOfRefusedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "refusedAt");
          final List<SyncOpRow> _result = new ArrayList<SyncOpRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncOpRow _item;
            final String _tmpOpId;
            _tmpOpId = _cursor.getString(_cursorIndexOfOpId);
            final String _tmpKind;
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final String _tmpCollection;
            _tmpCollection = _cursor.getString(_cursorIndexOfCollection);
            final String _tmpDocId;
            _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
            final String _tmpPayload;
            _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final int _tmpAttempts;
            _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
            final String _tmpRefusedReason;
            _tmpRefusedReason = _cursor.getString(_cursorIndexOfRefusedReason);
            final long _tmpRefusedAt;
            _tmpRefusedAt = _cursor.getLong(_cursorIndexOfRefusedAt);
            _item = new SyncOpRow(_tmpOpId,_tmpKind,_tmpCollection,_tmpDocId,_tmpPayload,_tmpCreatedAt,_tmpAttempts,_tmpRefusedReason,_tmpRefusedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object refuse(@NonNull final List<String> opIds, @NonNull final String reason, final long at,
      @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The SQL is built on each call because the IN list needs one placeholder per id. Example:
        // ids a and b give "... WHERE opId IN (?,?)".
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE sync_ops SET refusedReason = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", refusedAt = ");
        _stringBuilder.append("?");
        // Each refusal also counts as an attempt, so a row refused once has an attempts value one
        // above its value before.
        _stringBuilder.append(", attempts = attempts + 1 WHERE opId IN (");
        final int _inputSize = opIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh rather than pooled, since the placeholder count changes with the list
        // size.
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        // Placeholders 1 and 2 are reason and at. The ids start at 3, so with ids a and b, a is
        // bound to 3 and b to 4.
        _stmt.bindString(_argIndex, reason);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, at);
        _argIndex = 3;
        for (String _item : opIds) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object noteAttempt(@NonNull final List<String> opIds,
      @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Leaves the refusal fields alone, so a pending row stays pending and only its counter
        // rises by one per call.
        _stringBuilder.append("UPDATE sync_ops SET attempts = attempts + 1 WHERE opId IN (");
        final int _inputSize = opIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids fill placeholders from 1 in list order. An id that is not stored matches nothing,
        // and a duplicate id still bumps its row only once, because IN only tests membership.
        for (String _item : opIds) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object acknowledge(@NonNull final List<String> opIds,
      @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Deletes the rows outright, so an acknowledged op drops out of both the pending and the
        // refused sets and any Flow re-emits.
        _stringBuilder.append("DELETE FROM sync_ops WHERE opId IN (");
        final int _inputSize = opIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : opIds) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        db.beginTransaction();
        try {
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
    // Every column maps straight to String, long or int, so no type converters are needed.
    return Collections.emptyList();
  }
}
