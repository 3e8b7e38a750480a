package com.brirora.shop

import android.content.Context
import android.content.SharedPreferences

/** Remembers whether, and when, the consent text was accepted. */
object Consent {
    private const val PREFS = "consent"
    private const val KEY_ACCEPTED_VERSION = "accepted_version"
    private const val KEY_ACCEPTED_AT = "accepted_at"

    /**
     * The version of the consent text. An acceptance of an older version no
     * longer counts as accepted.
     */
    const val VERSION = 1

    /**
     * A stored version newer than VERSION also counts. The default of 0 means nothing has ever
     * been accepted.
     */
    fun isAccepted(context: Context): Boolean = acceptedVersion(context) >= VERSION

    fun acceptedVersion(context: Context): Int =
        prefs(context).getInt(KEY_ACCEPTED_VERSION, 0)

    /** 0 when nothing has been accepted. */
    fun acceptedAt(context: Context): Long = prefs(context).getLong(KEY_ACCEPTED_AT, 0L)

    /** Records acceptance of the current [VERSION] and the time it happened. */
    fun accept(context: Context) {
        // commit() writes synchronously, so the acceptance is on disk before this returns.
        prefs(context).edit()
            .putInt(KEY_ACCEPTED_VERSION, VERSION)
            .putLong(KEY_ACCEPTED_AT, System.currentTimeMillis())
            .commit()
    }

    /** Backed out rather than agreed. Leaves nothing behind, as if the screen were never seen. */
    fun withdraw(context: Context) {
        // Clearing removes both keys, so acceptedVersion and acceptedAt read 0 again.
        prefs(context).edit().clear().commit()
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
