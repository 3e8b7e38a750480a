package com.brirora.shop

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton
import com.google.firebase.FirebaseApp

import app.shop.BaseShopActivity
import app.shop.Claimed
import core.ClaimDeferred
import core.ClaimOutcome
import core.ClaimPending
import core.Destination
import app.shop.FailedResult
import app.shop.LinkedAccount
import core.MessageRes
import core.NoAdoption
import app.shop.NumberInUse
import app.shop.PhoneVerification
import app.shop.PushTokens
import app.shop.RefuseOther
import app.shop.ShopAdoption
import app.shop.ShopIdMismatch
import app.shop.ShopManager
import core.ShopRepository
import app.shop.ShopUiHelpers
import app.shop.SignedIn
import core.SignedInOnly
import app.shop.StartDestinationResolver
import app.shop.SupportDetails
import app.shop.TakenByAnother
import app.shop.UnchangedAccount
import core.VerificationCoordinator

import databinding.ActivityShopAccountBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shop account screen: shows the current account state, sends and verifies
 * a phone code, and routes each verified outcome to the claim, restore or
 * notice path.
 */
class ShopAccountActivity : BaseShopActivity() {

    // `pendingRequest` holds the code request between "send code" and
    // "verify"; `sending` disables the buttons while a call is in flight.
    var pendingRequest: PhoneVerification? = null
    var sending = false

    // Support details prefilled for the support button of the last notice.
    var pendingNotice: SupportDetails? = null

    lateinit var binding: ActivityShopAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityShopAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ShopUiHelpers.setupToolbar(
            this,
            binding.root,
            binding.appBarContainer.root,
            binding.appBarContainer.toolbar,
            binding.root,
        )
        setTitle(R.string.account_title)

        val mintedShopId = ShopManager.storedShopId(this)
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
                val outcome = VerificationCoordinator.verifyCode(this@ShopAccountActivity, request, code)
                // The button is restored before routing because the claim and restore paths finish
                // the activity, while notice paths keep the screen open.
                setLoading(false, binding.verifyButton, R.string.account_verify)
                handleEffect(outcome)
            }
        }
        binding.signOutButton.setOnClickListener {
            // The state is refreshed straight away so the title and buttons reflect the sign-out.
            ShopManager.signOut(this)
            updateAccountState()
        }

        updateAccountState()
    }

    override fun showsUpButton(): Boolean = true

    /**
     * Routes a verified [outcome]: claims directly, looks up the account's
     * shop first when signed in, or shows the matching notice or message.
     */
    suspend fun handleEffect(outcome: ClaimOutcome) {
        when (outcome) {
            is LinkedAccount -> finishClaim(outcome.phone)
            is UnchangedAccount -> finishClaim(outcome.phone)
            is SignedIn -> {
                val remoteShopId = withContext(Dispatchers.IO) {
                    ShopRepository.lookupShopId(this@ShopAccountActivity, outcome.uid)
                }
                val storedShopId = ShopManager.storedShopId(this)
                // Adoption rule: no remote shop means claim as is; no local shop means adopt the
                // remote one; two different ids means refuse; equal ids claim as is. For example,
                // local "A" with remote "B" gives RefuseOther("B").
                val adoption = when {
                    remoteShopId == null -> NoAdoption
                    storedShopId == null -> ShopAdoption(remoteShopId)
                    storedShopId != remoteShopId -> RefuseOther(remoteShopId)
                    else -> NoAdoption
                }
                when (adoption) {
                    NoAdoption -> finishClaim(outcome.phone)
                    is ShopAdoption -> restoreShop(adoption.shopId, outcome.phone)
                    is RefuseOther -> showNotice(getString(R.string.account_other_shop, adoption.shopId), false)
                }
            }
            is NumberInUse -> {
                // These details prefill the support button that showNotice wires up.
                pendingNotice = SupportDetails(R.string.account_support_subject, outcome.shopId, outcome.uid, outcome.phone)
                showNotice(getString(R.string.account_number_in_use, outcome.shopId), false)
            }
            is ShopIdMismatch -> {
                val ownerPhone = ShopManager.ownerPhone(this) ?: ""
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
                    getString(R.string.account_wrong_number, outcome.shopId, "•••••" + outcome.phone.takeLast(4)),
                    true,
                )
            }
            is MessageRes -> showMessage(getString(outcome.resId), true)
        }
    }

    /** Sends a verification code to the number in the field, resending [request] when given. */
    fun startVerification(request: PhoneVerification?) {
        // Stops a second send while any call is in flight. setLoading sets and clears this flag.
        if (sending) return
        val rawNumber = binding.numberInput.text?.toString().orEmpty()
        if (!ShopManager.isValidPhone(rawNumber)) {
            showMessage(getString(R.string.account_error_number), true)
            return
        }
        setLoading(true, binding.sendButton, R.string.account_sending)
        lifecycleScope.launch {
            // Whatever sendCode returns replaces the pending request. updateAccountState then
            // shows the code and verify controls only when it is non-null.
            pendingRequest = VerificationCoordinator.sendCode(this@ShopAccountActivity, rawNumber, request)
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
            val intent = ShopUiHelpers.supportIntent(this, pendingNotice)
            startActivity(Intent.createChooser(intent, getString(R.string.account_support)))
        }
    }

    /**
     * Updates the title, body and button visibility from the signed-in email,
     * the signed-out phone and the pending code request. The signed-out phone
     * is shown with only its last 4 digits.
     */
    fun updateAccountState() {
        val email = ShopManager.signedInEmail(this)
        val signedIn = ShopManager.isSignedIn(this)
        val signedOutPhone = ShopManager.signedOutPhone(this)
        binding.stateTitle.text = when {
            email != null -> getString(R.string.account_signed_in_as, email)
            signedOutPhone != null -> getString(R.string.account_signed_out)
            else -> getString(R.string.account_none)
        }
        binding.stateBody.text = when {
            email != null -> getString(R.string.account_signed_in_body)
            signedOutPhone != null -> getString(
                R.string.account_signed_out_body,
                ShopManager.storedShopId(this).orEmpty(),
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
        val shopId = ShopManager.getOrCreateShopId(this)
        val status = ShopRepository.runInIo(this@ShopAccountActivity)
        ShopRepository.resumeSyncIfSignedIn(this)
        PushTokens.startTokenSync(this)
        // The "created" note is added only when getOrCreateShopId made a new id. It comes before
        // the claim text, joined by one space. If the id already existed, only the claim text
        // remains.
        val created = if (shopId.created) getString(R.string.account_code_created) else null
        val claim = when (status) {
            is Claimed -> R.string.account_tied_to_shop
            SignedInOnly -> R.string.account_signed_in_only
            is TakenByAnother -> R.string.account_claim_taken
            is FailedResult,
            ClaimPending,
            ClaimDeferred,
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
        if (!ShopManager.switchToShop(this, shopId)) {
            finishClaim(phone)
            return
        }
        // The shop data is restored on the IO dispatcher before the work that follows it.
        withContext(Dispatchers.IO) {
            ShopRepository.restoreShop(this@ShopAccountActivity, shopId)
        }
        ShopRepository.runInIo(this@ShopAccountActivity)
        PushTokens.startTokenSync(this)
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
}
