/*
 * Runs one sync pass for the activity and reports the result in a toast by comparing the number of
 * pending sync ops before and after the pass.
 */
package app.shop

import android.widget.Toast
import com.brirora.shop.MainActivity
import com.brirora.shop.R
import com.brirora.shop.Shop
import com.brirora.shop.ShopBooks
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class SyncToastTask(private val activity: MainActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = Shop.repository
        // Int.MAX_VALUE as the limit makes the size the full count of queued ops.
        val pendingBefore = repository.pendingSyncOps(Int.MAX_VALUE).size
        
        ShopBooks.runPass(activity)
        
        val pendingAfter = repository.pendingSyncOps(Int.MAX_VALUE).size

        // Reset before the finishing check, so the flag and button recover even when no toast is
        // shown.
        activity.busy = false
        activity.binding.syncButton.isEnabled = true

        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        val message: String
        // For example, 5 before and 0 after gives the sent message with 5.
        if (pendingAfter == 0 && pendingBefore == 0) {
            message = activity.getString(R.string.sync_toast_up_to_date)
        } else if (pendingAfter == 0) {
            message = activity.getString(R.string.sync_toast_sent, pendingBefore)
        } else {
            message = activity.getString(R.string.sync_toast_waiting, pendingAfter)
        }

        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
