package app.shop

import android.content.Context
import android.util.Log
import com.brirora.shop.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.PhoneAuthCredential

private const val LOG_TAG = "ShopAccount"

/**
 * Signs in with the phone credential for [shopId]. An anonymous account is linked in place so its
 * uid is kept; a number other than the one the shop signed out of, or a new number on a claimed
 * shop, is refused.
 */
internal class ShopAccountSignIn(
    private val context: Context,
    private val shopId: String,
    private val credential: PhoneAuthCredential,
) {

    suspend fun signIn(): SignInPlan {
        // Without this check nothing below runs and the caller only gets a message.
        if (!BackupScheduler.isSignedIn(context)) return SignInPlan.Message(R.string.account_unavailable)

        val auth = FirebaseAuth.getInstance()
        val user = auth.currentUser
        val deviceOwner = BackupScheduler.deviceOwner(context)
        val loggedOut = BackupScheduler.signedOutNumber(context)
        val anonymous = user == null || user.isAnonymous
        val signedInNumber = user?.phoneNumber

        // Branch order matters: the same-number case comes first so it is never relinked or
        // refused, and the null-user case precedes the anonymous check, which is also true for
        // null.
        val step = when {
            // Already signed in with this number.
            signedInNumber == shopId -> AccountStep.Unchanged

            // Nobody signed in: a claimed shop may only take back the number it signed out of.
            user == null -> if (loggedOut != null && loggedOut != shopId && deviceOwner != null) {
                AccountStep.RefuseNotTheShopsNumber
            } else {
                AccountStep.SignInFresh
            }

            anonymous -> AccountStep.Link

            // Signed in with another number while the shop is claimed.
            signedInNumber != null && deviceOwner != null -> AccountStep.RefuseNewNumber
            else -> AccountStep.SignInFresh
        }

        when (step) {
            AccountStep.RefuseNotTheShopsNumber -> {
                Log.w(LOG_TAG, "account: $shopId is not the number shop ${BackupScheduler.shopId(context)} signed out of")
                // loggedOut is always non-null here because the refusal branch requires it.
                return SignInPlan.RefuseLogout(loggedOut ?: "", BackupScheduler.shopId(context))
            }
            AccountStep.RefuseNewNumber -> {
                return SignInPlan.ConfirmNumberChange(shopId, BackupScheduler.shopId(context), user?.uid ?: "")
            }
            AccountStep.Unchanged -> {
                forgetLogout()
                return SignInPlan.Unchanged(user?.uid ?: "", shopId)
            }
            AccountStep.Link -> {
                if (user == null) return SignInPlan.Message(R.string.account_error_generic)
                // Failures, including the 30000 ms (30 s) timeout, are captured rather than
                // thrown.
                val linked = runCatching { awaitTaskWithTimeout(user.linkWithCredential(credential), 30000L) }
                if (linked.isSuccess) {
                    val uid = auth.currentUser?.uid ?: user.uid
                    Log.i(LOG_TAG, "account: linked $shopId in place, uid unchanged")
                    forgetLogout()
                    return SignInPlan.Linked(uid, auth.currentUser?.phoneNumber ?: shopId)
                }
                val e = linked.exceptionOrNull()
                val code = (e as? FirebaseAuthException)?.errorCode
                // Only these two codes mean the number belongs to another account; any other error
                // ends the attempt here.
                if (code != "ERROR_CREDENTIAL_ALREADY_IN_USE" && code != "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL") {
                    Log.w(LOG_TAG, "account: link refused — ${e?.message}")
                    return SignInPlan.Message(BackupScheduler.authErrorMessageRes(e))
                }
                // The number belongs to another account: sign in to it unless this shop is claimed.
                val action = if (deviceOwner == null) LinkConflictAction.SignIn else LinkConflictAction.Refuse
                if (action == LinkConflictAction.Refuse) {
                    Log.w(LOG_TAG, "account: $shopId belongs to another account and this shop is claimed — staying put")
                    return SignInPlan.ConfirmNumberChange(shopId, BackupScheduler.shopId(context), user.uid)
                }
            }
            // An unclaimed link conflict also reaches the sign-in below.
            AccountStep.SignInFresh -> Unit
        }

        val signedIn = runCatching { awaitTaskWithTimeout(auth.signInWithCredential(credential), 30000L) }
        val e = signedIn.exceptionOrNull()
        if (e == null) {
            val result = signedIn.getOrThrow()
            // The uid falls back to "" when neither the auth state nor the result carries a user.
            val uid = auth.currentUser?.uid ?: result.user?.uid ?: ""
            // The recorded number is cleared only after a successful sign-in, so a failed attempt
            // keeps it.
            forgetLogout()
            Log.i(LOG_TAG, "account: signed in with $shopId; uid $uid")
            return SignInPlan.SignedIn(uid, auth.currentUser?.phoneNumber ?: shopId)
        }
        Log.w(LOG_TAG, "account: could not sign in — ${e.message}")
        return SignInPlan.Message(BackupScheduler.authErrorMessageRes(e))
    }

    /** Clears the number the shop signed out of. */
    private fun forgetLogout() {
        // commit() writes synchronously, so the number is gone from storage before a plan is
        // returned.
        context.getSharedPreferences("shop_account", Context.MODE_PRIVATE)
            .edit().remove("signed_out_number").commit()
    }
}
