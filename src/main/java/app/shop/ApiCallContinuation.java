/*
 * Saves the value it is resumed with in result and calls ApiCalls.a again with itself, so that
 * call can carry on from the context and iterator held here.
 */
package app.shop;

import android.content.Context;

import java.util.Iterator;

/** Continuation state for ApiCalls.a. */
public final class ApiCallContinuation extends ub.c_2 {
    public Context context;
    public Iterator iterator;
    public Object result;
    public int label;
    public final ApiCalls calls;

    public ApiCallContinuation(ApiCalls calls, sb.d_2 completion) {
        super(completion);
        this.calls = calls;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit keeps the step number in label's lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.calls.a(null, this);
    }
}
