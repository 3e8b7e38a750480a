/*
 * Holds state for the static ShopStaff.pruneExpiredInvites, so it keeps no receiver and takes only
 * the completion. Its fields hold an invite, a member, a time, a list, a collection and an
 * iterator between resumptions. invokeSuspend saves the value, sets label's sign bit and calls the
 * method again.
 */
package app.shop;

import android.content.Context;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** Continuation state for ShopStaff.pruneExpiredInvites. */
public final class SyncContinuation6 extends ub.c_2 {
    public StaffInvite savedInvite;
    public long savedTime;
    public Object result;
    public int label;
    public Object savedObject;
    public Context context;
    public List list;
    public StaffMember savedMember;
    public Collection collection;
    public Iterator iterator;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        ShopStaff instance = ShopStaff.INSTANCE;
        return ShopStaff.pruneExpiredInvites(null, this);
    }

    public SyncContinuation6(sb.d_2 completion) {
        super(completion);
    }
}
