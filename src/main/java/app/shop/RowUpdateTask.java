/*
 * Performs one database update per call, with kind choosing which one. Kinds 0 and 1 take a
 * statement from the owner, pass it the timestamp and a string id, execute it between the
 * database's c and l calls, and pass the statement to f at the end. The batch kind builds an
 * UPDATE that sets products.syncedAt for a list of ids, limited to rows whose updatedAt is at most
 * the timestamp. Every branch returns ob.k_2.a.
 */
package app.shop;

import com.brirora.shop.ShopDatabase_Impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class RowUpdateTask implements Callable {
    /**
     * Kinds 0 and 1 come from the general constructor. The list constructor fixes kind at 2, which
     * is served by the default branch.
     */
    public final int kind;
    public final Object owner;
    public final long timestamp;
    /**
     * A String id for kinds 0 and 1, or an ArrayList of String ids for the batch kind;
     * Serializable covers both.
     */
    public final Serializable argument;

    public RowUpdateTask(ActivityBinding activityBinding, ArrayList arrayList, long j) {
        this.kind = 2;
        this.owner = activityBinding;
        this.argument = arrayList;
        this.timestamp = j;
    }

    public RowUpdateTask(Object obj, long j, String str, int i) {
        this.kind = i;
        this.owner = obj;
        this.timestamp = j;
        this.argument = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                m7.o_2 workSqlStatement = (UpdateStatement) ((OrderBillRow) this.owner).cachedRowDao;
                w2.p_2 roomDatabase = (w2.p_2) ((OrderBillRow) this.owner).database;
                // Kind 0 puts the timestamp at index 1 and the id at index 2.
                b3.j statement = workSqlStatement.a();
                statement.u(1, this.timestamp);
                statement.j(2, (String) this.argument);
                try {
                    // The inner finally always calls l on the database, and the outer finally
                    // always passes the statement to f afterwards, even when execution throws.
                    roomDatabase.c();
                    try {
                        statement.l();
                        roomDatabase.q();
                        return ob.k_2.a;
                    } finally {
                        roomDatabase.l();
                    }
                } finally {
                    workSqlStatement.f(statement);
                }
            case 1:
                m7.o_2 workSqlStatement2 = (UpdateStatement) ((ActivityBinding) this.owner).helper;
                ShopDatabase_Impl shopDatabase_Impl = (ShopDatabase_Impl) ((ActivityBinding) this.owner).root;
                b3.j statement2 = workSqlStatement2.a();
                // Kind 1 puts the same timestamp at indexes 1 and 2 and the id at index 3.
                statement2.u(1, this.timestamp);
                statement2.u(2, this.timestamp);
                statement2.j(3, (String) this.argument);
                try {
                    shopDatabase_Impl.c();
                    try {
                        statement2.l();
                        shopDatabase_Impl.q();
                        return ob.k_2.a;
                    } finally {
                        shopDatabase_Impl.l();
                    }
                } finally {
                    workSqlStatement2.f(statement2);
                }
            default:
                StringBuilder query = a0.u_2.o("UPDATE products SET syncedAt = ? WHERE id IN (");
                ArrayList arrayList = (ArrayList) this.argument;
                int size = arrayList.size();
                ra.c_2.d(size, query);
                query.append(") AND updatedAt <= ");
                query.append("?");
                String string = query.toString();
                ShopDatabase_Impl shopDatabase_Impl2 = (ShopDatabase_Impl) ((ActivityBinding) this.owner).root;
                b3.j statement3 = shopDatabase_Impl2.e(string);
                statement3.u(1, this.timestamp);
                Iterator it = arrayList.iterator();
                // Ids take indexes from 2 upward, because index 1 is the syncedAt timestamp.
                int i = 2;
                while (it.hasNext()) {
                    Object next = it.next();
                    statement3.j(i, (String) next);
                    i++;
                }
                // The ids fill indexes 2 through size+1, so the updatedAt limit goes at size+2.
                // With 3 ids, for example, index 1 is the timestamp, 2–4 are ids and 5 is the
                // timestamp again.
                statement3.u(size + 2, this.timestamp);
                shopDatabase_Impl2.c();
                try {
                    statement3.l();
                    shopDatabase_Impl2.q();
                    return ob.k_2.a;
                } finally {
                    shopDatabase_Impl2.l();
                }
        }
    }
}
