/*
 * Runs one of two settings-screen coroutine actions, chosen by kind. Kind 0 calls ShopStaff.leave,
 * shows a toast and restarts at the splash screen. Any other kind keeps the online-orders row text
 * in step with each ShopSync.claim state.
 */
package app.shop

import android.content.Intent
import android.widget.Toast
import com.brirora.shop.ClaimResult
import com.brirora.shop.R
import com.brirora.shop.SettingsActivity
import com.brirora.shop.ShopStaff
import com.brirora.shop.ShopSync
import com.brirora.shop.SplashActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class SettingsActionJob(private val activity: SettingsActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * The collecting branch suspends for as long as the claim flow runs, so it ends only when the
     * scope is cancelled or the flow completes.
     */
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> {
            ShopStaff.leave(activity)
            Toast.makeText(activity, R.string.settings_left_shop, Toast.LENGTH_LONG).show()
            // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to the
            // settings screen after leaving.
            activity.startActivity(Intent(activity, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            activity.finish()
        }

        else -> ShopSync.claim.collectLatest { state ->
            // Shows whether the online slot is claimed elsewhere
            activity.binding.rowOnlineOrders.body
                .setText(if (state is ClaimResult.TakenByAnother) R.string.online_state_claimed_elsewhere else R.string.online_body)
        }
    }
}
