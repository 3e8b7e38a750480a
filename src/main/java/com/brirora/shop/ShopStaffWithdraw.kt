package com.brirora.shop

import android.content.Context

/**
 * Withdraw a pending invite: remove it from the wire and, if that succeeded, forget the code on
 * this device.
 */
internal suspend fun withdrawIo(context: Context, code: String): Boolean {
    val transport = ShopBooks.wire(context) ?: return false
    if (!transport.removeInvite(code)) return false
    // This runs only after the wire removal succeeds; otherwise the code stays stored here.
    ShopStaff.forgetInvite(context, code)
    return true
}
