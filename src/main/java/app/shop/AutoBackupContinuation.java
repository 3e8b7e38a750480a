/*
 * Sends the resume value back into AutoBackupWorker.f. invokeSuspend stores the value in result,
 * sets label's sign bit and then calls f with this object as its only argument.
 */
package app.shop;

import com.brirora.shop.AutoBackupWorker;

/** Continuation state for AutoBackupWorker.f. */
public final class AutoBackupContinuation extends ub.c_2 {
    public Object result;
    public int label;
    public final AutoBackupWorker worker;

    public AutoBackupContinuation(AutoBackupWorker worker, ub.c_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.worker.f(this);
    }
}
