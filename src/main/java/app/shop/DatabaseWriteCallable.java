/*
 * When called, performs one write of an OnlineOrder against the database held in dao.root, with
 * action choosing which adapter does the write.
 */
package app.shop;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DatabaseWriteCallable implements Callable {
    public final int action;
    public final CardRowBinding dao;
    public final OnlineOrder order;
    public DatabaseWriteCallable(CardRowBinding dao, OnlineOrder order,int action){
        this.action=action;
        this.dao=dao;
        this.order=order;
    }
    @Override public final Object call() {
        switch (action) {
            // Action 0 passes the order to the ProductInsertAdapter in storeProvider; every other
            // action passes it to the EntityUpdateAdapter in extrasProvider.
            case 0: {
                    CardRowBinding holder = this.dao;
                    w2.p_2 database = (w2.p_2) holder.root;
        // c() runs before the write and q() only after the write returns without throwing. l()
        // runs in finally on every path, so a failed write skips q() but still reaches l().
        database.c();
        try {
                        ((ProductInsertAdapter) holder.storeProvider).m(this.order);
                        database.q();
        } finally {
                        database.l();
        }
                        // Returns Kotlin's Unit because the call produces no value.
                        return Unit.INSTANCE;
            }
            default: {
                    CardRowBinding holder = this.dao;
                    w2.p_2 database = (w2.p_2) holder.root;
        database.c();
        try {
                        ((EntityUpdateAdapter) holder.extrasProvider).k(this.order);
                        database.q();
        } finally {
                        database.l();
        }
                        return Unit.INSTANCE;
            }
        }
    }
}
