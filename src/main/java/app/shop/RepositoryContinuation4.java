/*
 * Resumption frame for ShopRepository.refresh. invokeSuspend saves the result and sets label's top
 * bit to mark a resume. It then calls refresh on the held repository with this frame.
 */
package app.shop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation4 extends ContinuationImpl {
    public Object result;
    public int label;
    public final ShopRepository repository;

    public RepositoryContinuation4(ShopRepository shopRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = shopRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refresh(this);
    }
}
