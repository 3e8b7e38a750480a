/*
 * Holds the resume state for a suspended placeSale call on a ShopRepository. On resume it stores
 * the result, sets the sign bit of label, and calls placeSale again with null arguments and
 * itself.
 */
package app.shop;

import coroutines.ContinuationImpl;

public final class SessionContinuation2 extends ContinuationImpl {
    public ShopRepository savedRepository;
    public Object result;

    public final ShopRepository outerRepository;
    public int label;

    public SessionContinuation2(ShopRepository repository, ContinuationImpl completion) {
        super(completion);
        this.outerRepository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        return this.outerRepository.placeSale(null, null, null, null, this);
    }
}
