/*
 * A no-argument cleanup action holding a Handler, a LocationManager and a listener. Invoking it
 * empties the Handler's queue, then unregisters the listener from the LocationManager, and returns
 * Unit either way.
 */
package app.shop;

import android.location.LocationManager;
import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocationListenerRemover extends Lambda implements Function0 {
    public final Handler handler;
    public final LocationManager manager;
    public final LocationUpdateListener listener;

    public LocationListenerRemover(Handler handler, LocationManager locationManager, LocationUpdateListener locationUpdateListener) {
        super(0);
        this.handler = handler;
        this.manager = locationManager;
        this.listener = locationUpdateListener;
    }

    @Override
    public final Object invoke() {
        // Drop pending timeouts and stop location updates; failures are ignored
        this.handler.removeCallbacksAndMessages(null);
        LocationManager locationManager = this.manager;
        LocationUpdateListener locationUpdateListener = this.listener;
        // The Handler is cleared before this block runs, so its queue is emptied even when
        // removeUpdates throws. The throwable is handed to f8.b_2.t and not rethrown.
        try {
            locationManager.removeUpdates(locationUpdateListener);
        }
        catch (Throwable throwable) {
            f8.b_2.t(throwable);
        }
        return Unit.INSTANCE;
    }
}
