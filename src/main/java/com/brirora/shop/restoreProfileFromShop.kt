package com.brirora.shop

import android.content.Context
import android.util.Log

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Rebuilds the local shop profile from the shop's own document on the server. Only blank
 * answers are filled in; a shop that already has answers keeps them.
 *
 * Returns false when the account is not configured, the document cannot be read or it has no
 * name, and true once the document's answers have been handed to the profile.
 */
internal suspend fun ShopAccount.restoreProfile(context: Context, shopId: String): Boolean = withContext(Dispatchers.IO) {
    if (!isConfigured(context)) return@withContext false

    // Source.SERVER skips the local cache, so when offline this fails and returns false instead of
    // filling the profile from stale data.
    val doc = runCatching {
        await(FirebaseFirestore.getInstance().collection("shops").document(shopId).get(Source.SERVER)).data
    }.onFailure {
        Log.i("ShopAccount", "account: the shop's own document could not be read — ${it.message}")
    }.getOrNull() ?: return@withContext false

    // A document without a non-blank string name is treated as unusable, and nothing in the
    // profile is touched.
    val shopName = doc["name"] as? String
    if (shopName.isNullOrBlank()) return@withContext false

    ProfileRepository.init(context.applicationContext)
    val current = ProfileRepository.currentProfile()

    withContext(Dispatchers.Main) {
        var next = current
        var told = false

        if (current.shopName.isNullOrBlank()) {
            next = next.copy(shopName = shopName)
            told = true
        }

        // A managedBy that maps to a type fills only a blank type; a missing or unmapped value
        // takes the OTHER branch.
        val we = shopTypeFromManagedBy(doc["managedBy"] as? String)
        if (we != null) {
            if (current.shopType == null) {
                next = next.copy(shopType = we)
                told = true
            }
        } else {
            if (current.shopType == null) {
                next = next.copy(shopType = ShopType.OTHER)
                told = true
            }
            // The free-text store type is copied only when the profile has none and the document's
            // value is non-blank.
            if (current.otherShopType.isNullOrBlank()) {
                (doc["typeOfStore"] as? String)?.takeIf { it.isNotBlank() }?.let {
                    next = next.copy(otherShopType = it)
                    told = true
                }
            }
        }

        val address = doc["address"] as? String
        if (!address.isNullOrBlank() && next.shopLocality.isNullOrBlank()) {
            next = next.copy(shopLocality = address)
            told = true
        }

        val seller = doc["postingAs"] as? String
        if (!seller.isNullOrBlank() && next.sellerName.isNullOrBlank()) {
            next = next.copy(sellerName = seller)
            told = true
        }

        // Only write back when something was actually blank.
        if (told) {
            // Once any field was blank, every answer is sent again, including the ones that were
            // kept.
            ProfileRepository.answerName(next.shopName)
            ProfileRepository.answerType(next.shopType)
            next.otherShopType?.let { ProfileRepository.answerOtherType(it) }
            next.shopLocality?.let { ProfileRepository.answerLocality(it) }
            next.sellerName?.let { ProfileRepository.answerSeller(it) }
        }
    }
    // True even when nothing was blank and nothing was written.
    true
}
