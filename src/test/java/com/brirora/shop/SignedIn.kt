package com.brirora.shop

import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.android.gms.tasks.Tasks
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** The code that the Auth stand-in "sent" by SMS to [phone], read from its log. */
fun smsCodeSentTo(phone: String): String =
    ShadowLog.getLogsForTag("FirebaseAuthStandIn").last { it.msg.startsWith("SMS to $phone:") }.msg.takeLast(6)

/** Signs [phone] in through the Auth stand-in, as the sign-in screen does, for tests of the screens behind it. */
fun signIn(phone: String = "+919800000001") {
    var verificationId: String? = null
    PhoneAuthProvider.verifyPhoneNumber(
        PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance()).setPhoneNumber(phone).setTimeout(60L, java.util.concurrent.TimeUnit.SECONDS)
            .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) { verificationId = id }
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {}
                override fun onVerificationFailed(exception: FirebaseException) = throw exception
            }).build(),
    )
    ShadowLooper.idleMainLooper()
    val credential = PhoneAuthProvider.getCredential(verificationId!!, smsCodeSentTo(phone))
    whileMainLooperRuns { Tasks.await(FirebaseAuth.getInstance().signInWithCredential(credential)) }
}
