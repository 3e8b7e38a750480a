/*
 * Stores the resumed result in a, sets the highest bit of c, and calls the owner's l with this
 * continuation so l can carry on.
 */
package androidx.lifecycle;

import continuations.BaseContinuation;
import core.Unit;

public final class h_2 extends BaseContinuation {
    public Object a;
    public int c;
    public final i b;

    public h_2(i owner, BaseContinuation completion) {
        super(completion);
        this.b = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.a = result;
        this.c |= Integer.MIN_VALUE;
        this.b.l(this);
        return Unit.INSTANCE;
    }
}
