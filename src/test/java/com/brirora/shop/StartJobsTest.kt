package com.brirora.shop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.shop.StartDestinationResolver
import app.shop.SubscriptionManager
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
import java.time.Duration

/** The start of the app: splash, consent, phone sign-in, shop setup and the shop's QR. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun forgetObjectState() {
        ProfileRepository.init(app)
        ProfileRepository.save(ShopProfile())
        SubscriptionManager.cachedState = null
        SubscriptionManager.stateLoaded = false
    }

    /** Turns the main looper until [activity] has started another screen. */
    private fun nextStarted(activity: Activity): Intent {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("nothing started")
    }

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun consent() = Consent.accept(app)

    private fun nameShop(name: String) {
        ProfileRepository.init(app)
        ProfileRepository.save(ProfileRepository.currentProfile().copy(name = name))
    }

    @Test
    fun splashShowsTheShopAndOpensMainAfterItsTime() {
        consent()
        signIn()
        nameShop("Gupta Kirana")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("Gupta Kirana", splash.findViewById<TextView>(R.id.brand_name)!!.text.toString())
        ShadowLooper.idleMainLooper(1400, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(MainActivity::class.java.name, nextStarted(splash).component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theStartGoesToTheFirstScreenTheStoredStateLacks() {
        fun start() = whileMainLooperRuns { StartDestinationResolver.resolveIntent(app) }.component!!.className
        assertEquals(ConsentActivity::class.java.name, start())
        consent()
        assertEquals(ShopAccountActivity::class.java.name, start())
        signIn()
        assertEquals(SetupActivity::class.java.name, start())
        nameShop("Gupta Kirana")
        assertEquals(MainActivity::class.java.name, start())
        // A suspended plan sends the shop to the subscription screen.
        SubscriptionManager.cachedState = Entitlement("SUSPENDED", "", null, null, null, null, 0, "", 0L, "", "", 0, null, null, System.currentTimeMillis())
        SubscriptionManager.stateLoaded = true
        assertEquals(SubscriptionActivity::class.java.name, start())
    }

    @Test
    fun consentAgreeRecordsItAndStartsAgain() {
        val screen = Robolectric.buildActivity(ConsentActivity::class.java).setup().get()
        screen.click(R.id.policyButton)
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).nextStartedActivity.action)
        screen.click(R.id.agreeButton)
        assertTrue(Consent.isAccepted(app))
        assertEquals(SplashActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun consentDeclineLeavesNothingAndExits() {
        consent()
        val screen = Robolectric.buildActivity(ConsentActivity::class.java).setup().get()
        screen.click(R.id.declineButton)
        assertTrue(!Consent.isAccepted(app) && Consent.acceptedAt(app) == 0L)
        assertTrue(screen.isFinishing)
    }
}
