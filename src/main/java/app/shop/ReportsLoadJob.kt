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
                val products = activity.period.observeSalesForPeriod()

                products.collect { sales -> activity.sales = sales; activity.updateStats() }
                return Unit
            }
        }

        var now: Long = System.currentTimeMillis()
        var tz: TimeZone = TimeZone.getDefault()
        var cal: Calendar = Calendar.getInstance(tz)
        cal!!.setTimeInMillis(now)
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this truncates to
        // local midnight today.
        cal!!.set(11, 0)
        cal!!.set(12, 0)
        cal!!.set(13, 0)
        cal!!.set(14, 0)
        // 2,592,000,000 ms is 30 × 86,400,000, so the cutoff is today's local midnight minus 30
        // days.
        var monthAgo: Long = (cal.getTimeInMillis() - 2592000000L)
        val repository = Shop.repository
        var products2 = repository.products.filterNotNull()
        // The cutoff is compared against sales.createdAt; the flow runs the query again when the
        // sales change.
        var soldLinks2 = repository.productIdsSoldSince(monthAgo)
        // The product list passes through unchanged; the sold ids become a set.
        var transform2 = combine(products2, soldLinks2) { products, ids -> products to ids.toSet() }
        transform2.collect { (products, ids) ->
            activity.products = products
            activity.soldProductIds = ids
            activity.updateStats()
        }

        return Unit
    }
}
