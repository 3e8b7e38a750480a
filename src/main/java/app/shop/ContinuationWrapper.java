/*
 * Resume state for StartDestinationResolver.loadState: on resume it stores the delivered result,
 * sets the top bit of label and calls loadState again with a null context and itself, returning
 * whatever that call returns.
 */
package app.shop;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
    public int savedInt;
    public Context context;
    public int label;
    public Object result;
    public final StartDestinationResolver resolver;

    public ContinuationWrapper(StartDestinationResolver resolver, ContinuationImpl completion) {
        super(completion);
        this.resolver = resolver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.resolver.loadState((Context) null, this);
    }
}
