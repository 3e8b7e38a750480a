package com.brirora.shop

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestoreException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * Every shop's open and close times are read in this one zone.
 */
const val HOURS_TIMEZONE = "Asia/Kolkata"

/**
 * 30 seconds.
 */
private const val TASK_TIMEOUT_MS = 30_000L

// Awaits a Firebase Task with a timeout. After [timeoutMillis] this throws a
// DEADLINE_EXCEEDED FirebaseFirestoreException instead of waiting forever.
// The outcome is wrapped in a Result so a null success is not mistaken for a
// timeout.
suspend fun <T> Task<T>.await(timeoutMillis: Long = TASK_TIMEOUT_MS): T {
    val settled = withTimeoutOrNull(timeoutMillis) {
        // Each listener checks isActive, so once the timeout has cancelled the wait, or another
        // listener has already resumed, a late callback is dropped.
        suspendCancellableCoroutine<Result<T>> { continuation ->
            addOnSuccessListener { result ->
                if (continuation.isActive) continuation.resume(Result.success(result))
            }
            // A failure is resumed as a Result instead of an exception, so it is rethrown below
            // after the timeout check.
            addOnFailureListener { error ->
                if (continuation.isActive) continuation.resume(Result.failure(error))
            }
            addOnCanceledListener {
                if (continuation.isActive) {
                    continuation.resume(Result.failure(CancellationException("Task was cancelled")))
                }
            }
        }
    } ?: throw FirebaseFirestoreException(
        "Timed out waiting for the server",
        FirebaseFirestoreException.Code.DEADLINE_EXCEEDED
    )
    // Rethrows the Task's own exception unchanged on failure.
    return settled.getOrThrow()
}

// Pure document builders, kept separate from Firestore: exactly what becomes
// public, in one place.

fun shopDocument(
    shopId: String,
    profile: ShopProfile,
    settings: OnlineSettingsState,
    isOpen: Boolean,
    location: ShopLocation? = null,
    photoUrl: String? = null,
    ordersPaused: Boolean = false,
    appVersion: String,
    now: Long
): Map<String, Any?> = mapOf(
    "shopId" to shopId,
    "name" to profile.name,
    "description" to profile.description,
    // Shop photo URL (nullable).
    "photoUrl" to photoUrl,
    "isOpen" to isOpen,
    "ordersPaused" to ordersPaused,
    "phone" to profile.phone,
    "address" to profile.address,
    "delivery" to mapOf(
        "acceptsDelivery" to settings.acceptsDelivery,
        "acceptsPickup" to settings.acceptsPickup,
        "deliveryFee" to settings.deliveryFee,
        "minimumOrder" to settings.minimumOrder,
        "radiusKm" to settings.statedRadiusKm,
        "preparationMinutes" to settings.preparationMinutes
    ),
    "hours" to mapOf(
        "timezone" to HOURS_TIMEZONE,
        "days" to settings.hours.map { day ->
            mapOf(
                "day" to day.day,
                "open" to day.open,
                "close" to day.close,
                "closed" to day.closed
            )
        }
    ),
    "updatedAt" to now,
    "appVersion" to appVersion
) + locationEntry(location)

/** Adds a `location` map only when one is set. */
private fun locationEntry(location: ShopLocation?): Map<String, Any> =
    if (location == null) emptyMap() else mapOf(
        "location" to mapOf(
            "lat" to location.lat,
            "lng" to location.lng,
            "accuracyM" to location.accuracyM,
            "source" to location.source.name,
            "updatedAt" to location.updatedAt
        )
    )

/**
 * Stock itself is never published. Only derived values are: stock 0 or below gives available =
 * false, and maxOrder comes from the unit type.
 */
fun productDocument(item: InventoryItem, photoUrl: String? = null): Map<String, Any?> = mapOf(
    "name" to item.label,
    "brand" to item.brand,
    "packSize" to item.packSize,
    "department" to item.department,
    "category" to item.category,
    "price" to item.price,
    "mrp" to item.mrp,
    "unitType" to item.unitType.name,
    "photoUrl" to photoUrl,
    "available" to (item.stock > 0),
    "maxOrder" to item.unitType.maxOrder(item.stock),
    "updatedAt" to item.updatedAt
)

/**
 * Only status, update time and order number are written.
 */
fun statusDocument(order: OnlineOrder): Map<String, Any> = mapOf(
    "status" to order.status.name,
    "updatedAt" to order.updatedAt,
    "orderNumber" to order.orderNumber
)
