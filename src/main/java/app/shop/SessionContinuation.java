/*
 * invokeSuspend stores the resumed value, sets the sign bit of state and re-enters
 * ShopStaff.INSTANCE.removeInviteByCode with this object and two null arguments.
 */
package app.shop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SessionContinuation extends ub.c_2 {

    public String key;
    public Object result;
    public int state;

    public ShopStaff store;

    @Override
    @Nullable
    public final Object invokeSuspend(@NonNull Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ShopStaff.INSTANCE.removeInviteByCode(null, null, this);
    }

    public SessionContinuation(sb.d_2 continuation) {
        super(continuation);
    }
}
