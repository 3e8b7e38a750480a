/*
 * Adapts the Firebase phone-verification callbacks to a suspended caller. Each of the three
 * callbacks maps to one CodeRequest case and resumes the continuation with it. Whichever callback
 * fires first delivers the result, and later or post-cancellation callbacks only log.
 */
package com.brirora.shop

import android.util.Log
import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Turns the SDK's OTP callbacks into the awaited [ShopAccount.CodeRequest],
 * resuming only while the caller is still waiting.
 */
class ShopAccountRequestCodeCallbacks internal constructor(
    private val continuation: CancellableContinuation<ShopAccount.CodeRequest>,
    private val number: String
) : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

    // Instant verification on the same device.
    override fun onVerificationCompleted(credential: PhoneAuthCredential) {
        // This check is needed because a continuation that is already resumed or cancelled must
        // not be resumed again. Resuming a CancellableContinuation twice throws.
        if (continuation.isActive) {
            continuation.resume(
                ShopAccount.CodeRequest.Verified(credential, number)
            )
        }
    }

    override fun onVerificationFailed(error: FirebaseException) {
        // The failure is logged even when the caller has stopped waiting.
        Log.w("ShopAccount", "otp: could not send to $number — ${error.message}")
        if (continuation.isActive) {
            continuation.resume(
                ShopAccount.CodeRequest.Failed(ShopAccount.describe(error))
            )
        }
    }

    override fun onCodeSent(
        verificationId: String,
        token: PhoneAuthProvider.ForceResendingToken
    ) {
        Log.i("ShopAccount", "otp: code sent to $number")
        if (continuation.isActive) {
            // Sent carries the verification id and the resending token with the number, for
            // entering or resending the code later.
            continuation.resume(
                ShopAccount.CodeRequest.Sent(
                    ShopAccount.Verification(number, verificationId, token)
                )
            )
        }
    }
}
