/*
 * Keeps the resume value and label for ShopRepository2.load and re-enters load with itself when
 * resumed; setting the sign bit of resumeLabel leaves its lower bits unchanged.
 */
package app.shop;

public final class LoadResumeState extends ub.c_2 {
    public Object value;
    public int resumeLabel;
    public final ShopRepository2 owner;

    public LoadResumeState(ShopRepository2 owner, ub.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.load(this);
    }
}
