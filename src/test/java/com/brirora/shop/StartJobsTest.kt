/*
 * Drives the app's start-up screens under Robolectric: splash, consent, phone sign-in on
 * ShopAccountActivity, SetupActivity's register and join paths, and ShopQrActivity. It also covers
 * StartDestinationResolver, which picks among them. Tests set stored state directly through
 * Consent, signIn, ProfileRepository and Firestore writes, then build an activity and read where
 * it navigates from shadowOf(...).nextStartedActivity. Work finishing on Dispatchers.IO posts back
 * to the main looper, so awaitMain turns that looper and polls until an answer appears. Object
 * fields outlive one test, so the @After hook puts the profile, the subscription cache and the
 * membership back.
 */
package com.brirora.shop

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.shop.StartDestinationResolver
import app.shop.SubscriptionManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The start of the app: splash, consent, phone sign-in, shop setup and the shop's QR. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun forgetObjectState() {
        // init comes before save, as in nameShop. Saving an empty ShopProfile removes the shop
        // name that later tests would otherwise inherit.
        ProfileRepository.init(app)
        ProfileRepository.save(ShopProfile())
        // Clearing both fields undoes the SUSPENDED state that one test sets.
        SubscriptionManager.cachedState = null
        SubscriptionManager.stateLoaded = false
        ShopMembers.adopt(null)
    }

    /** Turns the main looper until [found] gives an answer (work on Dispatchers.IO reports there). */
    private fun <T : Any> awaitMain(found: () -> T?): T {
        // The deadline is twenty seconds of wall clock, not looper time. Each round idles the main
        // looper, asks found, then sleeps 5 ms so background threads can post their results.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            found()?.let { return it }
            Thread.sleep(5)
        }
        // Reached only when found never returned a value before the deadline, which fails the
        // test.
        throw AssertionError("nothing came")
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call consumes one start.
     */
    private fun nextStarted(activity: Activity): Intent = awaitMain { shadowOf(activity).nextStartedActivity }

    /**
     * Depth-first search for the first EditText in a view tree. It reaches the field inside the
     * change-link dialog, which has no binding.
     */
    private fun firstEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstEditText(view.getChildAt(it)) }
        else -> null
    }

    /** The text of the QR code [view] shows, read back with zxing. */
    private fun decodeQr(view: ImageView): String {
        // The cast fails unless the ImageView holds a BitmapDrawable.
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        // Fills the array row by row with stride equal to the width, the layout RGBLuminanceSource
        // expects.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it.
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        // A drawn code, not a photo: read it as one (the finder search misses some clean images).
        return QRCodeReader().decode(image, mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    /**
     * set replaces the whole document with these fields, and the call blocks inside
     * whileMainLooperRuns until the task completes.
     */
    private fun firestore(path: String, fields: Map<String, Any?>) =
        whileMainLooperRuns { FirebaseFirestore.getInstance().document(path).set(fields).await() }

    /**
     * Throws if the id is not in the layout, failing the test at that point.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun consent() = Consent.accept(app)

    /**
     * Keeps the rest of the stored profile and replaces only the name. The resolver test shows
     * that a name moves the start from SetupActivity to MainActivity.
     */
    private fun nameShop(name: String) {
        ProfileRepository.init(app)
        ProfileRepository.save(ProfileRepository.currentProfile().copy(name = name))
    }

    @Test
    fun splashShowsTheShopThenOpensMain() {
        consent()
        signIn()
        nameShop("Gupta Kirana")
        // Robolectric plays the intro's animations through when the window is shown, so the
        // 1500 ms window has passed by the end of setup(); the next test times the wait itself.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash is expected to show the stored shop name.
        assertEquals("Gupta Kirana", splash.findViewById<TextView>(R.id.brand_name)!!.text.toString())
        // startedAt is recorded at creation. The restore test feeds a start time back through the
        // saved Bundle under "started_at".
        assertTrue(splash.startedAt > 0)
        // With consent, sign-in and a name stored, the splash hands over to MainActivity and
        // finishes.
        assertEquals(MainActivity::class.java.name, nextStarted(splash).component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aRestoredSplashWaitsOnlyTheRestOfItsTime() {
        // Worked numbers: started 1000 ms ago out of a 1500 ms wait, so 500 ms remain.
        val saved = Bundle().apply { putLong("started_at", SystemClock.elapsedRealtime() - 1000) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup(saved).get()
        // At 499 ms nothing has started yet.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        // The last millisecond reaches 500. With no consent stored, the start goes to
        // ConsentActivity.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(ConsentActivity::class.java.name, nextStarted(splash).component!!.className)
    }

    @Test
    fun theStartGoesToTheFirstScreenTheStoredStateLacks() {
        // Each call reads the stored state afresh, so one helper shows every step; only the target
        // class name is compared.
        fun start() = whileMainLooperRuns { StartDestinationResolver.resolveIntent(app) }.component!!.className
        assertEquals(ConsentActivity::class.java.name, start())
        consent()
        // Each step adds one piece of stored state and moves the target one screen on: consent,
        // then sign-in, then the shop name.
        assertEquals(ShopAccountActivity::class.java.name, start())
        signIn()
        assertEquals(SetupActivity::class.java.name, start())
        nameShop("Gupta Kirana")
        assertEquals(MainActivity::class.java.name, start())
        // A suspended plan sends the shop to the subscription screen.
        SubscriptionManager.cachedState = Entitlement("SUSPENDED", "", null, null, null, null, 0, "", 0L, "", "", 0, null, null, System.currentTimeMillis())
        SubscriptionManager.stateLoaded = true
        // Every earlier step is satisfied, so only the SUSPENDED status separates this start from
        // the MainActivity case above.
        assertEquals(SubscriptionActivity::class.java.name, start())
    }

    @Test
    fun consentAgreeRecordsItAndStartsAgain() {
        val screen = Robolectric.buildActivity(ConsentActivity::class.java).setup().get()
        screen.click(R.id.policyButton)
        // The policy button opens the privacy policy URL from resources. Reading
        // nextStartedActivity here consumes that start before the agree click.
        assertEquals(screen.getString(R.string.privacy_policy_url), shadowOf(screen).nextStartedActivity.dataString)
        screen.click(R.id.agreeButton)
        assertTrue(Consent.isAccepted(app))
        // Agreeing stores consent and restarts at SplashActivity, which routes afresh from the
        // stored state.
        assertEquals(SplashActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun consentDeclineLeavesNothingAndExits() {
        consent()
        val screen = Robolectric.buildActivity(ConsentActivity::class.java).setup().get()
        screen.click(R.id.declineButton)
        // Declining after an earlier acceptance clears the flag and sets its timestamp back to 0.
        assertTrue(!Consent.isAccepted(app) && Consent.acceptedAt(app) == 0L)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun phoneSignInRefusesWrongCodesThenClaimsTheShop() {
        consent()
        nameShop("Gupta Kirana")
        val screen = Robolectric.buildActivity(ShopAccountActivity::class.java).setup().get()
        val b = screen.binding
        // The number is typed as ten local digits with a space. Later lookups use "+919800000002",
        // so the screen is expected to form that number from the input.
        b.numberInput.setText("98000 00002")
        b.sendButton.performClick()
        // pendingRequest becomes non-null once the code request has gone out.
        awaitMain { screen.pendingRequest }
        assertEquals(View.VISIBLE, b.verifyButton.visibility)
        val error = screen.getString(R.string.account_error_code)
        // With the code field empty, the error shows at once without waiting.
        b.verifyButton.performClick()
        assertEquals(error, b.message.text.toString())
        b.message.text = ""
        // Picks a six-digit code sure to differ from the one sent: ones if the sent code is all
        // zeros, zeros otherwise.
        b.codeInput.setText(if (smsCodeSentTo("+919800000002") == "000000") "111111" else "000000")
        b.verifyButton.performClick()
        // A wrong code is answered asynchronously, so the test waits for any message before
        // comparing it.
        awaitMain { b.message.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals(error, b.message.text.toString())
        // Two failed codes leave no number stored.
        assertNull(ShopAccount.phoneNumber(app))
        // A new code replaces the first.
        val first = screen.pendingRequest
        // Resending must replace pendingRequest with a different request. The newest logged code
        // is read after that.
        b.resendButton.performClick()
        awaitMain { screen.pendingRequest?.takeIf { it != first } }
        b.codeInput.setText(smsCodeSentTo("+919800000002"))
        b.verifyButton.performClick()
        val next = nextStarted(screen)
        assertEquals(ShopQrActivity::class.java.name, next.component!!.className)
        // Success leads to the QR screen with "continue" set and a notice naming the stored shop
        // id.
        assertTrue(next.getBooleanExtra("continue", false) && next.getStringExtra("notice")!!.contains(ShopIdentity.peekShopId(app)!!))
        assertEquals("+919800000002", ShopAccount.phoneNumber(app))
    }

    @Test
    fun signingInOnANewPhoneRestoresTheShopTheNumberOwns() {
        consent()
        signIn("+919800000003")
        val uid = FirebaseAuth.getInstance().uid
        // The claim and shop documents are written directly under one shop id, owned by this uid,
        // as another phone would have left them.
        firestore("shopClaims/K7Q2M9PX4W", mapOf("ownerUid" to uid, "ownerPhone" to "+919800000003"))
        firestore("shops/K7Q2M9PX4W", mapOf("name" to "Sharma Stores", "phone" to "+919800000003", "address" to "4 Station Road"))
        // Signing out makes the screen start as it would on a new phone.
        FirebaseAuth.getInstance().signOut()
        val screen = Robolectric.buildActivity(ShopAccountActivity::class.java).setup().get()
        screen.binding.numberInput.setText("+919800000003")
        screen.binding.sendButton.performClick()
        awaitMain { screen.pendingRequest }
        screen.binding.codeInput.setText(smsCodeSentTo("+919800000003"))
        screen.binding.verifyButton.performClick()
        val next = nextStarted(screen)
        assertEquals(screen.getString(R.string.account_shop_restored, "K7Q2M9PX4W"), next.getStringExtra("notice"))
        assertEquals("K7Q2M9PX4W", ShopIdentity.peekShopId(app))
        // The profile is rebuilt from the shop document's name, phone and address.
        assertEquals(ShopProfile(name = "Sharma Stores", phone = "+919800000003", address = "4 Station Road"), ProfileRepository.currentProfile())
    }

    @Test
    fun aNumberWithAnAccountButNoShopSignsInWhenItsLinkIsRefused() {
        consent()
        nameShop("Gupta Kirana")
        signIn("+919800000004")
        FirebaseAuth.getInstance().signOut()
        // The number already has an account from the signIn above, while an anonymous user is now
        // signed in. The screen is still expected to end on the QR screen with the number stored.
        whileMainLooperRuns { FirebaseAuth.getInstance().signInAnonymously().await() }
        val screen = Robolectric.buildActivity(ShopAccountActivity::class.java).setup().get()
        screen.binding.numberInput.setText("+919800000004")
        screen.binding.sendButton.performClick()
        awaitMain { screen.pendingRequest }
        screen.binding.codeInput.setText(smsCodeSentTo("+919800000004"))
        screen.binding.verifyButton.performClick()
        assertEquals(ShopQrActivity::class.java.name, nextStarted(screen).component!!.className)
        assertEquals("+919800000004", ShopAccount.phoneNumber(app))
    }

    @Test
    fun signOutRemembersTheNumberAndScreensSendTheUserToSignIn() {
        signIn("+919800000004")
        val screen = Robolectric.buildActivity(ShopAccountActivity::class.java).setup().get()
        // The sign-out card is shown to a signed-in user.
        assertEquals(View.VISIBLE, screen.binding.signOutCard.visibility)
        screen.binding.signOutButton.performClick()
        awaitMain { screen.binding.stateTitle.text.toString().takeIf { it == screen.getString(R.string.account_signed_out) } }
        assertNull(ShopAccount.phoneNumber(app))
        // After sign-out phoneNumber is cleared, but the number is kept as signedOutNumber.
        assertEquals("+919800000004", ShopAccount.signedOutNumber(app))
        val behind = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        // A screen behind sign-in, here SetupActivity, is expected to send the user to
        // ShopAccountActivity and finish.
        assertEquals(ShopAccountActivity::class.java.name, shadowOf(behind).nextStartedActivity.component!!.className)
        assertTrue(behind.isFinishing)
    }

    @Test
    fun setupFlagsEmptyFieldsThenRegistersTheShop() {
        signIn("+919800000005")
        // Sync is turned on so registration can go online; the next test registers with it off.
        AppSettings.setSyncEnabled(app, true)
        val screen = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        val b = screen.binding
        // The mobile field comes filled from the signed-in number, which is why it alone has no
        // error after the empty submit.
        assertEquals("+919800000005", b.mobileInput.text.toString())
        b.registerButton.performClick()
        assertEquals(screen.getString(R.string.setup_error_owner), b.ownerLayout.error)
        assertEquals(screen.getString(R.string.setup_error_shop), b.shopLayout.error)
        assertEquals(screen.getString(R.string.setup_error_address), b.addressLayout.error)
        assertNull(b.mobileLayout.error)
        b.ownerInput.setText("Ramesh Gupta")
        // The spaces around the shop name are expected to be trimmed in the saved profile.
        b.shopInput.setText(" Gupta Kirana ")
        b.addressInput.setText("12 MG Road, Indore")
        b.registerButton.performClick()
        val next = nextStarted(screen)
        assertEquals(ShopQrActivity::class.java.name, next.component!!.className)
        val shopId = ShopIdentity.peekShopId(app)!!
        assertTrue(next.getStringExtra("notice")!!.contains(shopId))
        assertEquals(ShopProfile(name = "Gupta Kirana", phone = "+919800000005", address = "12 MG Road, Indore", ownerName = "Ramesh Gupta"), ProfileRepository.currentProfile())
        // Registration also writes shopClaims/<id> with the current uid as owner.
        val claim = whileMainLooperRuns { FirebaseFirestore.getInstance().document("shopClaims/$shopId").get().await() }
        assertEquals(FirebaseAuth.getInstance().uid, claim.getString("ownerUid"))
    }

    @Test
    fun registeringWithSyncOffAsksToGoOnline() {
        signIn()
        val screen = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        val b = screen.binding
        b.ownerInput.setText("Ramesh Gupta")
        b.shopInput.setText("Gupta Kirana")
        b.addressInput.setText("12 MG Road, Indore")
        b.registerButton.performClick()
        awaitMain { b.message.text.toString().takeIf { it == screen.getString(R.string.setup_needs_internet) } }
        // Registration is expected to stop with the button usable again and isRegistering false.
        assertTrue(b.registerButton.isEnabled && !screen.isRegistering)
    }

    @Test
    fun joinByInviteCodeBindsThePhoneToTheShop() {
        signIn("+919800000006")
        val now = System.currentTimeMillis()
        // The invite points at shop A1B2C3D4E5 and expires one hour, 3,600,000 ms, from now.
        firestore("shopInvites/KRN7Q2MPXW", mapOf("shopId" to "A1B2C3D4E5", "shopName" to "Gupta Kirana", "phone" to "", "name" to "Asha", "createdAt" to now, "expiresAt" to now + 3_600_000))
        val screen = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        screen.binding.joinInput.setText("A1B2C3D4E5")
        screen.binding.joinButton.performClick()
        // The shop id itself is not an invite code and is refused.
        assertEquals(screen.getString(R.string.setup_join_error), screen.binding.joinLayout.error)
        // The same invite code in lower case with dashes is accepted, so the input is expected to
        // be normalized before lookup.
        screen.binding.joinInput.setText("krn7-q2mp-xw")
        screen.binding.joinButton.performClick()
        val next = nextStarted(screen)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("A1B2C3D4E5", ShopIdentity.peekShopId(app))
        val member = whileMainLooperRuns { Shop.repository.member(FirebaseAuth.getInstance().uid!!) }!!
        // The joined user is expected to be a STAFF member under the invite's name.
        assertEquals("Asha" to MemberRole.STAFF, member.name to member.role)
    }

    @Test
    fun joinRefusalsNameTheirReason() {
        signIn()
        val now = System.currentTimeMillis()
        firestore("shopInvites/KRN7Q2MPXW", mapOf("shopId" to "A1B2C3D4E5", "expiresAt" to now - 1))
        // One invite has expired at now - 1 and the other has usedBy set. KRN7Q2MPXZ has no
        // document at all.
        firestore("shopInvites/KRN7Q2MPXY", mapOf("shopId" to "A1B2C3D4E5", "expiresAt" to now + 3_600_000, "usedBy" to "someone"))
        val screen = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        for ((code, reason) in listOf("KRN7Q2MPXZ" to R.string.setup_join_unknown, "KRN7Q2MPXW" to R.string.setup_join_expired, "KRN7Q2MPXY" to R.string.setup_join_used)) {
            screen.binding.joinInput.setText(code)
            screen.binding.joinButton.performClick()
            awaitMain { screen.binding.message.text.toString().takeIf { it == screen.getString(reason) } }
            // Each attempt waits for its message and then for the join button to be enabled again,
            // so the attempts do not overlap.
            awaitMain { screen.binding.joinButton.isEnabled.takeIf { it } }
        }
        // None of the refusals leaves a shop id stored.
        assertNull(ShopIdentity.peekShopId(app))
    }

    @Test
    fun shopQrShowsTheLinkAndItsCodeSharesItAndChangesIt() {
        signIn()
        nameShop("Gupta Kirana")
        // Opened with a notice but without "continue", so the continue button stays hidden.
        val intent = Intent(app, ShopQrActivity::class.java).putExtra("notice", "Shop code kept")
        val screen = Robolectric.buildActivity(ShopQrActivity::class.java, intent).setup().get()
        val b = screen.binding
        val shopId = ShopIdentity.shopId(app)
        // The link is the base URL, "/shop/" and the id, with the shop name percent-encoded in the
        // query, where a space becomes %20.
        val link = "${ShopIdentity.DEFAULT_BASE_URL}/shop/$shopId?name=Gupta%20Kirana"
        assertEquals(listOf("Gupta Kirana", shopId, link, "Shop code kept"), listOf(b.shopName, b.shopId, b.linkValue, b.notice).map { it.text.toString() })
        assertEquals(link, decodeQr(b.qr))
        // The warning shows while the link uses DEFAULT_BASE_URL and is gone once the base is
        // changed.
        assertEquals(View.VISIBLE, b.linkWarning.visibility)
        assertEquals(View.GONE, b.continueButton.visibility)
        b.shareButton.performClick()
        // Sharing goes through a chooser, and the share intent itself travels inside EXTRA_INTENT.
        val shared = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(screen.getString(R.string.shop_qr_share_message, "Gupta Kirana", shopId, link), shared.getStringExtra(Intent.EXTRA_TEXT))
        b.changeLinkButton.performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as AlertDialog
        // Typed with a trailing slash, the base comes back without it in both the link and the
        // toast.
        firstEditText(dialog.window!!.decorView)!!.setText("https://shops.example.in/")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the dialog's click handling and the QR redraw finish before they are read.
        ShadowLooper.idleMainLooper()
        val changed = "https://shops.example.in/shop/$shopId?name=Gupta%20Kirana"
        assertEquals(changed, b.linkValue.text.toString())
        assertEquals(changed, decodeQr(b.qr))
        assertEquals(View.GONE, b.linkWarning.visibility)
        assertEquals(screen.getString(R.string.shop_qr_link_changed, "https://shops.example.in"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTypedStorefrontLinkIsStoredAsAWebAddress() {
        assertEquals("http://shops.example.in", ShopIdentity.changeBaseUrl(app, "  shops.example.in// "))
        // A given scheme and path are kept; only the trailing slash is dropped.
        assertEquals("https://shops.example.in/kirana", ShopIdentity.changeBaseUrl(app, "https://shops.example.in/kirana/"))
        // A blank entry resets to DEFAULT_BASE_URL, which then becomes the stored base as well.
        assertEquals(ShopIdentity.DEFAULT_BASE_URL, ShopIdentity.changeBaseUrl(app, " "))
        assertEquals(ShopIdentity.DEFAULT_BASE_URL, ShopIdentity.baseUrl(app))
    }

    @Test
    fun continueFromTheQrOpensTheShop() {
        consent()
        signIn()
        nameShop("Gupta Kirana")
        val intent = Intent(app, ShopQrActivity::class.java).putExtra("continue", true)
        val screen = Robolectric.buildActivity(ShopQrActivity::class.java, intent).setup().get()
        // With "continue" set the button shows, and pressing it opens MainActivity and finishes
        // the QR screen.
        assertEquals(View.VISIBLE, screen.binding.continueButton.visibility)
        screen.binding.continueButton.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(screen).component!!.className)
        assertTrue(screen.isFinishing)
    }
}
