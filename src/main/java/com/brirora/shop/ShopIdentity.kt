package com.brirora.shop

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.edit
import java.util.UUID

/**
 * The shop's identity: its shopId, the uid that claimed it, and the storefront
 * base URL. Kept in plain SharedPreferences, separate from the inventory
 * database.
 */
object ShopIdentity {

    const val PREFS = "shop_identity"
    private const val KEY_ID = "shop_id"
    private const val KEY_BASE_URL = "storefront_base_url"
    private const val KEY_CLAIMED_BY = "claimed_by_uid"

    const val DEFAULT_BASE_URL = "http://192.168.29.176:3000"

    /** URI scheme of the [shopDeepLink] links. */
    const val SCHEME = "mystore"

    /** Existing shopId, or mint one and persist it. */
    @Synchronized
    fun shopId(context: Context): String = shopId(prefs(context))

    /** @see [shopId] — prefs-injectable core. */
    @Synchronized
    internal fun shopId(prefs: SharedPreferences): String {
        // A stored id is always returned unchanged; one is minted only when none exists.
        prefs.getString(KEY_ID, null)?.let { return it }
        val minted = mintId()
        prefs.edit { putString(KEY_ID, minted) }
        return minted
    }

    /**
     * The shopId only if one was already minted; null otherwise. Never mints.
     */
    @Synchronized
    fun peekShopId(context: Context): String? = prefs(context).getString(KEY_ID, null)

    /**
     * Adopt [shopId] only if none is stored yet. Returns whether the id was
     * adopted; false means it was blank or one is already stored and wins.
     */
    @Synchronized
    fun adoptShopId(context: Context, shopId: String): Boolean = adoptShopId(prefs(context), shopId)

    /** @see [adoptShopId] — prefs-injectable core. */
    @Synchronized
    internal fun adoptShopId(prefs: SharedPreferences, shopId: String): Boolean {
        // A blank id is refused, and an id already stored always wins over the one offered.
        if (shopId.isBlank() || prefs.getString(KEY_ID, null) != null) return false
        // commit, not apply: the id is written synchronously.
        prefs.edit(commit = true) { putString(KEY_ID, shopId) }
        return true
    }

    /** Forget the stored id and its claim. */
    @Synchronized
    fun releaseShopId(context: Context) {
        prefs(context).edit(commit = true) {
            remove(KEY_ID)
            remove(KEY_CLAIMED_BY)
        }
    }

    /** 10 uppercase hex chars taken from a random UUID. */
    private fun mintId(): String = UUID.randomUUID().toString().replace("-", "").take(10).uppercase()

    /**
     * Like [shopId], but also tells whether the id was minted by this call
     * ([MintedShopId.created]).
     */
    @Synchronized
    fun shopIdOrMint(context: Context): MintedShopId = shopIdOrMint(prefs(context))

    /**
     * Locks are re-entrant, so calling shopId(prefs) here holds the lock throughout and no other
     * caller can mint between the check and the mint.
     */
    @Synchronized
    internal fun shopIdOrMint(prefs: SharedPreferences): MintedShopId {
        val existing = prefs.getString(KEY_ID, null)
        return if (existing != null) MintedShopId(existing, created = false)
        else MintedShopId(shopId(prefs), created = true)
    }

    /** The uid last remembered as having claimed this shopId, or null. */
    @Synchronized
    fun claimedByUid(context: Context): String? = prefs(context).getString(KEY_CLAIMED_BY, null)

    /**
     * Overwrites any earlier claim without checking that a shopId is stored.
     */
    @Synchronized
    fun rememberClaim(context: Context, uid: String) {
        prefs(context).edit { putString(KEY_CLAIMED_BY, uid) }
    }

    /**
     * Mint a fresh id in place of the current one and clear the claim in the
     * same write. Returns the new id.
     */
    @Synchronized
    fun replaceShopId(context: Context): String {
        val minted = mintId()
        // The new id and the removed claim go in one edit, so the old claim is never paired with
        // the new id.
        prefs(context).edit {
            putString(KEY_ID, minted)
            remove(KEY_CLAIMED_BY)
        }
        return minted
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Store-website root (default, merchant-overridable). */
    @Synchronized
    fun baseUrl(context: Context): String =
        prefs(context).getString(KEY_BASE_URL, null)?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL

    /** Point shop links at a different website; stored without a trailing slash. */
    @Synchronized
    fun changeBaseUrl(context: Context, raw: String): String {
        val trimmed = raw.trim().trimEnd('/')
        val url = when {
            trimmed.isBlank() -> DEFAULT_BASE_URL
            trimmed.startsWith("http://") || trimmed.startsWith("https://") -> trimmed
            else -> "http://$trimmed"
        }
        prefs(context).edit { putString(KEY_BASE_URL, url) }
        return url
    }

    /**
     * The shop's web link: `/shop/[shopId]?name=`, falling back to the app's
     * header title when the name is blank.
     */
    fun shopLink(context: Context, shopName: String): String {
        // Uri.encode percent-encodes the name, e.g. "Tea & Co" becomes "Tea%20%26%20Co".
        val name = Uri.encode(shopName.ifBlank { context.getString(R.string.header_title) })
        // shopId(context) mints and stores an id if none exists, so building a link can create
        // one.
        return "${baseUrl(context)}/shop/${shopId(context)}?name=$name"
    }

    /**
     * The `mystore://` deep-link variant of [shopLink].
     */
    fun shopDeepLink(context: Context, shopName: String): String {
        val name = Uri.encode(shopName.ifBlank { context.getString(R.string.header_title) })
        return "$SCHEME://shop/${shopId(context)}?name=$name"
    }
}
