package com.brirora.shop

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton
import com.google.firebase.FirebaseApp

import app.shop.Destination
import app.shop.DialogUtils
import app.shop.StartDestinationResolver
import app.shop.SupportDetails
import com.brirora.shop.ShopAccount.Recovery
import com.brirora.shop.ShopAccount.SignInResult

import com.brirora.shop.databinding.ActivityShopAccountBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shop account screen: shows the current account state, sends and verifies
 * a phone code, and routes each verified outcome to the claim, restore or
 * notice path.
 */
class ShopAccountActivity : ShopActivity() {

    // `pendingRequest` holds the code request between "send code" and
    // "verify"; `sending` disables the buttons while a call is in flight.
    var pendingRequest: ShopAccount.Verification? = null
    var sending = false

    // Support details prefilled for the support button of the last notice.
    var pendingNotice: SupportDetails? = null

    lateinit var binding: ActivityShopAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityShopAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DialogUtils.setupToolbar(
            this,
            binding.root,
            binding.appBarContainer.root,
            binding.appBarContainer.toolbar,
            binding.root,
        )
        setTitle(R.string.account_title)

        val mintedShopId = ShopIdentity.peekShopId(this)
        if (mintedShopId != null) binding.shopId.text = mintedShopId
        binding.shopId.visibility = if (mintedShopId != null) View.VISIBLE else View.GONE
        // The label always follows the shop id's visibility.
        binding.shopIdLabel.visibility = binding.shopId.visibility

        binding.qrButton.visibility = if (mintedShopId != null) View.VISIBLE else View.GONE
        binding.qrButton.setOnClickListener {
            startActivity(Intent(this, ShopQrActivity::class.java))
        }
        binding.sendButton.setOnClickListener { startVerification(null) }
        // Resend passes the pending request, while the send button always starts fresh with null.
        binding.resendButton.setOnClickListener { startVerification(pendingRequest) }
        binding.verifyButton.setOnClickListener {
            // Without a pending code request, tapping verify does nothing. A notice clears the
            // request, so a new code must be sent first.
            val request = pendingRequest ?: return@setOnClickListener
            val code = binding.codeInput.text?.toString().orEmpty()
            setLoading(true, binding.verifyButton, R.string.account_sending)
            lifecycleScope.launch {
                val outcome = ShopAccount.confirmCode(this@ShopAccountActivity, request, code)
                // The button is restored before routing because the claim and restore paths finish
                // the activity, while notice paths keep the screen open.
                setLoading(false, binding.verifyButton, R.string.account_verify)
                handleEffect(outcome)
            }
        }
        binding.signOutButton.setOnClickListener {
            // The state is refreshed straight away so the title and buttons reflect the sign-out.
            lifecycleScope.launch {
                ShopAccount.signOut(this@ShopAccountActivity)
                updateAccountState()
            }
        }

