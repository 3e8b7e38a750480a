package app.shop

import android.util.Log
import app.query.CoroutinesRoom
import com.brirora.shop.ShopDatabase_Impl
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * variant 0 reports whether any products exist, waiting for the first non-null list. Variant 1
 * floors negative stock at zero. Any other variant imports inventory, then expires stale orders.
 */
class StockMaintenanceTask(private val variant: Int) {
    suspend fun run(): Any {
        when (variant) {
            0 -> {
                val repository = ShopHelpers.repository
                val products = repository.products.filterNotNull().first()
                return !(products as Collection<*>).isEmpty()
            }
            1 -> {
                val repository = ShopHelpers.repository
                val productDao = repository.database.productDao()
                val result = CoroutinesRoom.executeWrite(productDao.database as ShopDatabase_Impl, ProductStatement(productDao, 0))
                // The write returns how many counts were floored; nothing is logged when that is
                // zero.
                val floored = (result as Number).toInt()
                if (floored > 0) {
                    Log.i("ShopApp", "stock: floored $floored negative count(s) at zero")
                }
                return Unit
            }
            else -> {
                ShopHelpers.repository.importInventoryJson()
                ShopHelpers.repository.expireStaleOrders(System.currentTimeMillis())
                return Unit
            }
        }
    }

}
