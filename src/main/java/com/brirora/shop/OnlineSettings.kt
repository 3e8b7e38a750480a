/*
 * Keeps the shop's order-taking settings and its location in a private SharedPreferences file, and
 * mirrors the settings in a LiveData that observers watch. init must run first: it opens the store
 * once and publishes what was saved, and save and saveLocation throw if it was skipped. save
 * rounds and clamps the incoming state before writing, so the store and the LiveData hold the same
 * values, then asks ShopSync to publish. The location is not cached: location() rereads and checks
 * it on each call, giving null before init or when stored coordinates are missing or rejected.
 */
package com.brirora.shop

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The "am I online" settings, backed by a plain SharedPreferences key/value store.
 */
object OnlineSettings {
    const val MAX_RADIUS_KM = 50.0
    const val MAX_AMOUNT = 100_000.0
    const val MAX_PREPARATION_MINUTES = 240
    /**
     * 1440; decoded open and close times are clamped to 0..1440, so the end of the day is a valid
     * value.
     */
    const val MINUTES_IN_DAY = 24 * 60

    const val PREFS = "online_settings"

    private const val KEY_ACCEPTS_PICKUP = "accepts_pickup"
    private const val KEY_ACCEPTS_DELIVERY = "accepts_delivery"
    private const val KEY_DELIVERY_FEE = "delivery_fee"
    private const val KEY_MINIMUM_ORDER = "minimum_order"
    private const val KEY_RADIUS_KM = "radius_km"
    private const val KEY_PREPARATION_MINUTES = "preparation_minutes"
    private const val KEY_HOURS = "hours"

    private const val KEY_LOCATION_LAT = "location_lat"
    private const val KEY_LOCATION_LNG = "location_lng"
    private const val KEY_LOCATION_ACCURACY_M = "location_accuracy_m"
    private const val KEY_LOCATION_SOURCE = "location_source"
    private const val KEY_LOCATION_UPDATED_AT = "location_updated_at"

    private var prefs: SharedPreferences? = null
    private val _settings = MutableLiveData(OnlineSettingsState())
    val settings: LiveData<OnlineSettingsState> = _settings

    fun init(context: Context) {
        // Later calls change nothing, so they never overwrite in-memory state with what is on
        // disk.
        if (prefs != null) return
        val sharedPreferences = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs = sharedPreferences
        // Emit the persisted state right away so observers see it
        _settings.value = sharedPreferences.readSettings()
    }

    fun current(): OnlineSettingsState = _settings.value ?: OnlineSettingsState()

    fun save(context: Context, state: OnlineSettingsState) {
        val sharedPreferences = checkNotNull(prefs) { "OnlineSettings.init() not called" }
        val clean = state.sanitize()
        sharedPreferences.edit()
            .putBoolean(KEY_ACCEPTS_PICKUP, clean.acceptsPickup)
            .putBoolean(KEY_ACCEPTS_DELIVERY, clean.acceptsDelivery)
            .putString(KEY_DELIVERY_FEE, clean.deliveryFee.toPlainString())
            .putString(KEY_MINIMUM_ORDER, clean.minimumOrder.toPlainString())
            .putString(KEY_RADIUS_KM, clean.radiusKm.toPlainString())
            .putInt(KEY_PREPARATION_MINUTES, clean.preparationMinutes)
            .putString(KEY_HOURS, clean.hours.encode())
            .apply()
        // LiveData.setValue must run on the main thread, so save must be called there; observers
        // see the new state before apply's background write finishes.
        _settings.value = clean
        ShopSync.publishShopSoon(context)
    }

    fun location(): ShopLocation? = prefs?.let(::readLocation)

    fun saveLocation(context: Context, location: ShopLocation?) {
        val sharedPreferences = checkNotNull(prefs) { "OnlineSettings.init() not called" }
        sharedPreferences.edit()
            .also { editor ->
                if (location == null) {
                    // Removing all five keys makes readLocation return null afterwards.
                    listOf(
                        KEY_LOCATION_LAT,
                        KEY_LOCATION_LNG,
                        KEY_LOCATION_ACCURACY_M,
                        KEY_LOCATION_SOURCE,
                        KEY_LOCATION_UPDATED_AT,
                    ).forEach(editor::remove)
                } else {
                    editor.putString(KEY_LOCATION_LAT, formatCoordinate(location.lat))
                    editor.putString(KEY_LOCATION_LNG, formatCoordinate(location.lng))
                    // Removing the key stops an accuracy saved with an earlier location from being
                    // attached to this one.
                    if (location.accuracyM == null) editor.remove(KEY_LOCATION_ACCURACY_M)
                    else editor.putString(KEY_LOCATION_ACCURACY_M, formatCoordinate(location.accuracyM))
                    editor.putString(KEY_LOCATION_SOURCE, location.source.name)
                    editor.putLong(KEY_LOCATION_UPDATED_AT, location.updatedAt)
                }
            }
            .apply()
        ShopSync.publishShopSoon(context)
    }

