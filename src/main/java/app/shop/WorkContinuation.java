/*
 * Carries re-entry state for ShopStaff.saveInvites: invokeSuspend stores the value it is given in
 * result, sets the sign bit of label and calls saveInvites with null and itself.
 */
package app.shop;

public final class WorkContinuation extends ub.c_2 {
    public int label;
    public Object result;
    public final ShopStaff this$0;

    public WorkContinuation(ShopStaff shopStaff, ub.c_2 continuation) {
        super(continuation);
        this.this$0 = shopStaff;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveInvites(null, this);
    }
}
