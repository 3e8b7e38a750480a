package app.shop

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 0 syncs the status of each order in the emitted list, one after another.
 * Any other kind queues an immediate sync.
 */
class ItemBroadcaster(val context: Context, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                var i = 0

                // Kind 0 assumes the emitted value is a List<OnlineOrder>; any other value fails
                // this cast.
                while (i < ((value as List<OnlineOrder>).size)) {
                    ShopManager.syncOrderStatus(context, (value.get(i)))
                    i++
                }

                // Returning here means kind 0 never queues the immediate sync below.
                return
            }
        }

        ShopSync.enqueueSyncNow(context)
    }
}
