/*
 * Adapts a function to a lifecycle Observer: each onChanged value is passed straight to the
 * wrapped callback, and equality and hashing are delegated to that callback, so separate wrappers
 * around one function count as the same observer.
 */
package app.shop;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Lambda;


/**
 * Observer that forwards each value to a wrapped function; equality and hash code follow that
 * function.
 */
public final class FunctionObserver implements Observer, FunctionAdapter {
    public final int variant;
    public final Lambda callback;

    public FunctionObserver(int variant, Function1 callback) {
        this.variant = variant;
        // The callback must be a Lambda instance; any other Function1 makes this cast throw
        // ClassCastException.
        this.callback = (Lambda) callback;
    }

    @Override
    public final void onChanged(Object t) {
        ((Function1) this.callback).invoke(t);
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return (Function1) this.callback;
    }

    public boolean equals(Object other) {
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            return this.callback.equals(((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    public int hashCode() {
        return this.callback.hashCode();
    }
}
