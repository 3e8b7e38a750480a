@file:JvmName("ShopActivityKt")

package com.brirora.shop

import android.content.Context
import android.content.res.Configuration

private const val FIXED_FONT_SCALE = 1f

/**
 * Returns a context whose font scale is fixed at [FIXED_FONT_SCALE], whatever font size the
 * phone is set to.
 */
fun Context.withFixedFontScale(): Context {
    // Returns the same context when the scale already matches, avoiding a new one.
    if (resources.configuration.fontScale == FIXED_FONT_SCALE) return this
    // Works on a copy, so the phone's own configuration is left unchanged.
    return createConfigurationContext(
        Configuration(resources.configuration).apply { fontScale = FIXED_FONT_SCALE },
    )
}
