/*
 * Runs one of two prepared write statements held by a StatementDao inside a database transaction,
 * chosen by the kind given at construction, so the work can be handed to anything that takes a
 * Callable. Kind 0 runs rowCountStatement and returns how many rows it changed; every other kind
 * runs updateStatement and returns Unit. Both paths acquire a compiled statement, wrap its
 * execution in begin, mark-successful and end, and release the statement in an outer finally.
 */
package app.shop;

import sqlite.SupportSQLiteStatement;
import com.brirora.shop.ShopDatabase_Impl;
import statements.SqlQuery;
import runtime.Unit;
import room.RoomDatabase;

import java.util.concurrent.Callable;

public final class DatabaseCallable implements Callable {
    /**
     * Selects the branch in call(): 0 picks rowCountStatement, and any other value picks
     * updateStatement.
     */
    public final int kind;
    public final StatementDao dao;

    public DatabaseCallable(StatementDao dao, int kind) {
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                StatementDao dao = this.dao;
                SqlQuery statement = (DaoStatement) dao.rowCountStatement;
                RoomDatabase database = (ShopDatabase_Impl) dao.database;
                SupportSQLiteStatement compiled = statement.acquire();
                Integer updatedRows;
                try {
                    database.beginTransaction();
                    try {
                        // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so
                        // endTransaction closes the transaction without committing it; the outer
                        // finally still releases the compiled statement.
                        updatedRows = compiled.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(compiled);
                }
                // The affected-row count is boxed so that both branches can return a plain Object.
                return updatedRows;
            }
            default: {
                StatementDao dao = this.dao;
                SqlQuery statement = (DaoStatement) dao.updateStatement;
                RoomDatabase database = (ShopDatabase_Impl) dao.database;
                SupportSQLiteStatement compiled = statement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        compiled.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(compiled);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
