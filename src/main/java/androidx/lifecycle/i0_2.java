/*
 * Wraps an observer and ties it to lifecycle owner e: it counts as active once the owner's state
 * is at least STARTED. b detaches it from that lifecycle. On each event it either removes its
 * observer from source f when the owner is destroyed, or passes the current activity to a.
 */
package androidx.lifecycle;

public final class i0_2 extends j0_2 implements z_2 {
    public final b0_2 e;
    public final k0_2 f;

    public i0_2(k0_2 source, b0_2 owner, p0_2 observer) {
        super(source, observer);
        this.f = source;
        this.e = owner;
    }

    @Override
    public final void b() {
        this.e.h().h(this);
    }

    @Override
    public final boolean c(b0_2 owner) {
        return this.e == owner;
    }

    @Override
    public final boolean d() {
        return this.e.h().d().compareTo(u_2.STARTED) >= 0;
    }

    @Override
    public final void l(b0_2 source, t_2 event) {
        u_2 currentState = this.e.h().d();
        if (currentState == u_2.DESTROYED) {
            this.f.i(this.a);
            return;
        }
        u_2 state = null;
        // Calls a again whenever the state read after a differs from the one before, so a state
        // change made during a is also applied.
        while (state != currentState) {
            a(d());
            state = currentState;
            currentState = this.e.h().d();
        }
    }
}
