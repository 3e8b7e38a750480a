@file:JvmName("CapabilitiesKt")

package com.brirora.shop

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder

// --- presenter gates -------------------------------------------------------------------------

fun Context.canSeeReports(): Boolean = ShopMembers.capabilities().canSeeReports

fun Context.canSeeCost(): Boolean = ShopMembers.capabilities().canSeeCost

/** Returns whether reports may be shown; otherwise shows the refusal dialog and returns false. */
fun FragmentActivity.allowReports(): Boolean =
    allowCapability(canSeeReports(), R.string.capability_no_reports)

fun Fragment.allowReports(): Boolean = requireActivity().allowReports()

/**
 * Shows the reports refusal and closes the activity once it is dismissed; closes at once when
 * no dialog can be shown.
 */
fun FragmentActivity.refuseReportsAndFinish() {
    // No dialog is shown once state is saved or the activity is finishing, so finish directly and
    // the refused screen never stays open.
    if (isFinishing || supportFragmentManager.isStateSaved) { finish(); return }
    // Any dismissal finishes, back and outside taps included, except during a configuration
    // change, when the activity is being recreated.
    MaterialAlertDialogBuilder(this)
        .setTitle(R.string.capability_title)
        .setMessage(R.string.capability_no_reports)
        .setPositiveButton(android.R.string.ok, null)
        .setOnDismissListener { if (!isChangingConfigurations) finish() }
        .show()
}

private fun FragmentActivity.allowCapability(allowed: Boolean, msg: Int): Boolean {
    if (allowed) return true
    // Refuses without a dialog when none can be shown; the caller still gets false.
    if (isFinishing || supportFragmentManager.isStateSaved) return false
    MaterialAlertDialogBuilder(this)
        .setTitle(R.string.capability_title)
        .setMessage(msg)
        .setPositiveButton(android.R.string.ok, null)
        .show()
    return false
}
