package com.brirora.shop

import android.content.Context

// Seeds the books from the local data when the feature is switched on.
suspend fun seedOnEnable(context: Context) = ShopBooks.seedFromLocal(context)
