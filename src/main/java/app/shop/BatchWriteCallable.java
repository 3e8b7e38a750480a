/*
 * Runs one of two batch writes over the given item list, chosen by the action code. Action 0
 * passes the list to the inserter's insertAll, and any other code passes it to the batch writer's
 * q. In both cases the database object's c() is called first, its q() only after the write
 * returns, and its l() in a finally block so it runs even when the write throws. The return value
 * is ob.k_2.a.
 */
package app.shop;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BatchWriteCallable implements Callable {
    public final int action;
    public final CustomerDao dao;
    public final ArrayList items;

    public BatchWriteCallable(CustomerDao customerDao, ArrayList arrayList, int action) {
        this.action = action;
        this.dao = customerDao;
        this.items = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.action) {
            case 0:
                CustomerDao customerDao = this.dao;
                w2.p_2 roomDatabase = (w2.p_2) customerDao.database;
                roomDatabase.c();
                try {
                    ((BatchInserter) customerDao.inserter).insertAll(this.items);
                    roomDatabase.q();
                    return ob.k_2.a;
                } finally {
                    roomDatabase.l();
                }
            default:
                CustomerDao customerDao2 = this.dao;
                w2.p_2 roomDatabase2 = (w2.p_2) customerDao2.database;
                roomDatabase2.c();
                try {
                    ((v3.j) customerDao2.batchWriter).q(this.items);
                    roomDatabase2.q();
                    return ob.k_2.a;
                } finally {
                    roomDatabase2.l();
                }
        }
    }
}
