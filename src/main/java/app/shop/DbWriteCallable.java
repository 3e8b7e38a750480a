/*
 * Performs one write of a Sale through the database held by a SettingsRowBinding. Variant 0
 * inserts through insertAdapter and returns ob.k_2.a. Any other variant inserts through
 * insertIdAdapter and returns the long from the statement's b() as a Long. Each path calls c()
 * before the write, q() only after the write succeeds, and l() in a finally block.
 */
package app.shop;

import java.util.concurrent.Callable;

public final class DbWriteCallable implements Callable<Object> {
    public final int variant;
    public final SettingsRowBinding dao;
    public final Sale sale;

    public DbWriteCallable(SettingsRowBinding dao, Sale sale, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.sale = sale;
    }

    @Override
    public final Object call() {
        switch (this.variant) {
            case 0:
                {
                    SettingsRowBinding settingsRowBinding = this.dao;
                    w2.p_2 roomDatabase = (w2.p_2) settingsRowBinding.database;
                    roomDatabase.c();
                    try {
                        ((SalesInsertAdapter) settingsRowBinding.insertAdapter).insert(this.sale);
                        roomDatabase.q();
                    } finally {
                        roomDatabase.l();
                    }
                    return ob.k_2.a;
                }
            default:
                {
                    SettingsRowBinding settingsRowBinding2 = this.dao;
                    w2.p_2 roomDatabase2 = (w2.p_2) settingsRowBinding2.database;
                    roomDatabase2.c();
                    Long rowId;
                    try {
                        SalesInsertAdapter salesInsertAdapter = (SalesInsertAdapter) settingsRowBinding2.insertIdAdapter;
                        Sale sale = this.sale;
                        // The statement is taken from the adapter and handed back in the inner
                        // finally, so it is released even when bind or b() throws, and before l()
                        // runs.
                        b3.j statement = salesInsertAdapter.acquire();
                        long insertedId;
                        try {
                            salesInsertAdapter.bind(statement, sale);
                            insertedId = statement.b();
                        } finally {
                            salesInsertAdapter.release(statement);
                        }
                        rowId = insertedId;
                        roomDatabase2.q();
                    } finally {
                        roomDatabase2.l();
                    }
                    // Reached only when the write completed, so rowId always holds the value from
                    // b() here.
                    return rowId;
                }
        }
    }
}
