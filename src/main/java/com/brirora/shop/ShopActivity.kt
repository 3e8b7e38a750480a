package com.brirora.shop

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

/**
 * Base for the shop's screens. Draws at a fixed font scale and, unless a screen allows it, sends
 * the user to the sign-in screen when no number is signed in.
 */
open class ShopActivity : AppCompatActivity() {

    /** Override and return true on the one screen still meant to be reachable after sign-out. */
    protected open val allowedWhenSignedOut: Boolean
        get() = false

    /**
     * Applied here so resources are loaded at the fixed scale before any view is inflated.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.withFixedFontScale())
    }

    override fun onStart() {
        super.onStart()
        // A screen that is already finishing does not start the sign-in screen.
        if (allowedWhenSignedOut || isFinishing) return
        if (ShopAccount.phoneNumber(this) != null) return
        // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to a signed-in
        // screen.
        startActivity(
            ShopAccountActivity.intent(this).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK,
            ),
        )
        finish()
    }
}
