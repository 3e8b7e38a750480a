/*
 * Completes a phone sign-in by asking ShopAccount.plan what to do, given the current Firebase
 * user, the number the shop is claimed by and any number the shop signed out of. The plan may keep
 * the current account, refuse, link the credential onto the current user, or sign in with it. A
 * link that collides with another account can still fall through to the shared sign-in at the end,
 * using the collision's credential. Each success clears the signed-out marker.
 */
package com.brirora.shop

import android.content.Context
import android.util.Log
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.PhoneAuthCredential

/**
 * Finishes a phone sign-in with [credential]: keeps, links, signs in or
 * refuses, as [ShopAccount.plan] decides. Each outcome is its own
 * [ShopAccount.SignInResult].
 */
internal suspend fun completeSignIn(
    context: Context,
    requested: String,
    credential: PhoneAuthCredential
): ShopAccount.SignInResult {
    // An unconfigured account fails here, before FirebaseAuth is touched.
    if (!ShopAccount.isConfigured(context)) {
        return ShopAccount.SignInResult.Failed(R.string.account_unavailable)
    }

    val auth = FirebaseAuth.getInstance()
    val current = auth.currentUser
    val claimed = ShopIdentity.claimedByUid(context)
    val signedOut = ShopAccount.signedOutNumber(context)
    // With no current user, the plan sees an anonymous user with no number and signedIn false.
    val plan = ShopAccount.plan(
        currentIsAnonymous = current == null || current.isAnonymous,
        currentNumber = current?.phoneNumber,
        requestedNumber = requested,
        claimedShopNumber = claimed,
        signedIn = current != null,
        signedOutNumber = signedOut
    )

    // This is a var because the Link branch may swap in the credential carried by a collision
    // before the shared sign-in below.
    var signInCredential: AuthCredential = credential
    when (plan) {
        ShopAccount.Plan.Unchanged -> {
            ShopAccount.clearSignedOut(context)
            // The uid is the empty string when nobody is signed in.
            return ShopAccount.SignInResult.Unchanged(current?.uid.orEmpty(), requested)
        }

        ShopAccount.Plan.RefuseNewNumber -> {
            return ShopAccount.refusal(context, requested, current?.uid.orEmpty())
        }

        ShopAccount.Plan.RefuseNotTheShopsNumber -> {
            Log.w(
                "ShopAccount",
                "account: $requested is not the number shop ${ShopIdentity.shopId(context)} " +
                    "signed out of"
            )
            return ShopAccount.SignInResult.NotTheShopsNumber(
                signedOutNumber = signedOut.orEmpty(),
                shopId = ShopIdentity.shopId(context)
            )
        }

        ShopAccount.Plan.Link -> {
            // Linking needs a user to link onto, so without one this fails with the generic error.
            current ?: return ShopAccount.SignInResult.Failed(R.string.account_error_generic)
            val linked = runCatching { current.linkWithCredential(credential).await() }
            if (linked.isSuccess) {
                // Prefers the auth's current user after linking and falls back to the user that
                // was linked.
                val uid = auth.currentUser?.uid ?: current.uid
                Log.i("ShopAccount", "account: linked $requested in place, uid unchanged")
                ShopAccount.clearSignedOut(context)
                return ShopAccount.SignInResult.Linked(
                    uid = uid,
                    number = auth.currentUser?.phoneNumber ?: requested
                )
            }

            val error = linked.exceptionOrNull()
            // Only an already-in-use error can lead to switching accounts; any other link error is
            // returned as a failure.
            if (!ShopAccount.isAlreadyInUse(error)) {
                Log.w("ShopAccount", "account: link refused — ${error?.message}")
                return ShopAccount.SignInResult.Failed(ShopAccount.describe(error))
            }

            // The number belongs to another Firebase account; settle it by
            // whether this shop is claimed.
            val fallback = ShopAccount.fallbackAfterLinkRefused(
                shopNumber = claimed
            )

            // Refuse keeps the current user signed in and returns the same refusal as a new number
            // would get.
            if (fallback == ShopAccount.Fallback.Refuse) {
                Log.w(
                    "ShopAccount",
                    "account: $requested belongs to another account and this shop is " +
                        "claimed — staying put"
                )
                return ShopAccount.refusal(context, requested, current.uid)
            }
            // The link attempt used up the phone credential; sign in with the one the collision carries.
            signInCredential =
                (error as? FirebaseAuthUserCollisionException)?.updatedCredential ?: credential
        }

        // SignIn does nothing here and goes straight to the shared sign-in. A Link whose collision
        // fallback is not Refuse also reaches it.
        ShopAccount.Plan.SignIn -> Unit
    }

    // runCatching turns a thrown SDK error into a failed Result instead of letting it propagate.
    val signedIn = runCatching { auth.signInWithCredential(signInCredential).await() }
    signedIn
        .onSuccess {
            // The uid prefers the auth's current user, then the result's user, and is the empty
            // string if neither has one.
            val uid = auth.currentUser?.uid ?: it.user?.uid.orEmpty()
            ShopAccount.clearSignedOut(context)
            Log.i("ShopAccount", "account: signed in with $requested; uid $uid")
            return ShopAccount.SignInResult.SignedIn(
                uid = uid,
                number = auth.currentUser?.phoneNumber ?: requested
            )
        }

    // Reached only when sign-in threw, because onSuccess returns from the function.
    val error = signedIn.exceptionOrNull()
    Log.w("ShopAccount", "account: could not sign in — ${error?.message}")
    return ShopAccount.SignInResult.Failed(ShopAccount.describe(error))
}
