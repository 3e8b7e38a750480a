/*
 * Suspends while ShopSync writes the shop document; returns nothing.
 */
package com.brirora.shop

import android.content.Context

internal suspend fun publishShopNow(context: Context) {
    ShopSync.writeShopDocument(context)
}
