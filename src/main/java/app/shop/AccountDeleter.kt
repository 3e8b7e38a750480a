package app.shop

import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.widget.Toast
import com.brirora.shop.R
import com.brirora.shop.SettingsActivity
import com.brirora.shop.ShopIdentity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Client side of account deletion.
 *
 * [deleteAccount] asks the backend to delete the signed-in account; a 2xx answer
 * counts as done. [runDeletion] runs it off the main thread and, once it succeeds,
 * signs out and clears this app's data on the device.
 */
internal class AccountDeleter(
    private val activity: SettingsActivity,
    private val isOwner: Boolean,
    private val dialog: Dialog,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /** The settings screen launches this with its confirm choice and the progress dialog. */
    override suspend fun invoke(scope: CoroutineScope) = runDeletion(activity, isOwner, dialog)

    /**
     * Posts the delete request for the signed-in user, authorised with a fresh ID token.
     * Returns [DeleteResult.NoUser] when nobody is signed in.
     */
    suspend fun deleteAccount(context: Context, isOwner: Boolean): DeleteResult {
        // FirebaseAuth.getInstance() throws when no FirebaseApp is initialised, so that case is
        // treated as nobody signed in.
        val user = (if (FirebaseApp.getApps(context).isNotEmpty()) FirebaseAuth.getInstance().currentUser else null)
            ?: return DeleteResult.NoUser

        // Forces a token refresh so the backend gets a current one; any failure to obtain it
        // becomes Failed with no HTTP status.
        val token = runCatching {
            user.getIdToken(true).await().token
        }.getOrNull() ?: return DeleteResult.Failed(null)

        // A missing shop id or phone number is sent as an empty string, never as null.
        val shopId = ShopIdentity.peekShopId(context)
        val body = JSONObject()
            .put("uid", user.uid)
            .put("shopId", shopId ?: "")
            .put("role", if (isOwner) "OWNER" else "STAFF")
            .put("phone", user.phoneNumber ?: "")
            .toString()

        val connection =
            (URL(String.format(System.getProperty("shop.backend.url", "https://backend.example") + "/api/v1/user/%s/delete", user.uid)).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/json; charset=utf-8")
                setRequestProperty("Authorization", "Bearer $token")
                // Timeouts in milliseconds: 15 seconds to connect, 30 seconds to read the answer.
                connectTimeout = 15_000
                readTimeout = 30_000
                doOutput = true
            }
        // Any exception, including a timeout, ends as Failed(null), so a null status always means
        // no HTTP answer was read.
        return try {
            connection.outputStream.use { it.write(body.toByteArray()) }
            val status = connection.responseCode
            Log.i("AccountDeletion", "delete ${user.uid}: HTTP $status")
            // Only 2xx counts; any other code, such as 404 or 500, is passed back in Failed.
            when (status) {
                in 200..299 -> DeleteResult.Success
                else        -> DeleteResult.Failed(status)
            }
        } catch (e: Exception) {
            Log.w("AccountDeletion", "delete ${user.uid} failed", e)
            DeleteResult.Failed(null)
        } finally {
            // Runs on every path, including failures.
            connection.disconnect()
        }
    }

    /**
     * Runs [deleteAccount] on the IO dispatcher, closes [dialog] and reacts to the result:
     * on success it signs out and clears the app's data on the device.
     */
    suspend fun runDeletion(activity: SettingsActivity, isOwner: Boolean, dialog: Dialog) {
        when (withContext(Dispatchers.IO) { deleteAccount(activity, isOwner) }) {
            DeleteResult.NoUser -> {
                dialog.dismiss()
                activity.updateDeleteAccountRow()
            }
            is DeleteResult.Failed -> {
                dialog.dismiss()
                Toast.makeText(activity, R.string.delete_account_failed, Toast.LENGTH_LONG).show()
            }
            DeleteResult.Success -> {
                dialog.dismiss()
                Toast.makeText(activity, R.string.delete_account_done, Toast.LENGTH_LONG).show()
                // A sign-out error is ignored so the local data is still cleared.
                runCatching {
                    FirebaseAuth.getInstance().signOut()
                }
                // Must stay last: clearing the app's data ends the app's process.
                activity.getSystemService(ActivityManager::class.java)?.clearApplicationUserData()
            }
        }
    }
}

/** How a deletion request ended: nobody signed in, the backend's 2xx, or a failure with its HTTP status if one was read. */
internal sealed class DeleteResult {
    object NoUser : DeleteResult()
    object Success : DeleteResult()
    data class Failed(val status: Int?) : DeleteResult()
}
