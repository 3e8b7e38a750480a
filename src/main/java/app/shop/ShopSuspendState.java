/*
 * Continuation frame for ShopRepository.updateProductFields. On resume it stores the result, sets
 * the top bit of resumeLabel, and calls updateProductFields again with null arguments and this
 * frame.
 */
package app.shop;

public final class ShopSuspendState extends ub.c_2 {
    public ShopRepository serviceRef;
    public OffProduct stateHolder;
    public Object resultValue;
    public int resumeLabel;
    public final ShopRepository receiver;

    public ShopSuspendState(ShopRepository shopRepository, ub.c_2 baseContinuation) {
        super(baseContinuation);
        this.receiver = shopRepository;
    }

    @Override // ub.c_2
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.receiver.updateProductFields(null, null, this);
    }
}
