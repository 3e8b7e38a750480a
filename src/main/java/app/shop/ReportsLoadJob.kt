package app.shop

import com.brirora.shop.ReportsActivity
import com.brirora.shop.Shop
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

/**
 * Mode 0 collects the report for the selected period.
 * Any other mode combines the products with the ids of products sold in the last 30 days.
 */
class ReportsLoadJob(val activity: ReportsActivity, val mode: Int) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run(): Any? {
        when (mode) {
            0 -> {
                val sales = activity.period.observeSalesForPeriod()

                sales.collect { periodSales -> activity.sales = periodSales; activity.updateStats() }
                return Unit
            }
        }

        val cal: Calendar = Calendar.getInstance(TimeZone.getDefault())
        cal.setTimeInMillis(System.currentTimeMillis())
        // Truncated to local midnight today.
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        // 2,592,000,000 ms is 30 × 86,400,000, so the cutoff is today's local midnight minus 30
        // days.
        val monthAgo: Long = (cal.getTimeInMillis() - 2592000000L)
        val repository = Shop.repository
        val products = repository.products.filterNotNull()
        // The cutoff is compared against sales.createdAt; the flow runs the query again when the
        // sales change.
        val soldIds = repository.productIdsSoldSince(monthAgo)
        // The product list passes through unchanged; the sold ids become a set.
        val productsAndSold = combine(products, soldIds) { list, ids -> list to ids.toSet() }
        productsAndSold.collect { (list, ids) ->
            activity.products = list
            activity.soldProductIds = ids
            activity.updateStats()
        }

        return Unit
    }
}
