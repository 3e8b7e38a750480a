/*
 * Holds the resume state of ShopRepository.getMemberByUid: invokeSuspend records the result, marks
 * label as resuming and calls getMemberByUid again with this continuation.
 */
package app.shop;

public final class RepoContinuation2 extends ub.c_2 {
    public Object result;
    public final ShopRepository repository;
    public int label;

    public RepoContinuation2(ShopRepository shopRepository, ub.c_2 completion) {
        super(completion);
        this.repository = shopRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return this.repository.getMemberByUid(null, this);
    }
}
