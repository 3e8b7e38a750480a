/*
 * Runs one online-ordering task for the activity, picked by mode. Modes 0, 2 and the fallback run
 * a sync pass and schedule a shop publish. Mode 1 removes the shop and reports the outcome in a
 * toast. Modes 3 and 4 watch sync state and refresh the screen on each emission.
 */
package app.shop

import android.widget.Toast
import com.brirora.shop.AppSettings
import com.brirora.shop.OnlineOrderingActivity
import com.brirora.shop.R
import com.brirora.shop.Shop
import com.brirora.shop.ShopSync
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class OnlineOrderingTasks(val activity: OnlineOrderingActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, val mode: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                ShopSync.runPass(activity)
                ShopSync.publishShopSoon(activity)
                activity.refreshState()
            }
            1 -> {
                val removed: Boolean = ShopSync.removeShop(activity)
                if (removed) {
                    AppSettings.setSyncEnabled(activity, false)
                }
                // The switch is read back from the stored sync_enabled flag rather than from
                // removed, so after a failed removal it shows whatever value was already stored.
                activity.binding.publishSwitch.isChecked = activity.getSharedPreferences("settings", 0).getBoolean("sync_enabled", false)
                activity.refreshState()
                Toast.makeText(activity, if (removed) R.string.online_removed else R.string.online_remove_failed, Toast.LENGTH_LONG).show()
            }
            2 -> {
                // Every product counts as unsynced before syncing, so the sync sends them all.
                Shop.repository.forgetPublishedProducts()
                ShopSync.runPass(activity)
                ShopSync.publishShopSoon(activity)
                ShopSync.nudge(activity)
            }
            3 -> {
                // This call does not return until the flow completes or the coroutine is
                // cancelled, and every new value triggers refreshState.
                ShopSync.claim.collectLatest { activity.refreshState() }
            }
            4 -> {
                ShopSync.published.collectLatest { activity.refreshState() }
            }
            else -> {
                // Unlike mode 0, this path does not refresh the screen afterwards.
                ShopSync.runPass(activity)
                ShopSync.publishShopSoon(activity)
            }
        }
    }
}
