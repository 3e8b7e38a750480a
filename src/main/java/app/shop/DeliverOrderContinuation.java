/*
 * Keeps the state that ShopRepository.deliverOnlineOrder saves between its steps: an OrderEntry,
 * four saved objects, a collection and an iterator over it. invokeSuspend stores the incoming
 * value in result, sets the top bit of label and calls deliverOnlineOrder on the same repository
 * with null arguments and itself.
 */
package app.shop;

import java.util.Collection;
import java.util.Iterator;

public final class DeliverOrderContinuation extends ub.c_2 {
    public OrderEntry entry;
    public Object result;
    public int label;
    public Object savedFirst;
    public Object savedSecond;
    public Object savedThird;
    public Object savedFourth;
    public Collection collection;
    public Iterator iterator;
    public final ShopRepository repository;

    public DeliverOrderContinuation(ShopRepository shopRepository, ub.c_2 continuation) {
        super(continuation);
        this.repository = shopRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.deliverOnlineOrder(null, null, null, this);
    }
}
