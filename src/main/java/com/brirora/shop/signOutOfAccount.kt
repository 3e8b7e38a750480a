package com.brirora.shop

import android.content.Context
import android.util.Log

import com.google.firebase.auth.FirebaseAuth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Signs out of the account, but only once the shop has been taken down ([ShopSync.goDarkNow]).
 * Without a configured account or a signed-in number there is nothing to come back to.
 */
internal suspend fun ShopAccount.signOut(context: Context): ShopAccount.SignOutResult = withContext(Dispatchers.IO) {
    if (!isConfigured(context)) return@withContext ShopAccount.SignOutResult.NoWayBack
    val whoLeaving = phoneNumber(context) ?: return@withContext ShopAccount.SignOutResult.NoWayBack

    // When the shop cannot be taken down, push, prefs and the sign-in are all left as they were.
    if (!ShopSync.goDarkNow(context)) return@withContext ShopAccount.SignOutResult.ShopStillUp

    ShopPush.clear(context)

    // Remembered, and committed before the sign-out itself.
    prefs(context).edit().putString("signed_out_number", whoLeaving).commit()

    FirebaseAuth.getInstance().signOut()

    // Runs after the auth sign-out, so sync sees the account already changed.
    ShopSync.onAccountChanged(context)
    Log.i("ShopAccount", "account: signed out of $whoLeaving; the shop is paused until it signs back in")
    ShopAccount.SignOutResult.Done(whoLeaving)
}
