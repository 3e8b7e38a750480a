package app.shop

import android.content.Context
import android.content.Intent
import com.brirora.shop.ConsentActivity
import com.brirora.shop.MainActivity
import com.brirora.shop.ProfileRepository
import com.brirora.shop.SetupActivity
import com.brirora.shop.Shop
import com.brirora.shop.ShopAccount
import com.brirora.shop.ShopAccountActivity
import com.brirora.shop.ShopIdentity
import com.brirora.shop.SubscriptionActivity
import com.brirora.shop.SubscriptionStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Picks the first screen in this order: consent, account, setup for an empty shop, then main or
 * subscription.
 */
object StartDestinationResolver {

    /** The destination implied by a state alone. */
    fun destinationFor(state: LaunchState): Destination = when {
        // Legal consent always comes first.
        !state.consented -> Destination.CONSENT
        // No account yet
        !state.signedIn -> Destination.ACCOUNT
        // A brand-new shop with nothing on it: there is nothing to open, so set it up.
        !state.hasShopName && !state.hasProducts && !state.isMember -> Destination.SETUP
        else -> Destination.MAIN
    }

    /** Gathers the [LaunchState] for this device and user. */
    suspend fun loadState(context: Context): LaunchState {
        // Gives up after 1.5 s and then counts as having no products.
        val hasProducts = withTimeoutOrNull(1500L) {
            // awaitProducts waits for the first load of the products, and the timeout covers the
            // case where none arrives.
            Shop.repository.awaitProducts().isNotEmpty()
        } ?: false
        val uid = ShopAccount.currentUid(context)
        // Looked up off the main thread, only for a signed-in user.
        val isMember = if (uid == null) {
            false
        } else {
            withContext(Dispatchers.IO) { Shop.repository.member(uid) != null }
        }
        // A missing consent preference reads as 0, which counts as not consented, while any
        // accepted_version of 1 or more passes.
        return LaunchState(
            consented = context.getSharedPreferences("consent", Context.MODE_PRIVATE)
                .getInt("accepted_version", 0) >= 1,
            accountsAvailable = ShopAccount.isConfigured(context),
            signedIn = ShopAccount.phoneNumber(context) != null,
            membershipSide = ShopAccount.signedOutNumber(context) != null,
            hasShopId = ShopIdentity.peekShopId(context) != null,
            hasShopName = ProfileRepository.currentProfile().name.isNotBlank(),
            hasProducts = hasProducts,
            isMember = isMember
        )
    }

    /**
     * The subscription status is read only when the state alone points to MAIN.
     */
    suspend fun resolveIntent(context: Context): Intent {
        // A MAIN destination becomes SUBSCRIPTION when the subscription status calls for it.
        val destination = when (val base = destinationFor(loadState(context))) {
            // Only EXPIRED leads to the subscription screen, so NOT_PURCHASED and UNKNOWN still
            // open the main screen.
            Destination.MAIN -> when (SubscriptionManager.getStatus(context)) {
                SubscriptionStatus.ACTIVE, SubscriptionStatus.NOT_PURCHASED, SubscriptionStatus.UNKNOWN -> Destination.MAIN
                SubscriptionStatus.EXPIRED -> Destination.SUBSCRIPTION
            }
            else -> base
        }
        // Each destination maps to one activity, and the when is exhaustive, so a new Destination
        // value needs a branch here.
        return when (destination) {
            Destination.CONSENT ->
                Intent(context, ConsentActivity::class.java)
            Destination.ACCOUNT ->
                Intent(context, ShopAccountActivity::class.java)
            Destination.SETUP ->
                Intent(context, SetupActivity::class.java)
            Destination.SUBSCRIPTION ->
                Intent(context, SubscriptionActivity::class.java)
            Destination.MAIN ->
                Intent(context, MainActivity::class.java)
        }
    }
}

/** The first screen, in the order they are checked. */
enum class Destination { CONSENT, ACCOUNT, SETUP, SUBSCRIPTION, MAIN }

/** Facts about this device and user that decide the first screen. */
data class LaunchState(
    val consented: Boolean,
    val accountsAvailable: Boolean,
    val signedIn: Boolean,
    val membershipSide: Boolean,
    val hasShopId: Boolean,
    val hasShopName: Boolean,
    val hasProducts: Boolean,
    val isMember: Boolean
)