    private fun readLocation(preferences: SharedPreferences): ShopLocation? {
        val lat = preferences.getString(KEY_LOCATION_LAT, null)?.toDoubleOrNull() ?: return null
        val lng = preferences.getString(KEY_LOCATION_LNG, null)?.toDoubleOrNull() ?: return null
        // A pair that checkCoordinates rejects yields no location at all, and the stored lat and
        // lng are replaced by the ones the check returns.
        val checked = checkCoordinates(lat, lng) as? CoordinateResult.Ok ?: return null
        val accuracy = preferences.getString(KEY_LOCATION_ACCURACY_M, null)?.toDoubleOrNull()
        // A missing or unknown source name falls back to TYPED.
        val source = LocationSource.entries.firstOrNull { it.name == preferences.getString(KEY_LOCATION_SOURCE, null) }
            ?: LocationSource.TYPED
        // A missing timestamp reads back as 0.
        return ShopLocation(
            lat = checked.lat,
            lng = checked.lng,
            accuracyM = accuracy,
            source = source,
            updatedAt = preferences.getLong(KEY_LOCATION_UPDATED_AT, 0L),
        )
    }

    /**
     * Hours are rebuilt as days 1 to 7 in order, keeping the first entry for each day and a
     * default for any absent day, so duplicate or extra entries are dropped.
     */
    private fun OnlineSettingsState.sanitize() = copy(
        deliveryFee = deliveryFee.money(),
        minimumOrder = minimumOrder.money(),
        radiusKm = radiusKm.money().coerceIn(0.0, MAX_RADIUS_KM),
        preparationMinutes = preparationMinutes.coerceIn(0, MAX_PREPARATION_MINUTES),
        hours = (1..7).map { day -> hours.firstOrNull { it.day == day } ?: DayHours(day) },
    )

    /**
     * NaN and infinities become 0. Other values are rounded half up to cents, then clamped to
     * 0..MAX_AMOUNT: 12.345 gives 12.35, -3.0 gives 0.0, and 250000.0 gives 100000.0.
     */
    private fun Double.money(): Double =
        if (isInfinite() || isNaN()) 0.0
        else BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP).toDouble().coerceIn(0.0, MAX_AMOUNT)

    /**
     * Writes two decimals with no exponent, so 2.5 is stored as "2.50".
     */
    private fun Double.toPlainString(): String =
        BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP).toPlainString()

    /**
     * Missing or unparsable values fall back to the defaults. Apart from the hours, nothing is
     * clamped here.
     */
    private fun SharedPreferences.readSettings(): OnlineSettingsState {
        val fallback = OnlineSettingsState()
        return OnlineSettingsState(
            acceptsPickup = getBoolean(KEY_ACCEPTS_PICKUP, fallback.acceptsPickup),
            acceptsDelivery = getBoolean(KEY_ACCEPTS_DELIVERY, fallback.acceptsDelivery),
            deliveryFee = getString(KEY_DELIVERY_FEE, null)?.toDoubleOrNull() ?: fallback.deliveryFee,
            minimumOrder = getString(KEY_MINIMUM_ORDER, null)?.toDoubleOrNull() ?: fallback.minimumOrder,
            radiusKm = getString(KEY_RADIUS_KM, null)?.toDoubleOrNull() ?: fallback.radiusKm,
            preparationMinutes = getInt(KEY_PREPARATION_MINUTES, fallback.preparationMinutes),
            hours = getString(KEY_HOURS, null).decodeHours(),
        )
    }

    /**
     * Each comma-separated segment is "open|close|closed", and its position gives the day. A
     * missing part defaults to 540 or 1260, and a day counts as closed only when its third part is
     * exactly "1".
     */
    private fun String?.decodeHours(): List<DayHours> {
        val decoded = orEmpty().split(",").mapIndexedNotNull { index, encoded ->
            val parts = encoded.split("|")
            DayHours(
                day = index + 1,
                open = parts.getOrNull(0)?.toIntOrNull()?.coerceIn(0, MINUTES_IN_DAY) ?: 9 * 60,
                close = parts.getOrNull(1)?.toIntOrNull()?.coerceIn(0, MINUTES_IN_DAY) ?: 21 * 60,
                closed = parts.getOrNull(2) == "1",
            )
        }
        // Any count other than seven, including a missing value (which splits into one empty
        // segment), replaces every day with the defaults.
        return if (decoded.size == 7) decoded else (1..7).map { DayHours(it) }
    }

    /**
     * The day number is not written, so the list must be in day order. Each day becomes text such
     * as "540|1260|0".
     */
    private fun List<DayHours>.encode(): String =
        joinToString(",") { "${it.open}|${it.close}|${if (it.closed) 1 else 0}" }
}
