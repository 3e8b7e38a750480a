package com.brirora.shop

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Push notifications for the shop: stores this device's FCM token as `fcmToken` + `fcmUpdatedAt`
 * on the signed-in account's member record, and blanks it again on sign-out.
 *
 * Best-effort throughout: a token hiccup logs a breadcrumb and moves on.
 */
object ShopPush {

    private const val TAG = "ShopPush"
    private const val PREFS = "push"
    private const val KEY_LAST_PUSH = "last_push_at"

    /** Serializes the token write against [clear] — see [register]. */
    private val writes = Mutex()
    /**
     * SupervisorJob keeps one failed registration from cancelling later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Fire-and-forget; [register] guards itself. */
    fun registerAsync(context: Context) {
        // The application context avoids holding an Activity inside the background coroutine.
        val app = context.applicationContext
        scope.launch { register(app) }
    }

    /**
     * Writes this device's FCM token for the signed-in account. Returns false when the account
     * is not configured, nobody is signed in, there is no shop yet, or no token is available.
     */
    suspend fun register(context: Context): Boolean = writes.withLock {
        withContext(Dispatchers.IO) {
            if (!ShopAccount.isConfigured(context)) return@withContext false
            val uid = ShopAccount.currentUid(context) ?: return@withContext false
            if (ShopIdentity.peekShopId(context) == null) return@withContext false
            val token = runCatching { FirebaseMessaging.getInstance().token.await() }
                .onFailure { Log.i(TAG, "push: no token — ${it.message}") }
                .getOrNull()
            // A blank token is what clear writes, so storing one here would look like a sign-out.
            if (token.isNullOrBlank()) return@withContext false
            // Ensures the shop documents before the member record is merged.
            ShopStaff.ensureShopDocuments(context)
            writeToken(context, uid, token)
        }
    }

    /**
     * Sign-out: blank the token in our record, then delete it on Google's side.
     * Best-effort; the next register() converges a gap.
     */
    suspend fun clear(context: Context) {
        // The uid is read before locking. With nobody signed in, neither the record nor Google's
        // token is touched.
        val uid = ShopAccount.currentUid(context) ?: return
        // Taking the same lock as register keeps a blanking write from interleaving with an
        // in-flight registration. Otherwise a register started before sign-out could store the
        // token after it was blanked.
        writes.withLock {
            withContext(Dispatchers.IO) { writeToken(context, uid, "") }
        }
        // Runs only after the record is blanked and outside the lock. Failures are swallowed, so
        // sign-out never fails here.
        runCatching { FirebaseMessaging.getInstance().deleteToken().await() }
    }

    /** Records the time of the most recent push received on this device. */
    fun markPushReceived(context: Context) {
        prefs(context).edit().putLong(KEY_LAST_PUSH, System.currentTimeMillis()).apply()
    }

    /** True once this device has ever received a push. */
    fun pushIsProven(context: Context): Boolean = prefs(context).getLong(KEY_LAST_PUSH, 0L) > 0L

    /**
     * Zero means never received, so it maps to null.
     */
    fun lastPushAt(context: Context): Long? =
        prefs(context).getLong(KEY_LAST_PUSH, 0L).takeIf { it > 0L }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Merges the token and its timestamp into the member record; returns whether the write succeeded. */
    private suspend fun writeToken(context: Context, uid: String, token: String): Boolean {
        val transport = ShopBooks.wire(context) ?: return false
        val now = System.currentTimeMillis()
        val ok = try {
            transport.write(
                "members", uid,
                mapOf("fcmToken" to token, "fcmUpdatedAt" to now),
                merge = true,
            )
        } catch (e: Throwable) {
            Log.i(TAG, "push: token not stored — ${e.message}")
            false
        }
        if (ok) {
            Log.i(TAG, if (token.isBlank()) "push: token cleared" else "push: token registered")
        }
        return ok
    }
}
