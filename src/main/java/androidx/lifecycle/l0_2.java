/*
 * Pairs lifecycle i with a coroutine context that adds the main dispatcher's immediate variant to
 * the given context; the constructor rejects a null context.
 */
package androidx.lifecycle;

import context.CoroutineContext;
import dispatchers.DispatcherRegistry;
import internal.Intrinsics;
import mainloop.MainDispatcherHolder;
import scheduling.BackgroundScheduler;

public final class l0_2 {
    public final i a;
    public final CoroutineContext b;

    public l0_2(i lifecycle, CoroutineContext coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext, "context");
        this.a = lifecycle;
        BackgroundScheduler scheduler = DispatcherRegistry.defaultScheduler;
        this.b = coroutineContext.plus(MainDispatcherHolder.dispatcher.immediate);
    }
}
