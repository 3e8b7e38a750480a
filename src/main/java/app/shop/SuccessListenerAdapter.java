/*
 * Routes a task's success result to one of two callback types: kind 0 passes it to a
 * SuccessCallback, any other kind to a ResultCallback. The callback must match its kind, otherwise
 * onSuccess fails with ClassCastException.
 */
package app.shop;

import com.google.android.gms.tasks.OnSuccessListener;

import app.tasks.ResultCallback;
import app.threading.SuccessCallback;
import kotlin.jvm.internal.Lambda;

public final class SuccessListenerAdapter
implements OnSuccessListener {
    public final int kind;
    public final Lambda callback;

    public SuccessListenerAdapter(Lambda callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        switch (this.kind) {
            default: {
                ((ResultCallback)this.callback).invoke(object);
                return;
            }
            case 0: 
        }
        ((SuccessCallback)this.callback).invoke(object);
    }
}
