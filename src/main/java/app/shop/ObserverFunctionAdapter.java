/*
 * Wraps a function object as a LiveData Observer and uses id to pick which of four function types
 * that object is cast to: ids 2, 4 and 8 select CustomerSelectAction, LocationResultHandler and
 * Function1, and any other id selects ShopCallback. onChanged passes each new value to the
 * function, getFunctionDelegate exposes the function, and equals and hashCode defer to it, so two
 * adapters around equal functions compare equal and hash alike. The id must match the function's
 * real type, or the casts throw ClassCastException.
 */
package app.shop;

import androidx.lifecycle.Observer;

import app.ui2.ShopCallback;
import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Lambda;

public final class ObserverFunctionAdapter<T> implements Observer<T>, FunctionAdapter {
    public final int id;
    public final Lambda function;

    public ObserverFunctionAdapter(Lambda function, int id) {
        this.id = id;
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        switch (this.id) {
            case 2:
                return (CustomerSelectAction) this.function;
            case 4:
                return (LocationResultHandler) this.function;
            case 8:
                return (kotlin.jvm.functions.Function1) this.function;
            default:
                return (ShopCallback) this.function;
        }
    }

    @Override
    public void onChanged(T p0) {
        switch (this.id) {
            case 2:
                ((CustomerSelectAction) this.function).invoke(p0);
                return;
            case 4:
                ((LocationResultHandler) this.function).invoke(p0);
                return;
            case 8:
                ((kotlin.jvm.functions.Function1) this.function).invoke(p0);
                return;
            default:
                ((ShopCallback) this.function).invoke(p0);
                return;
        }
    }

    /**
     * Equality checks only the other object's delegate, not its id or class, so any Observer that
     * is also a FunctionAdapter whose delegate equals this function counts as equal.
     */
    public final boolean equals(Object other) {
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
            return false;
        }
        switch (this.id) {
            case 2:
                return ((CustomerSelectAction) this.function).equals(((FunctionAdapter) other).getFunctionDelegate());
            case 4:
                return ((LocationResultHandler) this.function).equals(((FunctionAdapter) other).getFunctionDelegate());
            case 8:
                return ((kotlin.jvm.functions.Function1) this.function).equals(((FunctionAdapter) other).getFunctionDelegate());
            default:
                return ((ShopCallback) this.function).equals(((FunctionAdapter) other).getFunctionDelegate());
        }
    }

    public final int hashCode() {
        switch (this.id) {
            case 2:
                return ((CustomerSelectAction) this.function).hashCode();
            case 4:
                return ((LocationResultHandler) this.function).hashCode();
            case 8:
                return ((kotlin.jvm.functions.Function1) this.function).hashCode();
            default:
                return ((ShopCallback) this.function).hashCode();
        }
    }
}
