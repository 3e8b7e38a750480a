package app.shop

import android.util.Log
import com.google.firebase.auth.FirebaseAuth

internal object ShopSyncTask {

    /**
     * Saves the counted [items], then records an opening stock movement for each
     * item that has stock.
     */
    internal suspend fun pushOpeningStock(repo: ShopRepository, items: ArrayList<InventoryItem>) {
        val db = repo.database
        val drafts = db.draftDao()
        // Drafts are saved before any movement is recorded.
        drafts.upsertDrafts(items)
        val ledger = db.saleDao()
        // Items with zero or negative stock get no movement. Each movement takes the item's
        // updatedAt, not the current time.
        ledger.insertMovements(items.filter { it.stock > 0 }.map { item ->
            StockMovementEntity(
                productId = item.id,
                type = StockMovementType.OPENING,
                quantity = item.stock,
                createdAt = item.updatedAt
            )
        })
    }

    /**
     * Signs in anonymously, waiting up to 30 seconds, and returns the signed-in uid,
     * or null when signing in failed.
     */
    internal suspend fun signInAnonymously(auth: FirebaseAuth): String? {
        return try {
            // 30_000L is the wait in milliseconds, which is 30 seconds.
            awaitTaskWithTimeout(auth.signInAnonymously(), 30_000L)
            // Can still be null when no user is set after the call.
            auth.currentUser?.uid
        } catch (e: Throwable) {
            // Any throw is logged and becomes null.
            Log.w("ShopSync", "auth: could not sign in — ${e.message}")
            null
        }
    }

    /**
     * Hands [photo] to the message DAO first, then updates its product through the
     * draft DAO.
     */
    internal suspend fun removeProductPhoto(repo: ShopRepository, photo: ProductPhoto) {
        val db = repo.database
        val messages = db.messageDao()
        messages.enqueue(photo)
        val drafts = db.draftDao()
        val productId = photo.productId
        drafts.removePhoto(productId)
    }
}
