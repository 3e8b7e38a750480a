/*
 * Resume state for ShopRepository.saveProductWithHistory: invokeSuspend saves the result, sets the
 * top bit of label and calls that method again with a null item and this object, returning its
 * value.
 */
package app.shop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceContinuation extends ContinuationImpl {
    /**
     * None of these fields is set here; on resume only label and result change.
     */
    public ShopRepository savedRepository;
    public InventoryItem item;
    public InventoryItem savedItem;
    public long timeout;
    public Object result;
    public int label;
    public final ShopRepository repository;

    public ServiceContinuation(ShopRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveProductWithHistory(null, this);
    }
}
