/*
 * Both reads run only while SubscriptionManager reports a pending payment, and each asks the
 * server for data under the shop's subscriptions document, waiting at most 30 seconds.
 * fetchPayments turns the payments subcollection into Payment values. isPurchased also needs
 * ShopResolver to yield Claimed, then saves the parsed subscription and refreshes the plan price
 * and shown coupon.
 */
package app.shop

import android.content.Context
import android.util.Log
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source

/**
 * Firestore reads for the purchase-status screen — the payment list and the subscription state —
 * each bounded by a 30-second timeout.
 */
internal class PurchaseStatusChecker(private val context: Context) {
    internal suspend fun fetchPayments(): List<Payment> {
        // Without a pending payment, no Firestore read is made.
        if (!SubscriptionManager.hasPendingPayment(context)) return emptyList()
        return try {
            val shopId = shopIdHelper.shopId(context)
            val task = FirebaseFirestore.getInstance().collection("subscriptions").document(shopId)
                .collection("payments")
                .get(Source.SERVER)
            val snap = awaitWithTimeout(task, 30000L)
            snap.documents
                .mapNotNull { it.data.parsePayment() }
                .sortedWith { a, b -> b.paidAt.compareTo(a.paidAt) }
        } catch (e: Throwable) {
            // Any failure, a timeout included, gives the same empty list as having no payments.
            listOf()
        }
    }

    /** Whether the pending payment has completed: read the subscription from the server, then persist the new state. */
    internal suspend fun isPurchased(): Boolean {
        if (!SubscriptionManager.hasPendingPayment(context)) return false
        val resolved = ShopResolver.runInIo(context)
        // Only a Claimed result goes on to the read.
        if (resolved !is Claimed) return false
        val shopId = shopIdHelper.shopId(context)
        val doc: DocumentSnapshot = try {
            val task = FirebaseFirestore.getInstance().collection("subscriptions").document(shopId)
                .get(Source.SERVER)
            awaitWithTimeout(task, 30000L)
        } catch (e: Throwable) {
            Log.i("Subscription", "plan: could not be read — ${e.message}")
            return false
        }

        val exists = doc.exists()
        val data = doc.data
        val now = System.currentTimeMillis()
        val subscription = if (exists) {
            data.parseSubscription(now)
        } else {
            // A missing document is parsed as NOT_PURCHASED, so a state is saved either way.
            mapOf("status" to "NOT_PURCHASED").parseSubscription(now)
        }
        SubscriptionManager.saveState(context, subscription)
        SubscriptionManager.fetchPlanPrice(context)
        SubscriptionManager.fetchShownCoupon(context, shopId)
        return true
    }
}
