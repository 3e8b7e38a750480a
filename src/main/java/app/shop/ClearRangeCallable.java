/*
 * Callable that runs one of two statements held by an ActivityBinding against its
 * ShopDatabase_Impl, and index picks which one. Both paths take a handle from the statement and
 * pass it the start time at positions 1 and 2, the end time at 3 and the tag at 4. They then
 * execute it between three calls on the database and give the handle back to the statement in an
 * outer finally. The returned value is ob.k_2.a either way.
 */
package app.shop;

import com.brirora.shop.ShopDatabase_Impl;

import java.util.concurrent.Callable;

public final class ClearRangeCallable implements Callable {
    public final int index;
    public final ActivityBinding owner;
    public final long startTime;
    public final long endTime;
    public final String tag;
    public ClearRangeCallable(ActivityBinding activityBinding, long startTime, long endTime, String tag, int i) {
        this.index = i;
        this.owner = activityBinding;
        this.startTime = startTime;
        this.endTime = endTime;
        this.tag = tag;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        w2.p_2 roomDatabase;
        ActivityBinding binding;
        ob.k_2 unit;
        // Only index 0 selects firstStatement. Every other value falls to default and uses
        // secondStatement, so the paths differ only in which statement they use.
        switch (this.index) {
            case 0:
                binding = this.owner;
                m7.o_2 statement = (WorkSqlStatement) binding.firstStatement;
                roomDatabase = (ShopDatabase_Impl) binding.database;
                b3.j handle = statement.a();
                long start = this.startTime;
                // The same startTime is passed at both position 1 and position 2, so the statement
                // receives it twice. Positions count from 1.
                handle.u(1, start);
                handle.u(2, start);
                handle.u(3, this.endTime);
                handle.j(4, this.tag);
                try {
                    roomDatabase.c();
                    try {
                        handle.l();
                        // This call runs only when execution returned without throwing. The inner
                        // finally makes the closing database call on both the normal and the
                        // failing path.
                        roomDatabase.q();
                        return ob.k_2.a;
                    } finally {
                        roomDatabase.l();
                    }
                } finally {
                    // The outer finally hands the handle back to the statement even when the
                    // database calls throw, so each call returns the handle it took.
                    statement.f(handle);
                }
            default:
                binding = this.owner;
                w2.p_2 roomDatabase1 = (ShopDatabase_Impl) binding.database;
                m7.o_2 secondStatement = (WorkSqlStatement) binding.secondStatement;
                b3.j handle2 = secondStatement.a();
                long start1 = this.startTime;
                handle2.u(1, start1);
                handle2.u(2, start1);
                handle2.u(3, this.endTime);
                handle2.j(4, this.tag);
                try {
                    roomDatabase1.c();
                    try {
                        handle2.l();
                        roomDatabase1.q();
                        unit = ob.k_2.a;
                    } finally {
                        roomDatabase1.l();
                    }
                } finally {
                    secondStatement.f(handle2);
                }
                // unit is assigned only inside the inner try, so reaching this return means
                // execution finished. An exception skips it and propagates.
                return unit;
        }
    }
}
