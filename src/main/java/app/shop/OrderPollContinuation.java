/*
 * Holds the suspension state of the order polling work and resumes it by calling
 * `OrderPollWorker.doWork` again with itself. `result` and `label` carry the resumed value and the
 * state across resumptions.
 */
package app.shop;

import com.brirora.shop.OrderPollWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderPollContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OrderPollWorker worker;

    public OrderPollContinuation(OrderPollWorker orderPollWorker, ContinuationImpl completion) {
        super(completion);
        this.worker = orderPollWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of `label` before re-entering `doWork` marks the call as a
        // resumption, per Kotlin's coroutine state-machine convention.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
