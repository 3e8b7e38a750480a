package app.shop

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout

/**
 * Account helpers: looks up a shop an owner has already claimed, and registers this device's
 * push token for the signed-in user.
 */
internal class ShopClaimLookup(private val context: Context) {

    /**
     * Asks Firestore whether [ownerUid] has already claimed a shop and returns that claim's id.
     * Returns null when Firebase isn't initialised, the uid is blank, no claim is found or the
     * lookup fails.
     */
    suspend fun findExistingShop(ownerUid: String?): String? {
        // FirebaseFirestore.getInstance throws when no default Firebase app exists, so this check
        // must come first.
        if (FirebaseApp.getApps(context).isEmpty()) return null
        if (ownerUid.isNullOrBlank()) return null
        return try {
            // withTimeout throws TimeoutCancellationException, which the catch below also handles,
            // so a lookup taking over 30 s returns null.
            val snapshot = withTimeout(30_000L) {
                FirebaseFirestore.getInstance().collection("shopClaims")
                    .whereEqualTo("ownerUid", ownerUid).limit(1).get().await()
            }
            // Only the first claim is returned, even if the owner has several.
            snapshot.documents.firstOrNull()?.id
        } catch (throwable: Throwable) {
            if (throwable is CancellationException && throwable !is TimeoutCancellationException) throw throwable
            // A failed lookup is logged and treated as "no shop found".
            Log.i("ShopAccount", "account: could not look for an existing shop — ${throwable.message}")
            null
        }
    }

    /**
     * Registers this device's FCM token under the signed-in uid. Returns false when nobody is
     * signed in, no shop id is stored or no token could be fetched.
     */
    suspend fun registerPushToken(): Boolean {
        if (!BackupScheduler.isSignedIn(context)) return false
        val uid = BackupScheduler.signedInUid(context) ?: return false
        // A stored shop id is only required to exist. Its value is not used.
        BackupScheduler.storedShopId(context) ?: return false
        val token = try {
            FirebaseMessaging.getInstance().token.await()
        } catch (throwable: Throwable) {
            Log.i("ShopPush", "push: no token — ${throwable.message}")
            return false
        }
        // A blank token counts as no token.
        if (token.isNullOrBlank()) return false
        ShopStaff.isReady(context)
        return PushTokens.saveFcmToken(context, uid, token)
    }
}
