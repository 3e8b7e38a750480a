package com.brirora.shop

import android.content.Context
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source

/**
 * A shop other than this one that [uid] owns, or null when there is none,
 * the account is not configured, [uid] is blank or the query fails.
 */
internal suspend fun otherShopOwned(context: Context, uid: String): String? {
    if (!ShopAccount.isConfigured(context)) return null
    if (uid.isBlank()) return null
    val current = ShopIdentity.peekShopId(context)
    return runCatching {
        // Two results are enough: at most one is this shop, so any second one is another shop.
        // Server-only, so offline returns null rather than cached claims.
        FirebaseFirestore.getInstance()
            .collection("shopClaims")
            .whereEqualTo("ownerUid", uid)
            .limit(2)
            .get(Source.SERVER)
            .await()
            .documents
            .map { it.id }
            .firstOrNull { it != current }
    }.onFailure {
        Log.i("ShopAccount", "account: could not list this account's claims — ${it.message}")
    }.getOrNull()
}
