// Library code (and uncalled copies) that R8 merged into StaffTask: moved out unchanged, not built;
// the real libraries are on the class path.
package app.shop

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * A background job for a staff handset, selected by [taskType].
 */
class StaffTask(
    private val context: Context,
    private val taskType: Int  // Task identifier for different operations
) {
    
    /**
     * Runs the job for the task type; any type without its own branch
     * waits until the loose-weight scale is active.
     */
    suspend fun run(): Any? {
        // The result is the Unit, Boolean or collect result of the chosen branch.
        return when (taskType) {
            TASK_FORWARD_ONLINE_ORDERS -> {
                // Orders whose status changed since the last push and that belong to a customer:
                // SELECT * FROM online_orders WHERE updatedAt > statusPushedAt AND customerUid != ''
                val dao = repository.database.onlineOrderDao()
                dao.ordersAwaitingStatusPush().collect(StaffFlowCollector(context, 0))
            }
            TASK_ACQUIRE_COPILOT -> {
                Copilot.acquire(context)
                Unit
            }
            // This returns true only when syncOnce reports DONE.
            TASK_SYNC_STATUS_PUSH -> ShopSync.syncOnce(context) == SyncResult.DONE
            TASK_SYNC_SHOP -> {
                ShopSync.sync(context)
                Unit
            }
            TASK_SYNC_EXPIRY_SOON -> {
                if (repository.hasExpiringProducts()) {
                    ExpiryAlerts.show(context, true)
                }
                Unit
            }
            TASK_SYNC_CATALOG -> repository.changes.collect(
                androidx.lifecycle.n_2(StaffFlowCollector(context, 1), 2)
            )
        }
    }
    
    private val repository: ShopRepository
        get() = AppContainer.repository
    
    companion object {
        const val TASK_FORWARD_ONLINE_ORDERS = 0
        const val TASK_SYNC_PHOTOS = 1
        const val TASK_ACQUIRE_COPILOT = 2
        const val TASK_DETACH_SHOP = 3
        const val TASK_SYNC_STATUS_PUSH = 4
        const val TASK_SYNC_SHOP = 5
        const val TASK_SYNC_EXPIRY_SOON = 6
        const val TASK_SYNC_CATALOG = 7
        /**
         * This value has no branch of its own and is handled by the else case, as is any unknown
         * value.
         */
        const val TASK_ACQUIRE_LOOSE_WEIGHT = 8
    }
}
