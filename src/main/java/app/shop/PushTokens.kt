package app.shop

import android.content.Context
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
 * The device's notification token, kept on the shop's member document.
 *
 * [mutex] serialises the token jobs run below.
 */
internal object PushTokens {
    /**
     * Shared by deleteFcmToken and hasPushPermission, so those two jobs never overlap.
     */
    private val mutex = Mutex()
    /**
     * SupervisorJob keeps one failed sync from cancelling the scope and later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Writes [token] and the time of the update onto the member document of [uid],
     * merged into what is there. A blank token clears it.
     *
     * False when there is no repository or the write did not go through.
     */
    internal suspend fun saveFcmToken(context: Context, uid: String, token: String): Boolean {
        val repo = BooksSync.createRepository(context) ?: return false
        // Catches every Throwable, so any failure to write returns false instead of propagating.
        val saved = try {
            repo.saveDocument(
                repo.shopSubcollection("members").document(uid),
                mapOf(
                    "fcmToken" to token,
                    "fcmUpdatedAt" to System.currentTimeMillis()
                ),
                merge = true
            )
        } catch (e: Throwable) {
            Log.i("ShopPush", "push: token not stored — ${e.message}")
            false
        }
        // Logged only after a confirmed write.
        if (saved)
            Log.i("ShopPush", if (token.isBlank()) "push: token cleared" else "push: token registered")
        return saved
    }

    /**
     * Runs the token job for the signed-in member under [mutex], then deletes this
     * device's FCM token. Does nothing when nobody is signed in; failures to delete
     * the token are ignored.
     */
    internal suspend fun deleteFcmToken(context: Context) {
        val tokenUid = ShopManager.signedInUid(context) ?: return
        mutex.withLock {
            withContext(Dispatchers.IO) {
                ShopSessionJob(context, tokenUid, null, ShopJobAction.DELETE_FCM)
            }
        }
        // Runs after the member job and outside the lock; its failure is ignored.
        runCatching {
            FirebaseMessaging.getInstance().deleteToken().await()
        }
    }

    /** Runs the lookup under [mutex] on the IO dispatcher and returns its answer. */
    internal suspend fun hasPushPermission(context: Context): Boolean = mutex.withLock {
        withContext(Dispatchers.IO) {
            ShopClaimLookup(context, null)
        }
    }

    /** Starts the token sync in the background with the application context. */
    internal fun startTokenSync(context: Context) {
        // The application context keeps the background job from holding on to an Activity.
        val appContext = context.applicationContext
        scope.launch { StaffTask(appContext, null) }
    }
}
