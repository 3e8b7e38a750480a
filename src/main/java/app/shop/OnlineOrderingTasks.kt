package app.shop

import android.widget.Toast
import androidx.room.CoroutinesRoom
import app.tasks.BackgroundTask
import com.brirora.shop.OnlineOrderingActivity
import com.brirora.shop.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class OnlineOrderingTasks(val activity: OnlineOrderingActivity, val mode: Int) {
    suspend fun run() {
        when (mode) {
            0 -> {
                ShopSync.syncNow(activity)
                ShopSync.enqueueIfSyncedOn(activity)
                activity.render()
            }
            1 -> {
                val removed: Boolean = withContext(Dispatchers.IO, BackgroundTask(activity, null, 12))
                if (removed) {
                    RepositoryHolder.setSyncEnabled(activity, false)
                }
                // The switch shows the stored preference rather than `removed`, so it matches
                // saved state even when removal failed.
                activity.binding.syncSwitch.isChecked = activity.getSharedPreferences("settings", 0).getBoolean("sync_enabled", false)
                activity.render()
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, if (removed) R.string.online_removed else R.string.online_remove_failed, 1).show()
            }
            2 -> {
                val localDs = RepositoryHolder.repository
                val d = localDs.db.draftDao()
                // Drafts are changed before syncing, so the sync sees the change.
                CoroutinesRoom.execute(d.database, true, DatabaseCallable(d, 1))
                ShopSync.syncNow(activity)
                ShopSync.enqueueIfSyncedOn(activity)
                ShopSync.enqueueSyncNow(activity)
            }
            3 -> {
                // collectLatest cancels a refresh that is still running when a newer value
                // arrives.
                ShopSync.ch.collectLatest(OnlineOrderingRefresh(activity, null, 0))
            }
            4 -> {
                ShopSync.ts.collectLatest(OnlineOrderingRefresh(activity, null, 1))
            }
            else -> {
                ShopSync.syncNow(activity)
                ShopSync.enqueueIfSyncedOn(activity)
            }
        }
    }
}
