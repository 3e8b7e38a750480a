/*
 * Carries the suspended state of ShopStaff.firstDigit: invokeSuspend saves the resume value in
 * result, sets label's sign bit and calls firstDigit again with this object.
 */
package app.shop;

public final class FirstDigitContinuation extends ub.c_2 {

    public Object value;
    public uc.d_2 flow;
    public Object result;
    public int label;
    public final ShopStaff this$0;

    public FirstDigitContinuation(ShopStaff zg, ub.c_2 continuation) {
        super(continuation);
        this.this$0 = zg;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.firstDigit(null, this);
    }
}
