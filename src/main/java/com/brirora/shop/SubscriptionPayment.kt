package com.brirora.shop

import android.content.Context
import android.util.Log
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.FirebaseFunctionsException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Starts a subscription payment by asking the server for an order, and waits
 * for the server to report the subscription as active afterwards.
 *
 * The app never marks the subscription active itself; it only polls
 * [Subscription] until the status it reports is [SubscriptionStatus.ACTIVE].
 */
object SubscriptionPayment {

    private const val TAG = "SubscriptionPayment"

    /** Region of the callable function that creates the order. */
    private const val REGION = "asia-south1"

    /** How long to wait for the subscription to turn active, and how often to check. */
    private const val ACTIVATION_WAIT_MS = 15_000L
    private const val POLL_INTERVAL_MS = 1_500L

    sealed interface OrderResult {
        data class Ready(val order: PendingOrder) : OrderResult
        data class Refused(val reason: Reason) : OrderResult
    }

    data class PendingOrder(
        val orderId: String,
        val keyId: String,
        val amountInr: Int,
        val amountPaise: Int,
        val test: Boolean,
    )

    /** Why no order could be created. */
    enum class Reason {
        /** The server refused the caller as unauthenticated or not permitted. */
        NOT_YOUR_SHOP,
        /** The server returned no usable order, or failed for another reason. */
        UNAVAILABLE,
        /** The server could not be reached or did not answer in time. */
        OFFLINE,
    }

    /**
     * Asks the server to create a subscription order for this shop, sending
     * only the shop id.
     */
    suspend fun createOrder(context: Context): OrderResult {
        val shopId = ShopIdentity.shopId(context)
        return try {
            val result = FirebaseFunctions.getInstance(REGION)
                .getHttpsCallable("createSubscriptionOrder")
                .call(mapOf("shopId" to shopId))
                .await()

            val data = result.data as? Map<*, *>
                ?: return OrderResult.Refused(Reason.UNAVAILABLE)

            val orderId = data["orderId"] as? String
            val keyId = data["keyId"] as? String
            // A missing or non-numeric amount becomes 0, which the check below refuses.
            val paise = (data["amountPaise"] as? Number)?.toInt() ?: 0
            val rupees = (data["amountInr"] as? Number)?.toInt() ?: 0
            // A missing or non-boolean "test" flag counts as a test order, so a live order needs
            // the server to send false explicitly.
            val test = data["test"] as? Boolean ?: true

            // Only the paise amount is checked; a missing rupee amount still yields a Ready order
            // with amountInr 0.
            if (orderId.isNullOrBlank() || keyId.isNullOrBlank() || paise <= 0) {
                Log.w(TAG, "order: server returned an unusable order")
                return OrderResult.Refused(Reason.UNAVAILABLE)
            }

            OrderResult.Ready(
                PendingOrder(
                    orderId = orderId,
                    keyId = keyId,
                    amountInr = rupees,
                    amountPaise = paise,
                    test = test,
                ),
            )
        } catch (e: FirebaseFunctionsException) {
            Log.w(TAG, "order: refused — ${e.code} ${e.message}")
            // Auth failures mean the caller may not order for this shop; unavailable or timed-out
            // calls count as offline; every other code is reported as UNAVAILABLE.
            when (e.code) {
                FirebaseFunctionsException.Code.UNAUTHENTICATED,
                FirebaseFunctionsException.Code.PERMISSION_DENIED,
                -> OrderResult.Refused(Reason.NOT_YOUR_SHOP)

                FirebaseFunctionsException.Code.UNAVAILABLE,
                FirebaseFunctionsException.Code.DEADLINE_EXCEEDED,
                -> OrderResult.Refused(Reason.OFFLINE)

                else -> OrderResult.Refused(Reason.UNAVAILABLE)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any failure other than a function error or cancellation, for example a failed await,
            // is reported as OFFLINE.
            Log.w(TAG, "order: could not be started — ${e.message}")
            OrderResult.Refused(Reason.OFFLINE)
        }
    }

    /**
     * Refreshes the subscription until it reports [SubscriptionStatus.ACTIVE].
     *
     * Returns `true` once it does, `false` if it has not within
     * [ACTIVATION_WAIT_MS].
     */
    suspend fun awaitActivation(context: Context): Boolean {
        // Refreshes once, then again after each 1.5 s pause. Refresh time also counts against the
        // 15 s limit, so there are at most about eleven checks. A timeout returns false.
        return withTimeoutOrNull(ACTIVATION_WAIT_MS) {
            Subscription.remoteFlagCheck(context)
            while (Subscription.getStatus(context) != SubscriptionStatus.ACTIVE) {
                delay(POLL_INTERVAL_MS)
                Subscription.remoteFlagCheck(context)
            }
            true
        } ?: false
    }
}
