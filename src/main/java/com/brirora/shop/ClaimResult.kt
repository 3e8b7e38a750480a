package com.brirora.shop

/**
 * How a sign-in ended, reduced to the handful of outcomes the UI must
 * distinguish.
 */
sealed interface ClaimResult {
    /** Signed in as [uid]. */
    data class Claimed(val uid: String) : ClaimResult

    /** The shop is already owned by another user, [ownerUid]. */
    data class TakenByAnother(val ownerUid: String) : ClaimResult

    /** There is no account to sign in with. */
    data object NoAccount : ClaimResult

    /** Sign-in is turned off. */
    data object Disabled : ClaimResult

    /** The sign-in failed; [error] says why. */
    data class Failed(val error: String) : ClaimResult

    /** Closed without choosing an account. */
    data object SignedOut : ClaimResult
}
