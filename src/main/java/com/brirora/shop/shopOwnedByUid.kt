package com.brirora.shop

import android.content.Context
import android.util.Log

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The id of a shop already claimed by this uid, or null when there is none, the account is not
 * configured, the uid is blank or the lookup fails.
 */
internal suspend fun ShopAccount.shopOwnedBy(context: Context, uid: String): String? = withContext(Dispatchers.IO) {
    if (!isConfigured(context) || uid.isBlank()) return@withContext null
    runCatching {
        // Only one claim is fetched; if the uid holds several, the first one the query returns
        // wins.
        val docs = await(
            FirebaseFirestore.getInstance().collection("shopClaims")
                .whereEqualTo("ownerUid", uid).limit(1).get(Source.SERVER)
        ).documents
        // The claim document's id is used as the shop id; no claims gives null, the same as a
        // failed lookup.
        docs.firstOrNull()?.id
    }.onFailure {
        Log.i("ShopAccount", "account: could not look for an existing shop — ${it.message}")
    }.getOrNull()
}
