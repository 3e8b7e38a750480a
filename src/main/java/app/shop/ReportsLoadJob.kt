package app.shop

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.brirora.shop.ReportsActivity
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest

/**
 * Mode 0 collects the report for the selected period.
 * Any other mode combines the products with the ids of products sold in the last 30 days.
 */
class ReportsLoadJob(val activity: ReportsActivity, val mode: Int) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run(): Any? {
        when (mode) {
            0 -> {
                val products = activity.period.transformLatest(RepositoryCoroutine(3, null, 0))

                products.collect(ReportsUpdater(activity, 0))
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
        val repository = RepositoryHolder.repository
        var products2 = repository.products
        var saleItems2 = repository.db.saleDao()
        var roomSql2: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT DISTINCT sale_items.productId FROM sale_items JOIN sales ON sales.id = sale_items.saleId WHERE sales.createdAt >= ? AND sale_items.productId IS NOT NULL",
            1
        )
        // The query's only placeholder receives the cutoff, which is compared against
        // sales.createdAt.
        roomSql2.bindLong(1, monthAgo)
        // Listing both tables makes the flow re-run the query when either sale_items or sales
        // changes.
        var soldLinks2 = CoroutinesRoom.createFlow(saleItems2.database, false, arrayOf("sale_items", "sales"), BillQueryCallable(saleItems2, roomSql2, 5))
        var transform2 = combine(products2, soldLinks2, ListMergeContinuation(3, null))
        transform2.collect(ReportsUpdater(activity, 1))

        return Unit
    }
}
