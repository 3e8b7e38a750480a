package app.shop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.brirora.shop.ConsentActivity
import com.brirora.shop.ShopAccountActivity
import com.brirora.shop.SplashActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The transition into the first real screen, split out of [SplashActivity]. It resolves
 * [StartDestinationResolver]'s destination intent (bounded by a timeout) and starts it, falling back
 * to a default destination when no intent was resolved in time.
 */
internal class SplashNavigation(
    private val activity: SplashActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = navigate()

    /**
     * Resolve the start destination via [StartDestinationResolver.resolveIntent], bounded by a
     * two-second timeout. Returns the resolved intent, or `null` when none was resolved in time.
     */
    internal suspend fun resolveStartIntent(): Intent? = withTimeoutOrNull(2000L) {
        // A null result, including one from the two-second timeout, sends navigate() to its
        // fallback.
        StartDestinationResolver.resolveIntent(activity)
    }

    /**
     * Starts the resolved destination and finishes the splash. Without a resolved intent, the shop
     * account screen opens once the consent has been accepted, the consent screen otherwise.
     */
    internal suspend fun navigate() {
        // A missing "accepted_version" reads as 0, so the consent screen opens; any version of 1
        // or more skips it.
        val startIntent = resolveStartIntent() ?: if (activity.getSharedPreferences(
                "consent",
                Context.MODE_PRIVATE
            ).getInt(
                "accepted_version",
                0
            ) >= 1
        ) {
            Intent(activity, ShopAccountActivity::class.java)
        } else {
            Intent(activity, ConsentActivity::class.java)
        }
        // From SDK 34 the transition is registered before starting; older versions apply
        // overridePendingTransition after startActivity.
        if (Build.VERSION.SDK_INT >= 34) {
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
            activity.startActivity(startIntent)
        } else {
            activity.startActivity(startIntent)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        // Finishing keeps the splash out of the back stack.
        activity.finish()
    }
}
