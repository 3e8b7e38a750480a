/*
 * Resumption frame for ShopStaff.acceptInvite. invokeSuspend stores the result and sets label's
 * top bit to mark a resume. It then calls acceptInvite with null arguments and this frame.
 */
package app.shop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InviteContinuation extends ContinuationImpl {
    public Invite invite;
    public String text;
    public ShopStaff staff;
    public Object result;
    public int label;

    public InviteContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        ShopStaff shopStaff = ShopStaff.INSTANCE;
        return ShopStaff.acceptInvite(null, null, null, this);
    }
}
