package com.brirora.shop

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.annotation.StringRes
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * The phone-number identity for a shop.
 *
 * No passwords. We rely on Firebase's phone auth (an SMS code). An anonymous
 * session is linked to the number rather than replaced, so the shop keeps
 * its data.
 *
 * The session lookups answer as a local, anonymous shop when Firebase is not
 * configured, so a build without Firebase still runs as a purely-local shop.
 */
object ShopAccount {

    /** SMS codes should not live forever. */
    private const val CODE_TIMEOUT_SECONDS = 60L

    private const val TAG = "ShopAccount"

    /**
     * The outcome of asking for an SMS code.
     *
     * [Verified] is instant verification: no code to type, only the
     * credential to sign in with directly.
     */
    sealed interface CodeRequest {

        /** An SMS is on its way: the id to confirm it against, and a token to resend. */
        data class Sent(val verification: Verification) : CodeRequest

        /** Number verified on its own — the credential is ready to sign in with. */
        data class Verified(
            val credential: PhoneAuthCredential,
            val number: String,
        ) : CodeRequest

        data class Failed(@StringRes val message: Int) : CodeRequest
    }

    /** One code request, remembered long enough to confirm or resend it. */
    data class Verification(
        val number: String,
        val verificationId: String,
        val resendToken: PhoneAuthProvider.ForceResendingToken?,
    )

    /** How attaching a verified number to this shop turned out. */
    sealed interface SignInResult {

        /** Signed in to the account behind [phone]. */
        data class SignedIn(val uid: String, val phone: String) : SignInResult

        /** The anonymous session was linked to [phone] and kept its uid. */
        data class Linked(val uid: String, val phone: String) : SignInResult

        /** The session was already backed by [phone]. */
        data class Unchanged(val uid: String, val phone: String) : SignInResult

        /** [phone] is claimed by the account [uid]; this shop is [shopId]. */
        data class NumberInUse(
            val phone: String,
            val shopId: String,
            val uid: String,
        ) : SignInResult

        /** The shop was signed out of [expected], not of the number entered. */
        data class NotTheShopsNumber(val expected: String, val shopId: String) : SignInResult

        data class Failed(@StringRes val message: Int) : SignInResult
    }

    /**
     * Renaming this file loses any remembered signed-out number.
     */
    private const val PREFS = "shop_account"

    /** The number this shop was signed out of; it outlives [FirebaseAuth.signOut]. */
    private const val KEY_SIGNED_OUT_NUMBER = "signed_out_number"

    fun isConfigured(context: Context): Boolean =
        FirebaseCatalog.isConfigured(context)

    /** The number the current session is backed up to, if any. */
    fun phoneNumber(context: Context): String? {
        if (!isConfigured(context)) return null
        // A blank phone number counts as no number.
        return FirebaseAuth.getInstance().currentUser?.phoneNumber?.takeIf { it.isNotBlank() }
    }

    /** True for an anonymous or missing session, and whenever Firebase is not configured. */
    fun isAnonymous(context: Context): Boolean {
        if (!isConfigured(context)) return true
        // A missing user counts as anonymous.
        return FirebaseAuth.getInstance().currentUser?.isAnonymous ?: true
    }

    /** The live session's uid, if any. */
    fun currentUid(context: Context): String? {
        if (!isConfigured(context)) return null
        return FirebaseAuth.getInstance().currentUser?.uid
    }

    /**
     * The number the shop last signed out of, if it ever did. Null means there
     * is no number to bring back.
     */
    fun signedOutNumber(context: Context): String? =
        prefs(context).getString(KEY_SIGNED_OUT_NUMBER, null)?.takeIf { it.isNotBlank() }

    /** What signing out left standing. */
    sealed interface SignOutResult {

        /** Signed out of [phone], which is remembered for signing back in. */
        data class Done(val phone: String) : SignOutResult

        /** There is no phone-backed identity to come back to. */
        data object NoWayBack : SignOutResult

        /** The shop is still up for its peers. */
        data object ShopStillUp : SignOutResult
    }

