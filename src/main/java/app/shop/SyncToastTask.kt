package app.shop

import android.widget.Toast
import com.brirora.shop.MainActivity
import com.brirora.shop.R

internal class SyncToastTask(private val activity: MainActivity) {
    suspend fun run() {
        val repository = BackupScheduler.getSharedRepository()
        // Int.MAX_VALUE means every pending op is counted.
        val pendingBefore = repository.getPendingSyncOps(Int.MAX_VALUE).size
        
        BooksSync.runSync(activity)
        
        val pendingAfter = repository.getPendingSyncOps(Int.MAX_VALUE).size

        activity.restored = false
        // The button is re-enabled before the lifecycle check, so it never stays disabled.
        activity.binding.syncButton.isEnabled = true

        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        val message: String
        // For example, 4 pending before and 0 after shows "sent 4". Anything left after sync shows
        // the waiting count.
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
