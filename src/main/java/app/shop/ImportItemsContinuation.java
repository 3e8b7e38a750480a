/*
 * Holds the suspended state of BooksSync.importItems, with fields for a sync, a context and an
 * item list. invokeSuspend stores the resume value, sets label's sign bit and re-enters
 * importItems with this object.
 */
package app.shop;

import android.content.Context;

import java.util.List;

public final class ImportItemsContinuation extends ub.c_2 {

    public BooksSync sync;
    public Context context;
    public List items;
    public Object result;
    public int label;
    public final BooksSync this$0;

    public ImportItemsContinuation(BooksSync t6, ub.c_2 continuation) {
        super(continuation);
        this.this$0 = t6;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.importItems(null, null, this);
    }
}
