/*
 * Zero-argument callback that resolves a lazily created owner on each call and reads a value from
 * it, with the value chosen by kind.
 */
package app.shop;

public final class ViewModelExtrasLookup extends cc.Lambda implements bc.Function0 {

    public final int kind;

    public final Object lazy;

    public ViewModelExtrasLookup(ob.Lazy lazy, int kind) {
        super(0);
        this.kind = kind;
        this.lazy = lazy;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls g() on the resolved value; kind 1 and any other value call f() when the
        // value is an androidx.lifecycle.p_2, and otherwise return p2.a_2.b.
        switch (this.kind) {
            case 0:
                final androidx.lifecycle.p1_2 owner = (androidx.lifecycle.p1_2) ((ob.Lazy) this.lazy).getValue();
                return owner.g();
            case 1:
            default:
                final androidx.lifecycle.p1_2 owner2 = (androidx.lifecycle.p1_2) ((ob.Lazy) this.lazy).getValue();
                androidx.lifecycle.p_2 extrasOwner;
                if (owner2 instanceof androidx.lifecycle.p_2) {
                    extrasOwner = (androidx.lifecycle.p_2) owner2;
                } else {
                    extrasOwner = null;
                }
                if (extrasOwner != null) {
                    return extrasOwner.f();
                }
                return p2.a_2.b;
        }
    }
}
