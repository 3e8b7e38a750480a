/*
 * Coroutine body that checks the value it resumes with and then calls refreshState on the
 * OnlineOrderingActivity it was built with. invoke uses create to make a fresh copy bound to the
 * given continuation and runs it at once. Both variants behave the same.
 */
package app.shop;

import base.Unit;

import com.brirora.shop.OnlineOrderingActivity;

import continuations.CoroutineImpl;
import coroutines.Continuation;
import functions.Function2;
import util.DbUtil;

/** Coroutine step that refreshes the online ordering screen. */
public final class OnlineOrderingRefresh extends CoroutineImpl implements Function2 {
    public final int variant;
    public final OnlineOrderingActivity activity;

    /**
     * The 2 passed to the base class is the function's arity, matching the two-argument invoke.
     */
    public OnlineOrderingRefresh(OnlineOrderingActivity activity, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0:
                DbUtil.throwOnFailure(obj);
                activity.refreshState();
                Unit unit = Unit.INSTANCE;
                return unit;
            default:
                DbUtil.throwOnFailure(obj);
                activity.refreshState();
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any variant other than 0 becomes 1; for example, variant 4 yields a copy with variant 1.
        // Behaviour is unchanged, since both branches refresh.
        int variant = this.variant == 0 ? 0 : 1;

        return new OnlineOrderingRefresh(activity, continuation, variant);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Whatever invokeSuspend returns is dropped; the caller always gets Unit.
        switch (variant) {
            case 0:
                ((OnlineOrderingRefresh) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((OnlineOrderingRefresh) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
