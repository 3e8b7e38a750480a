/*
 * Frame for resuming StockReminderWorker.doWork; it keeps a worker reference and the last result
 * across a suspension.
 */
package app.shop;

import com.brirora.shop.StockReminderWorker;

import ub.ContinuationImpl;

// Suspension state of StockReminderWorker.doWork.
public final class StockReminderContinuation extends ContinuationImpl {
    public StockReminderWorker worker;
    public Object result;
    public int state;
    public final StockReminderWorker owner;

    public StockReminderContinuation(StockReminderWorker worker, ContinuationImpl completion) {
        super(completion);
        this.owner = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The constructor stores its worker only in owner. Resuming sets the sign bit on state and
        // calls owner.doWork with this frame.
        this.state |= Integer.MIN_VALUE;
        return owner.doWork(this);
    }
}
