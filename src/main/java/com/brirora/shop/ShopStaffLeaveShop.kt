package com.brirora.shop

import android.content.Context
import android.util.Log

/**
 * Leave the shop: stop the shop listener, drop the adopted membership, clear the shop replica, forget the
 * subscription and hand the shop id back.
 */
internal suspend fun leaveIo(context: Context) {
    ShopBooks.stop()
    ShopMembers.adopt(null)
    Shop.repository.clearShopReplica()
    Subscription.forget(context)
    // The shop id is released last, after the listener, membership, replica and subscription are
    // cleared.
    ShopIdentity.releaseShopId(context)
    Log.i("ShopStaff", "staff: this handset has left the shop")
}