        updateAccountState()
    }

    override val allowedWhenSignedOut: Boolean get() = true

    /**
     * Routes a verified [outcome]: claims directly, looks up the account's
     * shop first when signed in, or shows the matching notice or message.
     */
    suspend fun handleEffect(outcome: SignInResult) {
        when (outcome) {
            is SignInResult.Linked -> finishClaim(outcome.phone)
            is SignInResult.Unchanged -> finishClaim(outcome.phone)
            is SignInResult.SignedIn -> {
                val remoteShopId = withContext(Dispatchers.IO) {
                    ShopAccount.shopOwnedBy(this@ShopAccountActivity, outcome.uid)
                }
                val storedShopId = ShopIdentity.peekShopId(this)
                // Adoption rule: no remote shop means claim as is; no local shop means adopt the
                // remote one; two different ids means refuse; equal ids claim as is. For example,
                // local "A" with remote "B" gives RefuseOther("B").
                val adoption = when {
                    remoteShopId == null -> Recovery.Settle
                    storedShopId == null -> Recovery.Adopt(remoteShopId)
                    storedShopId != remoteShopId -> Recovery.RefuseOther(remoteShopId)
                    else -> Recovery.Settle
                }
                when (adoption) {
                    Recovery.Settle -> finishClaim(outcome.phone)
                    is Recovery.Adopt -> restoreShop(adoption.shopId, outcome.phone)
                    is Recovery.RefuseOther -> showNotice(getString(R.string.account_other_shop, adoption.shopId), false)
                }
            }
            is SignInResult.NumberInUse -> {
                // These details prefill the support button that showNotice wires up.
                pendingNotice = SupportDetails(R.string.account_support_subject, outcome.shopId, outcome.uid, outcome.phone)
                showNotice(getString(R.string.account_number_in_use, outcome.shopId), false)
            }
            is SignInResult.NotTheShopsNumber -> {
                val ownerPhone = ShopAccount.signedOutNumber(this) ?: ""
                val enteredNumber = binding.numberInput.text?.toString() ?: ""
                // A moved-number request carries the stored owner phone and the number typed in
                // the field. Either one falls back to an empty string.
                pendingNotice = SupportDetails(
                    R.string.account_support_subject_move,
                    outcome.shopId,
                    ownerPhone,
                    enteredNumber,
                )
                showNotice(
                    getString(R.string.account_wrong_number, outcome.shopId, "•••••" + outcome.expected.takeLast(4)),
                    true,
                )
            }
            is SignInResult.Failed -> showMessage(getString(outcome.message), true)
        }
    }

    /** Sends a verification code to the number in the field, resending [request] when given. */
    fun startVerification(request: ShopAccount.Verification?) {
        // Stops a second send while any call is in flight. setLoading sets and clears this flag.
        if (sending) return
        val rawNumber = binding.numberInput.text?.toString().orEmpty()
        if (!ShopAccount.looksLikePhone(rawNumber)) {
            showMessage(getString(R.string.account_error_number), true)
            return
        }
        setLoading(true, binding.sendButton, R.string.account_sending)
        lifecycleScope.launch {
            // Whatever sendCode returns replaces the pending request. updateAccountState then
            // shows the code and verify controls only when it is non-null.
            pendingRequest = when (val sent = ShopAccount.requestCode(this@ShopAccountActivity, rawNumber, request)) {
                is ShopAccount.CodeRequest.Sent -> sent.verification
                // Verified without a code: the credential signs in straight away.
                is ShopAccount.CodeRequest.Verified ->
                    null.also { handleEffect(ShopAccount.completeSignIn(this@ShopAccountActivity, sent.credential, sent.number)) }
                is ShopAccount.CodeRequest.Failed -> null.also { showMessage(getString(sent.message), true) }
            }
            setLoading(false, binding.sendButton, R.string.account_code_send)
            updateAccountState()
        }
    }

    /**
     * Shows [text] as an error notice with the support button. [offerSignIn]
     * also shows the sign-in group when Firebase is available.
     */
    fun showNotice(text: String, offerSignIn: Boolean) {
        // A notice ends the current code attempt.
        pendingRequest = null
        showMessage(text, true)
        binding.signInGroup.visibility =
            if (offerSignIn && FirebaseApp.getApps(this).isNotEmpty()) View.VISIBLE else View.GONE
        binding.supportButton.visibility = View.VISIBLE
        binding.supportButton.setOnClickListener {
            val intent = supportIntent(this, pendingNotice)
            startActivity(Intent.createChooser(intent, getString(R.string.account_support)))
        }
    }

    /**
     * Updates the title, body and button visibility from the signed-in email,
     * the signed-out phone and the pending code request. The signed-out phone
     * is shown with only its last 4 digits.
     */
    fun updateAccountState() {
        val email = ShopAccount.phoneNumber(this)
        val signedIn = ShopAccount.isConfigured(this)
        val signedOutPhone = ShopAccount.signedOutNumber(this)
        binding.stateTitle.text = when {
            email != null -> getString(R.string.account_signed_in_as, email)
            signedOutPhone != null -> getString(R.string.account_signed_out)
            else -> getString(R.string.account_none)
        }
        binding.stateBody.text = when {
            email != null -> getString(R.string.account_signed_in_body)
            signedOutPhone != null -> getString(
                R.string.account_signed_out_body,
                ShopIdentity.peekShopId(this).orEmpty(),
                "•••••" + signedOutPhone.takeLast(4),
            )
            else -> getString(R.string.account_none_body)
        }
        binding.signInGroup.visibility =
            if (email == null && signedIn) View.VISIBLE else View.GONE
        binding.signOutCard.visibility = if (email != null) View.VISIBLE else View.GONE
        binding.codeLayout.visibility = if (pendingRequest != null) View.VISIBLE else View.GONE
        binding.verifyButton.visibility = if (pendingRequest != null) View.VISIBLE else View.GONE
        binding.resendButton.visibility = if (pendingRequest != null) View.VISIBLE else View.GONE
        binding.sendButton.visibility = if (pendingRequest == null) View.VISIBLE else View.GONE
        // Shown with the neutral tint, since having no sign-in is a state and not an error.
        if (!signedIn && email == null) {
            showMessage(getString(R.string.account_unavailable), false)
        }
    }

    /**
     * Finishes a verified claim for [phone]: goes to setup when no shop
     * exists yet, otherwise claims the shop, restarts sync and push, and
     * continues to the QR screen with a notice built from the claim status.
     */
    suspend fun finishClaim(phone: String) {
        val state = StartDestinationResolver.loadState(this)
        // A missing setup takes priority over claiming. Finishing keeps back navigation from
        // returning here.
        if (StartDestinationResolver.destinationFor(state) == Destination.SETUP) {
            startActivity(Intent(this, SetupActivity::class.java))
            finish()
            return
        }
        val shopId = ShopIdentity.shopIdOrMint(this)
        val status = ShopSync.claim(this@ShopAccountActivity)
        ShopSync.onAccountChanged(this)
        ShopPush.registerAsync(this)
        // The "created" note is added only when getOrCreateShopId made a new id. It comes before
        // the claim text, joined by one space. If the id already existed, only the claim text
        // remains.
        val created = if (shopId.created) getString(R.string.account_code_created) else null
        val claim = when (status) {
            is ClaimResult.Claimed -> R.string.account_tied_to_shop
            ClaimResult.Disabled -> R.string.account_signed_in_only
            is ClaimResult.TakenByAnother -> R.string.account_claim_taken
            is ClaimResult.Failed,
            ClaimResult.NoAccount,
            ClaimResult.SignedOut,
            -> R.string.account_claim_later
        }
        val notice =
            listOfNotNull(created, getString(claim, shopId.shopId, phone)).joinToString(" ")
        // "continue" tells the QR screen it was reached from this flow. "notice" holds the text
        // built above.
        startActivity(Intent(this, ShopQrActivity::class.java).putExtra("notice", notice).putExtra("continue", true))
        finish()
    }

    /**
     * Switches to [shopId] and restores its data, then continues to the QR
     * screen. Falls back to [finishClaim] when the switch is refused.
     */
    suspend fun restoreShop(shopId: String, phone: String) {
        // If the switch is refused, the flow falls back to claiming the current shop for the same
        // phone.
        if (!ShopIdentity.adoptShopId(this, shopId)) {
            finishClaim(phone)
            return
        }
        // The shop data is restored on the IO dispatcher before the work that follows it.
        withContext(Dispatchers.IO) {
            ShopAccount.restoreProfile(this@ShopAccountActivity, shopId)
        }
        ShopSync.claim(this@ShopAccountActivity)
        ShopSync.onAccountChanged(this)
        ShopPush.registerAsync(this)
        val notice = getString(R.string.account_shop_restored, shopId)
        startActivity(Intent(this, ShopQrActivity::class.java).putExtra("notice", notice).putExtra("continue", true))
        finish()
    }

    /** Shows a status line; danger maps to the error tint. */
    fun showMessage(text: String, danger: Boolean) {
        binding.message.visibility = View.VISIBLE
        binding.message.text = text
        binding.message.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, if (danger) R.color.danger_tint else R.color.surface_variant),
        )
    }

    fun setLoading(loading: Boolean, button: MaterialButton, idleText: Int) {
        // All four action buttons are disabled together, so no second call can start. Callers pass
        // the in-progress text while loading and the idle text afterward.
        sending = loading
        listOf(binding.sendButton, binding.verifyButton, binding.resendButton, binding.signOutButton)
            .forEach { it.isEnabled = !loading }
        button.setText(idleText)
    }

    companion object {
        fun intent(context: Context): Intent = Intent(context, ShopAccountActivity::class.java)
    }
}

/**
 * A plain-text message to support about the account: [details] give the subject and the shop id,
 * user and number of the body. Without details it asks for help with this shop's account.
 */
private fun supportIntent(context: Context, details: SupportDetails?): Intent {
    val about = details ?: SupportDetails(
        R.string.account_support_subject,
        ShopIdentity.peekShopId(context).orEmpty(),
        ShopAccount.currentUid(context).orEmpty(),
        ShopAccount.phoneNumber(context).orEmpty(),
    )
    return Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, context.getString(about.subject))
        .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.account_support_body, about.shopId, about.uid, about.number))
}
