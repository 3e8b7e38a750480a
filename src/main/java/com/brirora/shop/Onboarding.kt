package com.brirora.shop

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Decides where the user goes on launch. The gates are checked in order:
 *
 *   1. Data-privacy consent
 *   2. Shop account sign-in
 *   3. Shop registration (name, products or membership)
 *   4. Subscription entitlement
 *   5. Main screen
 *
 * [localGate] covers steps 1–3 from local signals; [nextIntent] adds the
 * subscription check once those are satisfied.
 */
object Onboarding {

    enum class Gate { CONSENT, ACCOUNT, SETUP, SUBSCRIPTION, MAIN }

    /** A point-in-time snapshot of every locally known onboarding signal. */
    data class LaunchState(
        val consented: Boolean,
        val accountsAvailable: Boolean,
        val signedIn: Boolean,
        val signedOut: Boolean,
        val hasShopId: Boolean,
        val hasShopName: Boolean,
        val hasProducts: Boolean,
        val isMember: Boolean,
    ) {
        /**
         * One signal of name, products or membership is enough; a shop ID alone does not count as
         * registered.
         */
        val registered: Boolean get() = hasShopName || hasProducts || isMember
        val hasShop: Boolean get() = registered || hasShopId
    }

    /** Maps the current signals to the first unmet gate, or [Gate.MAIN]. */
    fun localGate(state: LaunchState): Gate = when {
        // The first failing check wins, so these must stay in gate order.
        !state.consented -> Gate.CONSENT
        !state.signedIn -> Gate.ACCOUNT
        !state.registered -> Gate.SETUP
        else -> Gate.MAIN
    }

    /** Only a subscription that was never purchased leads to the subscription screen. */
    fun entitlementGate(status: SubscriptionStatus): Gate = when (status) {
        SubscriptionStatus.NOT_PURCHASED -> Gate.SUBSCRIPTION
        // Expired and unknown statuses still go to the main screen; only a never-purchased
        // subscription is gated.
        SubscriptionStatus.ACTIVE,
        SubscriptionStatus.EXPIRED,
        SubscriptionStatus.UNKNOWN -> Gate.MAIN
    }

    /** Collects the onboarding signals, waiting briefly for the product cache and looking up the member record. */
    suspend fun launchState(context: Context): LaunchState {
        // A timeout yields null, so `== true` treats a product cache that takes longer than
        // ROOM_WAIT_MS the same as an empty one.
        val hasProducts = withTimeoutOrNull(ROOM_WAIT_MS) {
            Shop.repository.awaitProducts().isNotEmpty()
        } == true
        val uid = ShopAccount.currentUid(context)
        val isMember = uid != null && withContext(Dispatchers.IO) {
            // Any failure looking up the member record counts as not a member rather than stopping
            // the launch.
            runCatching { Shop.repository.member(uid) != null }.getOrDefault(false)
        }
        return LaunchState(
            consented = Consent.isAccepted(context),
            accountsAvailable = ShopAccount.isConfigured(context),
            signedIn = ShopAccount.phoneNumber(context) != null,
            signedOut = ShopAccount.signedOutNumber(context) != null,
            hasShopId = ShopIdentity.peekShopId(context) != null,
            hasShopName = ProfileRepository.currentProfile().name.isNotBlank(),
            hasProducts = hasProducts,
            isMember = isMember,
        )
    }

    /** The Activity receiving the user at [gate]. */
    fun intentFor(context: Context, gate: Gate): Intent = when (gate) {
        Gate.CONSENT -> ConsentActivity.intent(context)
        Gate.ACCOUNT -> ShopAccountActivity.intent(context)
        Gate.SETUP -> SetupActivity.intent(context)
        Gate.SUBSCRIPTION -> SubscriptionActivity.intent(context)
        Gate.MAIN -> Intent(context, MainActivity::class.java)
    }

    /** Resolves the local gate and, once it reaches Main, the subscription gate; returns the matching Intent. */
    suspend fun nextIntent(context: Context): Intent {
        val state = launchState(context)
        val gate = localGate(state)
        return if (gate == Gate.MAIN) {
            // The subscription status is fetched only when every local gate passes, so earlier
            // screens never wait on it.
            intentFor(context, entitlementGate(Subscription.status(context)))
        } else {
            intentFor(context, gate)
        }
    }

    /** How long to wait for the cached products. */
    private const val ROOM_WAIT_MS = 1_500L
}
