/*
 * Resumption holder for StaffActivity.loadSalesSummaries: invokeSuspend saves the resumed value,
 * sets the sign bit of state, and calls that method again with owner, null and itself. This class
 * never writes entry, iterator, map, current, element or activity.
 */
package app.shop;

import com.brirora.shop.StaffActivity;

import java.util.Iterator;
import java.util.Map;
import app.continuations.BaseContinuation;

public final class StaffLoadContinuation extends BaseContinuation {
    public Map entry;
    public Iterator iterator;
    public Map map;
    public Object current;
    public Object element;
    public final StaffActivity owner;
    public StaffActivity activity;
    public Object result;
    public int state;

    public StaffLoadContinuation(StaffActivity activity, BaseContinuation continuation) {
        super(continuation);
        owner = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        return StaffActivity.loadSalesSummaries(owner, null, this);
    }
}
