/*
 * Keeps the state that BooksSync.bootstrap saves between its steps: the sync object, context,
 * gateway, current step and page. invokeSuspend stores the value it is given in result, sets the
 * top bit of label and calls bootstrap again with null arguments and this object.
 */
package app.shop;

import android.content.Context;

public final class BootstrapContinuation extends ub.c_2 {
    public int label;
    public BooksSync booksSync;
    public Context context;
    public ShopGateway gateway;
    public BootstrapStep step;
    public BooksPage page;
    public Object result;

    public BootstrapContinuation(sb.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        BooksSync booksSync = BooksSync.INSTANCE;
        return BooksSync.bootstrap(null, null, this);
    }
}
