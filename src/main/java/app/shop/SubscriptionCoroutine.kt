package app.shop

import com.brirora.shop.SubscriptionActivity
import com.brirora.shop.SubscriptionPayment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * SubscriptionActivity's background jobs: kind 0 checks the subscription again and redraws the
 * state, 1 reloads the plan's price lines, any other kind waits for a payment to show as active.
 */
class SubscriptionCoroutine(private val activity: SubscriptionActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> {
            SubscriptionManager.remoteFlagCheck(activity)
            activity.showSubscriptionState()
        }
        1 -> {
            SubscriptionManager.refreshPlanInfo(activity)
            activity.renderPricing()
        }
        else -> {
            SubscriptionPayment.awaitActivation(activity)
            activity.showSubscriptionState()
        }
    }
}
