package com.brirora.shop

import android.content.Context

// True only when the go-dark pass finished completely.
internal suspend fun goDarkNow(context: Context): Boolean =
    ShopSync.goDark(context) == PassResult.DONE
