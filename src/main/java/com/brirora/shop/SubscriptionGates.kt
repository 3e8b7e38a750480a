package com.brirora.shop

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

// The subscription gates the screens ask before billing or editing items; a refusal shows
// SubscriptionRefusalSheet.

fun FragmentActivity.allowBill(): Boolean = allow(Subscription.canBill(this), Refusal.BILL)

fun FragmentActivity.allowItems(): Boolean = allow(Subscription.canEditItems(this), Refusal.ITEMS)

/**
 * requireActivity throws if the fragment is not attached.
 */
fun Fragment.allowBill(): Boolean = requireActivity().allowBill()

fun Fragment.allowItems(): Boolean = requireActivity().allowItems()

/** Shows the refusal sheet when not allowed. */
private fun FragmentActivity.allow(allowed: Boolean, refusal: Refusal): Boolean {
    if (allowed) {
        return true
    }
    supportFragmentManager.refuse(refusal)
    return false
}

/** At most one refusal sheet, and none once state is saved. */
private fun FragmentManager.refuse(refusal: Refusal) {
    // Showing a dialog after state is saved would throw. The tag lookup stops repeated refusals
    // from stacking sheets.
    if (!isStateSaved && findFragmentByTag("subscription_refusal") == null) {
        SubscriptionRefusalSheet.of(refusal).show(this, "subscription_refusal")
    }
}

fun FragmentActivity.refuseAndFinish(refusal: Refusal) {
    supportFragmentManager.refuse(refusal)
    // Dismissing the sheet closes the screen too, except across a configuration change.
    supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(manager: FragmentManager, fragment: Fragment) {
            // Rotation destroys the sheet and recreates it, so finishing then would close the
            // screen the user is still on.
            if (fragment is SubscriptionRefusalSheet && !this@refuseAndFinish.isChangingConfigurations) {
                this@refuseAndFinish.finish()
            }
        }
    }, false)
}
