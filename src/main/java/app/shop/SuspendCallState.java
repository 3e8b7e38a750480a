/*
 * Holds suspension state for ShopQueryRepository.queryPage: saved text, position, the last result
 * and a label, with the repository kept as owner.
 */
package app.shop;

import coroutines.BaseContinuation;

public final class SuspendCallState extends BaseContinuation {
    public String text;
    public int position;
    public Object result;
    public int label;
    public final ShopQueryRepository owner;

    public SuspendCallState(ShopQueryRepository shopQueryRepository, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = shopQueryRepository;
    }

    @Override // coroutines.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before the call; queryPage is then passed this state
        // object, with null and zero for its other arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.queryPage(null, null, 0, this);
    }
}
