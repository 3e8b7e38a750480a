/*
 * Holds the suspended state of ShopRepository.updateOnlineOrderStatus. invokeSuspend saves the
 * resumed value in result, sets the top bit of label and re-enters updateOnlineOrderStatus with
 * this object.
 */
package app.shop;

public final class UpdateOnlineOrderStatusContinuation extends ub.c_2 {
    public ShopRepository repository;
    public OrderStatus purchase;
    public Object result;
    public int label;
    public final ShopRepository owner;

    public UpdateOnlineOrderStatusContinuation(ShopRepository owner, ub.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.updateOnlineOrderStatus(null, null, this);
    }
}
