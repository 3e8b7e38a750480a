/*
 * Keeps the state that PushTokens.hasPushPermission saves between its steps: a saved value and a
 * uc.d_2 handle. invokeSuspend stores the incoming value in result, sets the top bit of label and
 * calls hasPushPermission on the same object with itself.
 */
package app.shop;

public final class PushPermissionContinuation extends ub.c_2 {
    public Object savedValue;
    public uc.d_2 savedHandle;
    public Object result;
    public int label;
    public final PushTokens pushTokens;

    public PushPermissionContinuation(PushTokens pushTokens, ub.c_2 continuation) {
        super(continuation);
        this.pushTokens = pushTokens;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.pushTokens.hasPushPermission(null, this);
    }
}
