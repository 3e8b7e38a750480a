/*
 * Callable that writes a list of items on a ShopDao's database. Kind 0 passes them to the insert
 * adapter's insertAll; any other kind passes them to the update adapter. Each branch calls c() on
 * the database before the write, q() after it, and l() in a finally block, then returns ob.k_2.a.
 */
package app.shop;

import com.brirora.shop.ShopDatabase_Impl;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DatabaseTransactionCall implements Callable {
    public final int kind;
    public final ShopDao owner;
    public final ArrayList items;

    public DatabaseTransactionCall(ShopDao shopDao, ArrayList arrayList, int i) {
        this.kind = i;
        this.owner = shopDao;
        this.items = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                ShopDao dao = this.owner;
                w2.p_2 roomDatabase = (ShopDatabase_Impl) dao.database;
                roomDatabase.c();
                try {
                    ((BatchInsertAdapter) dao.insertAdapter).insertAll(this.items);
                    // q() runs only when the write returned normally; an exception skips it and
                    // goes straight to the finally.
                    roomDatabase.q();
                    return ob.k_2.a;
                } finally {
                    // l() runs after both success and failure, so every c() call is matched by an
                    // l() call.
                    roomDatabase.l();
                }
            default:
                ShopDao dao2 = this.owner;
                w2.p_2 roomDatabase2 = (ShopDatabase_Impl) dao2.database;
                roomDatabase2.c();
                try {
                    ((v3.j) dao2.updateAdapter).q(this.items);
                    roomDatabase2.q();
                    return ob.k_2.a;
                } finally {
                    roomDatabase2.l();
                }
        }
    }
}
