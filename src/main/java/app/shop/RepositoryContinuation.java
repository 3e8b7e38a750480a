/*
 * Resumption holder for ShopRepository.insertSaleMovements: invokeSuspend keeps the resumed value,
 * sets the sign bit of state, and calls that method again with the stored repository, three nulls
 * and itself. This class never writes its other fields.
 */
package app.shop;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import app.continuations.BaseContinuation;

public final class RepositoryContinuation extends BaseContinuation {
    public Collection collection;
    public Iterator iterator;
    public List items;
    public Object current;
    public ShopRepository currentRepo;
    public final ShopRepository repository;
    public int state;
    public Object result;

    public RepositoryContinuation(ShopRepository repo, BaseContinuation continuation) {
        super(continuation);
        repository = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        return ShopRepository.insertSaleMovements(repository, null, null, null, this);
    }
}
