/*
 * Runs one of three repository maintenance jobs as a suspending lambda, chosen by variant. Variant
 * 0 waits for the first non-null product list and returns whether it has items. Variant 1 floors
 * negative stock counts at zero and logs how many. Any other value imports legacy inventory and
 * then expires stale orders as of now.
 */
package app.shop

import android.util.Log
import com.brirora.shop.Shop
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class StockMaintenanceTask(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any {
        when (variant) {
            0 -> {
                val repository = Shop.repository
                // first() suspends until the flow emits a non-null list.
                val products = repository.products.filterNotNull().first()
                return !(products as Collection<*>).isEmpty()
            }
            1 -> {
                val repository = Shop.repository
                val result = repository.repairNegativeStock()
                val floored = (result as Number).toInt()
                // The log line is written only when at least one count was changed.
                if (floored > 0) {
                    Log.i("ShopApp", "stock: floored $floored negative count(s) at zero")
                }
                return Unit
            }
            else -> {
                Shop.repository.importLegacyInventoryIfNeeded()
                Shop.repository.expireStaleOrders(System.currentTimeMillis())
                return Unit
            }
        }
    }

}