    /**
     * Sign out of the phone-backed account, remembering its number so the
     * shop can be brought back with it.
     */
    suspend fun signOut(context: Context): SignOutResult = withContext(Dispatchers.IO) {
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

    /** Forgets the number remembered by [signOut]. */
    private fun clearSignedOut(context: Context) {
        prefs(context).edit().remove(KEY_SIGNED_OUT_NUMBER).commit()
    }

    /** The last four digits, for a dialog that should not spell the number out loud. */
    internal fun maskNumber(number: String): String = "•••••" + number.takeLast(4)

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    // ---------- request an SMS code ----------

    /** Send an SMS code to [rawNumber], reusing [resend]'s token when asking again. */
    suspend fun requestCode(
        activity: Activity,
        rawNumber: String,
        resend: Verification? = null,
    ): CodeRequest {
        // Checked first, so an unconfigured build never reaches FirebaseAuth.
        if (!isConfigured(context = activity)) {
            return CodeRequest.Failed(R.string.account_unavailable)
        }
        val number = toE164(rawNumber)
        // toE164 leaves a "+" number as it is, so this re-check sees the same value. The
        // 11-character minimum means at least 10 digits after the "+".
        if (!looksLikePhone(number)) {
            return CodeRequest.Failed(R.string.account_error_number)
        }

        return suspendCancellableCoroutine { cont ->
            val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) {
                    // Callbacks can fire after the first result, for example an auto-retrieval
                    // timeout after onCodeSent. The isActive guard lets only the first one resume,
                    // because resuming twice throws.
                    if (cont.isActive) {
                        cont.resume(CodeRequest.Sent(Verification(number, id, token)))
                    }
                }

                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                    // Instant verification / auto-retrieval. Hand it back so
                    // the sheet can sign the shopkeeper straight in.
                    if (cont.isActive) {
                        cont.resume(CodeRequest.Verified(credential, number))
                    }
                }

                override fun onVerificationFailed(error: FirebaseException) {
                    if (cont.isActive) {
                        cont.resume(CodeRequest.Failed(describe(error)))
                    }
                }

                // This only wins when no code was sent or verified before the timeout.
                override fun onCodeAutoRetrievalTimeOut(verificationId: String) {
                    if (cont.isActive) {
                        cont.resume(CodeRequest.Failed(R.string.account_error_expired))
                    }
                }
            }

