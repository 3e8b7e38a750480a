/*
 * Resume state for ShopRepository.upsertTimed: invokeSuspend stores the result, sets the top bit
 * of label and calls upsertTimed again with null, 0 and this object, returning its value.
 */
package app.shop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimedContinuation extends ContinuationImpl {
    public ShopRepository savedRepository;
    public int label;
    public Object result;
    public final ShopRepository repository;

    public TimedContinuation(ShopRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.upsertTimed(null, 0L, this);
    }
}
