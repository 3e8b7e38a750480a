/*
 * Takes a claimed shop offline: one Firestore batch deletes its catalogue shards, live stock
 * document and shelf meta document. Local tombstones, the remembered shard set and
 * published-product records are cleared only after that batch commits, so a refused batch leaves
 * them untouched. Closed and paused flags are then merged into the shop document; the result
 * reports whether that write succeeded.
 */
package com.brirora.shop

import android.content.Context
import android.util.Log
import com.google.firebase.firestore.SetOptions

internal suspend fun removeShop(context: Context): Boolean {
    // Removal needs a claimed shop; anything else reports failure.
    if (ShopSync.claim(context) !is ClaimResult.Claimed) return false
    val catalogue = ShopSync.shopRef(context).collection("catalogue")
    // Every shard published before plus the shards of the current labelled products.
    val shards =
        ShopSync.publishedShards() +
            Shop.repository
                .currentProducts()
                .filter { it.label.isNotBlank() }
                .map(ShopSync::shardIdFor)
    val deletions =
        runCatching {
                // Batched deletes apply together or not at all, so no shard goes without the
                // others.
                ShopSync.firestore().batch().run {
                    shards.forEach { delete(catalogue.document(it)) }
                    delete(ShopSync.shopRef(context).collection("live").document("stock"))
                    delete(ShopSync.shopRef(context).collection("meta").document("shelf"))
                    await(commit())
                }
            }.onFailure { error ->
                Log.w("ShopSync", "remove: deletions refused — ${error.message}")
            }.isSuccess
    if (!deletions) return false
    Shop.repository.clearTombstones(Shop.repository.pendingTombstones(Int.MAX_VALUE).map(DeletedProduct::productId))
    ShopSync.rememberPublishedShards(emptySet())
    Shop.repository.forgetPublishedProducts()
    // Mark the shop document closed with orders paused.
    return runCatching {
            // The merge changes only these three fields and keeps the rest of the shop document.
            await(
                ShopSync.shopRef(context).set(
                    mapOf(
                        "isOpen" to false,
                        "ordersPaused" to true,
                        "updatedAt" to System.currentTimeMillis(),
                    ),
                    SetOptions.merge(),
                ),
            )
        }.isSuccess
}
