/*
 * Holds the resume state of ShopRepository.logEvent: invokeSuspend keeps the delivered result,
 * flags label as resuming and calls logEvent again with this object as the continuation.
 */
package app.shop;

public final class RepoContinuation extends ub.c_2 {
    public Object result;
    public final ShopRepository repository;
    public int label;
    public Customer owner;

    public RepoContinuation(ShopRepository shopRepository, ub.c_2 completion) {
        super(completion);
        this.repository = shopRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return this.repository.logEvent(null, null, this);
    }
}
