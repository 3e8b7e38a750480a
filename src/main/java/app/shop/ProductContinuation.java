/*
 * Holds the suspended state of ShopStaff.isMemberActive between resumptions. invokeSuspend stores
 * the resumed value in result, sets the top bit of label and calls isMemberActive again with this
 * object.
 */
package app.shop;

public final class ProductContinuation extends ub.c_2 {
    public Object item;
    public Membership photo;
    public uc.d_2 session;
    public Object result;
    public int label;
    public final ShopStaff owner;

    public ProductContinuation(ShopStaff owner, ub.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.isMemberActive(null, null, this);
    }
}
