package com.brirora.shop

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper

/**
 * Reads a single location fix for the "Use my current location" shortcut, from the platform
 * `LocationManager` using the GPS and network providers.
 */
internal object CurrentLocation {

    sealed interface Result {
        data class Found(val lat: Double, val lng: Double, val accuracyM: Double) : Result
        /** A fix came back that is not accurate enough to be worth plotting. */
        data class TooVague(val accuracyM: Double) : Result
        /** Location is off, or we were denied it, or no provider responded in time. */
        data object Unavailable : Result
    }

    /** Handle to an in-flight request, so the caller can stop it. */
    fun interface Cancellable {
        fun cancel()
    }

    /**
     * Anything worse than this is not worth planting a pin from; such a fix is reported as
     * [Result.TooVague].
     */
    const val ACCEPTABLE_ACCURACY_M = 100.0

    /**
     * How long to keep listening for better fixes before settling for the best one seen.
     */
    private const val TIMEOUT_MS = 25_000L

    /**
     * A cached fix younger than this is close enough to "here and now" that it can be offered up
     * front while a fresh one is sought.
     */
    private const val FRESH_ENOUGH_MS = 2 * 60_000L

    /**
     * Asks for one fix. Calls [onResult] at most once; a cancelled request does not report.
     *
     * Requires [android.Manifest.permission.ACCESS_FINE_LOCATION] (or COARSE) — the caller must hold
     * it before invoking. `SecurityException` is caught and reported as [Result.Unavailable] rather
     * than thrown.
     */
    fun request(context: Context, onResult: (Result) -> Unit): Cancellable {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { p ->
                // isProviderEnabled is a system binder call; treat a thrown one as "not usable"
                // rather than letting it take the whole read down.
                manager != null && runCatching { manager.isProviderEnabled(p) }.getOrDefault(false)
            }
        // Reports synchronously, before request returns, with a no-op handle.
        if (manager == null || providers.isEmpty()) {
            onResult(Result.Unavailable)
            return Cancellable { }
        }

        val handler = Handler(Looper.getMainLooper())
        var best: Location? = null
        // Guards onResult to at most one call. Listener and timeout both run on the main looper,
        // so no locking is needed.
        var done = false

        // Declared before `listener`, which reaches it through finish(); replaced once the listener exists.
        var stop: () -> Unit = {}

        fun finish() {
            if (done) return
            done = true
            stop()
            val fix = best
            onResult(
                when {
                    fix == null -> Result.Unavailable
                    // Exactly 100.0 m still counts as Found.
                    fix.accuracy <= ACCEPTABLE_ACCURACY_M ->
                        Result.Found(fix.latitude, fix.longitude, fix.accuracy.toDouble())
                    else -> Result.TooVague(fix.accuracy.toDouble())
                }
            )
        }

        fun offer(location: Location) {
            // A fix without accuracy cannot be ranked or judged, so it is ignored.
            if (!location.hasAccuracy()) return
            val current = best
            // Lower accuracy means a tighter radius, so best keeps the smallest one seen.
            if (current == null || location.accuracy < current.accuracy) best = location
            // Good enough to stop waiting for.
            if (location.accuracy <= ACCEPTABLE_ACCURACY_M) finish()
        }

        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) = offer(location)
            // No-op overrides; onStatusChanged is only called below API 29.
            @Deprecated("Called only below API 29")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
            override fun onProviderEnabled(provider: String) = Unit
            override fun onProviderDisabled(provider: String) = Unit
        }

        stop = {
            handler.removeCallbacksAndMessages(null)
            runCatching { manager.removeUpdates(listener) }
        }

        // count is used rather than any so that every enabled provider gets a registration
        // attempt.
        val registered = providers.count { provider ->
            runCatching {
                manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
            }.isSuccess
        }
        // Nothing was registered or posted yet, so no stop() is needed.
        if (registered == 0) {
            onResult(Result.Unavailable)
            return Cancellable { }
        }

        // Offer a recent cached fix up front while the live one is being chased.
        val now = System.currentTimeMillis()
        providers.forEach { provider ->
            val cached = runCatching { manager.getLastKnownLocation(provider) }.getOrNull()
            // An accurate cached fix can finish() here, before the timeout is posted. That later
            // timeout then returns on done. A fix 90 s old passes the 120 000 ms window; one 3 min
            // old is skipped.
            if (cached != null && now - cached.time <= FRESH_ENOUGH_MS) offer(cached)
        }

        // A provider may produce nothing at all (no sky view, no signal); settle for the best fix
        // we have, or report Unavailable.
        handler.postDelayed({ finish() }, TIMEOUT_MS)

        // Cancelling marks done without reporting, and repeat calls do nothing.
        return Cancellable {
            if (!done) {
                done = true
                stop()
            }
        }
    }
}
