/*
 * Keeps the suspended state of ShopRepository.deleteProduct for the repository in this$0;
 * invokeSuspend stores the result, sets the label's sign bit and re-enters deleteProduct with this
 * object.
 */
package app.shop;

public final class ShopRepositoryContinuation extends ub.c_2 {
    public ShopRepository L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final ShopRepository this$0;

    public ShopRepositoryContinuation(ShopRepository shopRepository, ub.c_2 continuation) {
        super(continuation);
        this.this$0 = shopRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteProduct(null, this);
    }
}
