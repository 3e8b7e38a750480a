/*
 * Holds the suspended state of ShopSync.pauseShopIfExpired. On resume it stores the incoming
 * result, sets the top bit of state and calls pauseShopIfExpired again with itself, so the
 * function continues from the saved state.
 */
package app.shop;

import android.content.Context;
import continuations.Continuation2;
import coroutines.BaseContinuation;

public final class ContextSuspendContinuation extends BaseContinuation {
    public ShopSync repository;
    public Context context;
    public Object result;
    public int state;

    public ContextSuspendContinuation(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= 0x80000000;
        return ShopSync.INSTANCE.pauseShopIfExpired(null, this);
    }
}
