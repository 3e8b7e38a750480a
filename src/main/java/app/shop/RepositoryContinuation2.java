/*
 * invokeSuspend stores the resumed value, sets the sign bit of state and re-enters syncAll with
 * this continuation, so every resume runs through the repository's own method.
 */
package app.shop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Suspended state of [ShopRepository.syncAll]. */
public final class RepositoryContinuation2 extends ub.c_2 {

    public Object result;

    public int state;

    public final ShopRepository repository;

    @Override
    @Nullable
    public final Object invokeSuspend(@NonNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return repository.syncAll(this);
    }

    public RepositoryContinuation2(ShopRepository repository, ub.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }
}
