/*
 * Holds the resume result and label for ShopStaff.updateMember and, when resumed, re-enters
 * updateMember with itself, passing null, null, false and false for the other arguments.
 */
package app.shop;

public final class UpdateMemberResumeState extends ub.c_2 {

    public Object value;

    public boolean flagA;

    public boolean flagB;

    public Membership source;

    public uc.d_2 target;

    public int resumeLabel;

    public Object result;

    public final ShopStaff shopStaff;

    public UpdateMemberResumeState(ShopStaff shopStaff, ub.c_2 continuation) {
        super(continuation);
        this.shopStaff = shopStaff;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit keeps the lower label bits intact.
        this.resumeLabel |= Integer.MIN_VALUE;
        return shopStaff.updateMember(null, null, false, false, this);
    }
}
