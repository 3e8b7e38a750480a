package app.shop

import android.content.Context
import com.brirora.shop.ShopBooks
import com.brirora.shop.ShopStaff
import com.brirora.shop.SubscriptionPayment
import kotlinx.coroutines.CoroutineScope

/**
 * A background job for a staff handset, selected by [taskType].
 */
class StaffTask(
    private val context: Context,
    private val taskType: Int  // Task identifier for different operations
) : suspend (CoroutineScope) -> Unit {

    /** Runs [run] in the scope that launched it; the result is dropped. */
    override suspend fun invoke(scope: CoroutineScope) {
        run()
    }

    /**
     * Runs the job for the task type; any type without its own branch
     * waits until the subscription is active.
     */
    suspend fun run(): Any? {
        // The result is the Unit, Int or Boolean of the chosen branch.
        return when (taskType) {
            TASK_SEED_BOOKS -> {
                ShopBooks.seedFromLocal(context)
                Unit
            }
            // Leaves the shop: stops the books, drops the membership, clears the shop's data and
            // releases the shop id.
            TASK_DETACH_SHOP -> ShopStaff.leave(context)
            // TASK_AWAIT_ACTIVATION: true once the subscription reports ACTIVE, false after 15 s.
            else -> SubscriptionPayment.awaitActivation(context)
        }
    }

    companion object {
        const val TASK_SEED_BOOKS = 1
        const val TASK_DETACH_SHOP = 3
        /**
         * This value has no branch of its own and is handled by the else case, as is any unknown
         * value.
         */
        const val TASK_AWAIT_ACTIVATION = 8
    }
}
