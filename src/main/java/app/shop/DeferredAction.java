/*
 * Runnable that, for type 0, launches SplashNavigation in the splash activity's lifecycle scope;
 * for any other type, run does nothing.
 */
package app.shop;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brirora.shop.SplashActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// One Runnable for many deferred actions; the type picks which one runs.
public final class DeferredAction implements Runnable {
    public final int type;
    /**
     * Held as Object and cast only inside the matching case. For type 0 it must be a
     * SplashActivity, or run throws ClassCastException.
     */
    public final Object targetContext;

    public DeferredAction(Object obj, int type) {
        this.targetContext = obj;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                SplashActivity parent = (SplashActivity) this.targetContext;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(parent), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SplashNavigation(parent, null, 1));
                break;
            }
        }
    }
}
