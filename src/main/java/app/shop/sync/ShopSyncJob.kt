package app.shop.sync

import com.brirora.shop.BillDetailActivity
import com.brirora.shop.SaleWithItems
import com.brirora.shop.Shop
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies launched from the screens' callbacks; [kind] picks the body and the types of
 * [held], [arg] and [extra]: 2 loads the customer of the bill BillDetailActivity shows.
 */
class ShopSyncJob(
    private val held: Any?,
    private val arg: Any?,
    private val extra: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(held: Any?, arg: Any?, completion: Continuation<*>?, kind: Int) : this(held, arg, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) { when (kind) {
        2 -> loadBillCustomer()
    } }

    private suspend fun loadBillCustomer() {
        val activity = held as BillDetailActivity
        val customerId = (arg as SaleWithItems).sale.customerId ?: return
        activity.customer = Shop.repository.customer(customerId)
        BillDetailActivity.bindBill(activity)
    }
}
