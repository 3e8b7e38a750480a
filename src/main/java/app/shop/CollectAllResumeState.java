/*
 * Keeps the resume result and label for ShopRepository.collectAll and, when resumed, re-enters
 * collectAll with itself as the last argument and null as the first.
 */
package app.shop;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CollectAllResumeState extends ub.c_2 {
    public Object result;

    public int resumeLabel;

    public ShopRepository store;

    public List items;

    public Iterator iterator;

    public Collection collected;

    public Object savedValue;

    public final ShopRepository repository;

    public CollectAllResumeState(final ShopRepository repository, final ub.c_2 cont) {
        super(cont);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so the label bits already stored in
        // resumeLabel survive.
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.repository.collectAll(null, this);
    }
}
