/*
 * Runs one of two prepared statements from the owner, chosen by variant, with value bound as the
 * first parameter, inside a transaction. It returns Unit on success. Variant 0 uses keyedStatement
 * and every other variant uses otherKeyedStatement.
 */
package app.shop;

import com.brirora.shop.ShopDatabase_Impl;
import lang.Unit;
import room.RoomDatabase;
import sqlite.SqlStatement;
import statements.SqlQuery;

import java.util.concurrent.Callable;

public final class SingleStatementCallable implements Callable {
    public final int variant;

    public SingleStatementCallable(DatabaseTaskOwner databaseTaskOwner, String value, int variant) {
        this.variant = variant;
        this.dao = databaseTaskOwner;
        this.value = value;
    }

    public final String value;
    public final DatabaseTaskOwner dao;

    @Override
    public final Object call() {
        switch (this.variant) {
            case 0: {
                SqlQuery sqlQuery = dao.keyedStatement;
                RoomDatabase roomDatabase = (ShopDatabase_Impl) dao.database;
                // The statement is taken from the shared SqlQuery and handed back in the outer
                // finally, after the transaction has ended.
                SqlStatement statement = sqlQuery.acquire();
                statement.bindString(1, value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // The affected-row count is ignored. If execution throws,
                        // setTransactionSuccessful is skipped, so endTransaction in finally leaves
                        // the change uncommitted.
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sqlQuery.release(statement);
                }
            }
            // Any variant other than 0 takes this branch, which is identical except for using
            // otherKeyedStatement.
            default: {
                SqlQuery sqlQuery = dao.otherKeyedStatement;
                RoomDatabase roomDatabase = (ShopDatabase_Impl) dao.database;
                SqlStatement statement = sqlQuery.acquire();
                statement.bindString(1, value);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sqlQuery.release(statement);
                }
            }
        }
    }
}
