/*
 * Holds the suspended state of the owner's expireStaleOrders, along with the list, iterator and
 * index that the function saves here. On resume it stores the result, sets the top bit of state
 * and calls expireStaleOrders(0L, this) again, so the function continues from the state kept here
 * instead of starting over.
 */
package app.shop;

import coroutines.BaseContinuation;

import java.util.Iterator;
import java.util.List;

public final class FlowCollectContinuation extends BaseContinuation {
    public int state;
    public ShopRepository flow;
    public List items;
    public Iterator iterator;
    public final ShopRepository owner;
    public Object result;
    public long index;

    public FlowCollectContinuation(ShopRepository owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.owner.expireStaleOrders(0L, this);
    }
}
