/*
 * Saved state for ShopRepository.recordCustomerPayment, including a repository slot. On resume it
 * stores the result, sets the top bit of label and re-enters that method with null, 0.0, null and
 * this object.
 */
package app.shop;

import continuations.BaseContinuation;

public final class RepositoryCallContinuation extends BaseContinuation {
    public ShopRepository repository;
    public Object result;
    public int label;
    public final ShopRepository owner;

    public RepositoryCallContinuation(ShopRepository shopRepository0, BaseContinuation continuation0) {
        super(continuation0);
		this.owner = shopRepository0;
    }

    @Override
    public final Object invokeSuspend(Object object0) {
        this.result = object0;
        this.label |= 0x80000000;
        return this.owner.recordCustomerPayment(null, 0.0, null, this);
    }
}
