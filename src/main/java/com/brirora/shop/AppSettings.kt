/*
 * Keeps four on/off switches in one private SharedPreferences file, with each getter supplying its
 * own default: reminders and online on, sync and books off. Setters write with apply, which
 * updates the in-memory copy at once and the disk later. Three setters then notify ShopSync or
 * ShopBooks so they can react to the value just stored.
 */
package com.brirora.shop

import android.content.Context

/** Settings backed by SharedPreferences. */
object AppSettings {
    /**
     * Every key lives in this one file, so renaming the file or a key makes stored choices fall
     * back to their defaults.
     */
    private const val PREFS = "settings"
    private const val KEY_REMINDERS = "reminders_enabled"
    private const val KEY_ONLINE = "shop_online"
    private const val KEY_SYNC = "sync_enabled"
    private const val KEY_BOOKS = "books_enabled"

    fun remindersEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_REMINDERS, true)

    fun setRemindersEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_REMINDERS, enabled).apply()
    }

    // Whether the shop shows as online. Defaults to online.
    fun isShopOnline(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ONLINE, true)

    /**
     * The value is stored before publishing, so a read through isShopOnline during the publish
     * already sees the new state.
     */
    fun setShopOnline(context: Context, online: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_ONLINE, online).apply()
        // publish the change right away
        ShopSync.publishShopNow(context)
    }

    // Off by default.
    fun syncEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SYNC, false)

    fun setSyncEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SYNC, enabled).apply()
        ShopSync.onEnabledChanged(context)
    }

    // Off by default.
    fun booksEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_BOOKS, false)

    fun setBooksEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_BOOKS, enabled).apply()
        ShopBooks.onEnabledChanged(context)
    }
}
