/*
 * Carries the suspended state of a StartDestinationResolver.resolveIntent call: invokeSuspend
 * stores the resumed result, sets the top bit of label and calls resolveIntent again with a null
 * first argument and this continuation.
 */
package app.shop;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation2 extends ContinuationImpl {
    public final StartDestinationResolver owner;
    public Object result;
    public int label;
    public StartDestinationResolver source;
    public Context context;
    public StartDestinationResolver resolver;

    public ResultContinuation2(StartDestinationResolver resolveIntent, ContinuationImpl continuation) {
        super(continuation);
        owner = resolveIntent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.resolveIntent(null, this);
    }
}
