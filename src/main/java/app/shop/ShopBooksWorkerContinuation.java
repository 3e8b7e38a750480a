/*
 * Resume state for ShopBooksWorker.doWork: each resume stores the result, sets the top bit of
 * label and calls doWork again with this object, returning what doWork returns.
 */
package app.shop;

import com.brirora.shop.ShopBooksWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShopBooksWorkerContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ShopBooksWorker worker;

    public ShopBooksWorkerContinuation(ShopBooksWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