            val builder = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setPhoneNumber(number)
                .setTimeout(CODE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .setActivity(activity)
                .setCallbacks(callbacks)

            // The token is only set when resending. A first request never carries one.
            resend?.resendToken?.let(builder::setForceResendingToken)

            PhoneAuthProvider.verifyPhoneNumber(builder.build())
        }
    }

    // ---------- confirm the SMS code ----------

    /**
     * Confirm the SMS [code] (at least 6 digits) for [verification] and complete sign-in.
     */
    suspend fun confirmCode(
        context: Context,
        verification: Verification,
        code: String,
    ): SignInResult {
        // Separators are dropped, so "12-34-56" becomes "123456". Fewer than 6 digits is refused
        // before Firebase is asked.
        val clean = code.filter { it.isDigit() }
        if (clean.length < 6) return SignInResult.Failed(R.string.account_error_code)

        // A throw while building the credential is reported as a wrong code.
        val credential = runCatching {
            PhoneAuthProvider.getCredential(verification.verificationId, clean)
        }.getOrNull() ?: return SignInResult.Failed(R.string.account_error_code)

        return completeSignIn(context, credential, verification.number)
    }

    /**
     * Attaches [credential] to the current session so this shop is backed by
     * [number]. Shared by the manual-code path and auto-verify.
     *
     * An anonymous session is linked, which keeps its uid and so the shop.
     * A fresh sign-in is used when there is nothing to link, or when the
     * number is already in use and nobody claims it.
     */
    suspend fun completeSignIn(
        context: Context,
        credential: PhoneAuthCredential,
        number: String,
    ): SignInResult = withContext(Dispatchers.IO) {
        try {
            val auth = FirebaseAuth.getInstance()
            val current = auth.currentUser
            // Passing exceptUid keeps the current account's own claim from counting as someone
            // else's.
            val claimedByUid = claimedByUid(context, number, exceptUid = current?.uid)
            val signedOut = signedOutNumber(context)

            suspend fun signInFresh(with: AuthCredential = credential): SignInResult {
                val uid = auth.signInWithCredential(with).await().user?.uid
                    ?: return SignInResult.Failed(R.string.account_error_generic)
                // A phone without local changes counts as holding no shop, so it adopts whatever
                // shop the account owns.
                val held = if (hasLocalChanges(context)) ShopIdentity.shopId(context) else null
                when (val recovery = recoveryPlan(shopOwnedBy(context, uid), held)) {
                    Recovery.Settle -> Unit
                    is Recovery.Adopt ->
                        if (!restoreProfile(context, recovery.shopId)) {
                            restoreSession(auth, current)
                            return SignInResult.Failed(R.string.account_error_network)
                        }
                    is Recovery.RefuseOther -> {
                        restoreSession(auth, current)
                        return refusal(context, number, uid)
                    }
                }
                // The remembered number is cleared only once sign-in and any recovery have
                // succeeded.
                clearSignedOut(context)
                return SignInResult.SignedIn(uid, number)
            }

            when (plan(
                isAnonymous = current?.isAnonymous ?: true,
                currentPhone = current?.phoneNumber,
                wanted = number,
                claimedByUid = claimedByUid,
                hasAccount = current != null,
                signedOutNumber = signedOut,
            )) {
                // Unchanged needs currentPhone equal to a non-null wanted, so current is non-null.
                Plan.Unchanged -> SignInResult.Unchanged(uid = current!!.uid, phone = number)
                // RefuseNotTheShopsNumber is only planned when signedOutNumber is non-null.
                Plan.RefuseNotTheShopsNumber ->
                    SignInResult.NotTheShopsNumber(signedOut!!, ShopIdentity.shopId(context))
                // RefuseNewNumber is only planned when claimedByUid is non-null.
                Plan.RefuseNewNumber -> refusal(context, number, claimedByUid!!)
                // Link is only reached when hasAccount is true, so current is non-null.
                Plan.Link -> try {
                    val uid = current!!.linkWithCredential(credential).await().user?.uid ?: current.uid
                    clearSignedOut(context)
                    SignInResult.Linked(uid, number)
                } catch (error: FirebaseException) {
                    // Other link errors are rethrown into the outer catch and mapped by describe.
                    if (!isAlreadyInUse(error)) throw error
                    when (fallbackAfterLinkRefused(claimedByUid)) {
                        // The link attempt used up the phone credential; sign in with the one the collision carries.
                        Fallback.SignIn ->
                            signInFresh((error as? FirebaseAuthUserCollisionException)?.updatedCredential ?: credential)
                        // Refuse is only returned when claimedByUid is non-null.
                        Fallback.Refuse -> refusal(context, number, claimedByUid!!)
                    }
                }
                Plan.SignInFresh -> signInFresh()
            }
        } catch (e: Exception) {
            // Any exception from the steps above becomes a Failed result, never a throw.
            SignInResult.Failed(describe(e))
        }
    }

    /** Puts [previous] back as the session, or signs out when there was none or it cannot be restored. */
    private suspend fun restoreSession(auth: FirebaseAuth, previous: FirebaseUser?) {
        if (previous == null) {
            auth.signOut()
            return
        }
        runCatching { auth.updateCurrentUser(previous).await() }
            .onFailure { auth.signOut() }
    }

    private fun refusal(context: Context, number: String, uid: String): SignInResult {
        val shopId = ShopIdentity.shopId(context)
        return SignInResult.NumberInUse(phone = number, shopId = shopId, uid = uid)
    }

    /**
     * What to do with [wanted], given the current session, who claims the
     * number, and the number this shop was last signed out of.
     */
    internal fun plan(
        isAnonymous: Boolean,
        currentPhone: String?,
        wanted: String,
        claimedByUid: String?,
        hasAccount: Boolean = true,
        signedOutNumber: String? = null,
    ): Plan = when {
        // Order matters: Unchanged is checked before hasAccount. With no session, signed out of
        // +919876543210 and a different, claimed number wanted, the result is
        // RefuseNotTheShopsNumber; if that number is unclaimed, it is SignInFresh.
        currentPhone == wanted -> Plan.Unchanged
        !hasAccount -> {
            if (signedOutNumber == null || signedOutNumber == wanted) Plan.SignInFresh
            // Signed out of another number, and this one belongs to someone.
            else if (claimedByUid != null) Plan.RefuseNotTheShopsNumber
            else Plan.SignInFresh
        }
        // Anonymous sessions link even when the number is claimed. A claim only matters after the
        // link is refused, through fallbackAfterLinkRefused.
        isAnonymous -> Plan.Link
        // A phone-backed session moving to a claimed number is refused. Moving to an unclaimed one
        // signs in fresh.
        currentPhone != null && claimedByUid != null -> Plan.RefuseNewNumber
        else -> Plan.SignInFresh
    }

    /** The next step for a verified number. */
    enum class Plan {
        Link,
        SignInFresh,

        /** The session is already backed by the number. */
        Unchanged,

        /** The session has a number and the new one is claimed by another account. */
        RefuseNewNumber,

        /** The shop was signed out of a different number. */
        RefuseNotTheShopsNumber,
    }

    /** What a fresh sign-in means for the shop on this phone. */
    sealed interface Recovery {
        /** Nothing to adopt, or the account already owns this shop. */
        data object Settle : Recovery

        /** This phone holds no shop; take over [shopId]. */
        data class Adopt(val shopId: String) : Recovery

        /** The account owns [shopId], a different shop from this phone's. */
        data class RefuseOther(val shopId: String) : Recovery
    }

    /** After a link is refused: sign in fresh only when nobody claims the number. */
    internal fun fallbackAfterLinkRefused(claimedByUid: String?): Fallback =
        if (claimedByUid == null) Fallback.SignIn else Fallback.Refuse

    /** The outcome of a link refused because the number is already in use. */
    enum class Fallback {
        /** Nobody claims the number; signing in fresh is safe. */
        SignIn,

        /** Another account claims the number. */
        Refuse,
    }

    /**
     * Both codes mean the credential already belongs to another account.
     */
    private fun isAlreadyInUse(error: Throwable): Boolean = when (errorCode(error)) {
        "ERROR_CREDENTIAL_ALREADY_IN_USE",
        "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL" -> true
        else -> false
    }

    suspend fun otherShopOwned(context: Context, uid: String): String? =
        withContext(Dispatchers.IO) { com.brirora.shop.otherShopOwned(context, uid) }

    /**
     * [owned] is the shop the signed-in account owns, [held] the shop this
     * phone holds, if any.
     */
    internal fun recoveryPlan(owned: String?, held: String?): Recovery = when {
        // For example, owned "A" with held null gives Adopt("A"), held "A" gives Settle, and held
        // "B" gives RefuseOther("A").
        owned == null -> Recovery.Settle
        held == null -> Recovery.Adopt(owned)
        held == owned -> Recovery.Settle
        else -> Recovery.RefuseOther(owned)
    }

    /**
     * The id of a shop already claimed by this uid, or null when there is none, the account is not
     * configured, the uid is blank or the lookup fails.
     */
    suspend fun shopOwnedBy(context: Context, uid: String): String? = withContext(Dispatchers.IO) {
        if (!isConfigured(context) || uid.isBlank()) return@withContext null
        runCatching {
            // Only one claim is fetched; if the uid holds several, the first one the query returns
            // wins.
            val docs = FirebaseFirestore.getInstance().collection("shopClaims")
                    .whereEqualTo("ownerUid", uid).limit(1).get(Source.SERVER).await().documents
            // The claim document's id is used as the shop id; no claims gives null, the same as a
            // failed lookup.
            docs.firstOrNull()?.id
        }.onFailure {
            Log.i("ShopAccount", "account: could not look for an existing shop — ${it.message}")
        }.getOrNull()
    }

    /**
     * Rebuilds the local shop profile from the shop's own document on the server: its name, and
     * its phone and address where they are set.
     *
     * Returns false when the account is not configured, the document cannot be read or it has no
     * name.
     */
    suspend fun restoreProfile(context: Context, shopId: String): Boolean = withContext(Dispatchers.IO) {
        if (!isConfigured(context)) return@withContext false

        // Source.SERVER skips the local cache, so when offline this fails and returns false instead of
        // filling the profile from stale data.
        val doc = runCatching {
            FirebaseFirestore.getInstance().collection("shops").document(shopId).get(Source.SERVER).await().data
        }.onFailure {
            Log.i("ShopAccount", "account: the shop's own document could not be read — ${it.message}")
        }.getOrNull() ?: return@withContext false

        // A document without a non-blank string name is treated as unusable, and nothing in the
        // profile is touched.
        val shopName = doc["name"] as? String
        if (shopName.isNullOrBlank()) return@withContext false

        ProfileRepository.init(context.applicationContext)
        val current = ProfileRepository.currentProfile()

        // The profile's LiveData is set on the main thread.
        withContext(Dispatchers.Main) { restoreProfile(current, shopName, doc) }
        true
    }

    /**
     * The uid of another account that claims a shop under [number], or null when none does or the
     * lookup fails. The claims of [exceptUid] do not count.
     */
    private suspend fun claimedByUid(context: Context, number: String, exceptUid: String?): String? {
        if (!isConfigured(context)) return null
        return runCatching {
            FirebaseFirestore.getInstance().collection(ShopSync.SHOP_CLAIMS)
                .whereEqualTo("ownerPhone", number).limit(2).get(Source.SERVER).await()
                .documents.mapNotNull { it.getString("ownerUid") }
                .firstOrNull { it != exceptUid }
        }.onFailure {
            Log.i(TAG, "account: could not look up who claims ${maskNumber(number)} — ${it.message}")
        }.getOrNull()
    }

    /** True once this phone's catalogue holds anything of its own. */
    private suspend fun hasLocalChanges(context: Context): Boolean =
        Shop.repository.awaitProducts().isNotEmpty()

    /**
     * Several outcomes share the "try later" copy.
     */
    internal fun claimMessage(claim: ClaimResult): Int = when (claim) {
        is ClaimResult.Claimed -> R.string.account_tied_to_shop
        is ClaimResult.TakenByAnother -> R.string.account_claim_taken
        ClaimResult.Disabled -> R.string.account_signed_in_only
        ClaimResult.NoAccount,
        ClaimResult.SignedOut,
        is ClaimResult.Failed -> R.string.account_claim_later
    }

    /** Turns a Firebase failure into the specific, fixable copy. */
    fun describe(error: Throwable?): Int =
        authMessage(errorCode(error), error?.message)

    /**
     * The copy for an Auth [code] and the [detail] message it arrived with.
     * The message is read first: disabled billing and region restrictions
     * only show there.
     */
    internal fun authMessage(code: String?, detail: String?): Int {
        if (detail?.contains("BILLING_NOT_ENABLED") == true
            || detail?.contains("region enabled by the app developer") == true
        ) return R.string.account_unavailable
        return when (code) {
            "ERROR_INVALID_PHONE_NUMBER" -> R.string.account_error_number
            "ERROR_MISSING_PHONE_NUMBER" -> R.string.account_error_number
            "ERROR_INVALID_VERIFICATION_CODE" -> R.string.account_error_code
            "ERROR_INVALID_VERIFICATION_ID" -> R.string.account_error_code
            "ERROR_SESSION_EXPIRED" -> R.string.account_error_expired
            "ERROR_CODE_EXPIRED" -> R.string.account_error_expired
            "ERROR_TOO_MANY_REQUESTS" -> R.string.account_error_too_many
            "ERROR_QUOTA_EXCEEDED" -> R.string.account_error_quota
            "ERROR_OPERATION_NOT_ALLOWED" -> R.string.account_unavailable
            "ERROR_APP_NOT_AUTHORIZED" -> R.string.account_unavailable
            "ERROR_NETWORK_REQUEST_FAILED" -> R.string.account_error_network
            else -> R.string.account_error_generic
        }
    }

    /**
     * Non-Auth exceptions give a null code, which maps to the generic message unless the detail
     * text matches.
     */
    private fun errorCode(error: Throwable?): String? =
        (error as? FirebaseAuthException)?.errorCode

    // ---------- number helpers ----------

    /**
     * Normalises shopkeeper input to E.164. A plain 10-digit number is taken to
     * be Indian; anything already in +country form is respected as typed.
     */
    fun toE164(raw: String): String {
        val trimmed = raw.trim()
        val digits = trimmed.filter { it.isDigit() }
        return when {
            // A leading "+" keeps every digit as typed, so "+44 20 7946 0000" becomes
            // "+442079460000".
            trimmed.startsWith("+") -> "+$digits"
            // "98765 43210" becomes "+919876543210".
            digits.length == 10 -> "+91$digits"
            // "919876543210" becomes "+919876543210".
            digits.length == 12 && digits.startsWith("91") -> "+$digits"
            else -> "+$digits"
        }
    }

    /** Cheap sanity check before we spend an SMS. */
    fun looksLikePhone(raw: String): Boolean = toE164(raw).length >= 11
}
